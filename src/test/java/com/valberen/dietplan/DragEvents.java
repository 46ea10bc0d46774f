package com.valberen.dietplan;

import android.view.DragEvent;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

/** Hands a drag event to a view's drag listener, as the system does during a drag. */
public final class DragEvents {

    private DragEvents() {
    }

    public static void send(View container, int action, View dragged) {
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mLocalState", dragged);
        Object listeners = ReflectionHelpers.callInstanceMethod(container, "getListenerInfo");
        ReflectionHelpers.<View.OnDragListener>getField(listeners, "mOnDragListener").onDrag(container, event);
    }
}
