/*
 * A position code on the default EventBus, with an optional column (a pager index or a view id)
 * and label. Handlers receive it in onEventMainThread(PositionEvent).
 */
package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

public class PositionEvent {
    private int position;
    private int column;
    private String label;

    public PositionEvent(int position) {
        this.position = position;
    }

    public static void postPosition(int position) {
        EventBus.getDefault().post(new PositionEvent(position));
    }

    public static void postPositionAndColumn(int position, int column) {
        PositionEvent event = new PositionEvent(position);
        event.column = column;
        EventBus.getDefault().post(event);
    }

    public int getPosition() {
        return position;
    }

    public int getColumn() {
        return column;
    }

    public String getLabel() {
        return label;
    }
}
