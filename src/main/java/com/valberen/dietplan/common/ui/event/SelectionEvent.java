/*
 * A selection code on the default EventBus (101 asks for a purchase, 102 asks lists to reload).
 * Handlers receive it in onEventMainThread(SelectionEvent).
 */
package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

public class SelectionEvent {
    private int selected;

    public SelectionEvent(int selected) {
        this.selected = selected;
    }

    public static void postSelection(int selected) {
        EventBus.getDefault().post(new SelectionEvent(selected));
    }

    public int getSelected() {
        return selected;
    }
}
