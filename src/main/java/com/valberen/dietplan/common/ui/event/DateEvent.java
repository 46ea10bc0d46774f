/*
 * A position code with a date on the default EventBus. Handlers receive it in
 * onEventMainThread(DateEvent).
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Date;

import de.greenrobot.event.EventBus;

public class DateEvent {
    private int position;
    private Date date;

    public DateEvent(int position, Date date) {
        this.position = position;
        this.date = date;
    }

    public static void postDate(int position, Date date) {
        EventBus.getDefault().post(new DateEvent(position, date));
    }

    public int getPosition() {
        return position;
    }

    public Date getDate() {
        return date;
    }
}
