/*
 * A code with a map of values (P_ID, P_DATE, P_FOOD_NO, ...) on the default EventBus. The values
 * may be null when only the code is posted. Handlers receive it in onEventMainThread(MapEvent).
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class MapEvent {
    private int code;
    private Map<String, Object> values;

    public MapEvent(int code) {
        this.code = code;
    }

    public static void postCode(int code) {
        EventBus.getDefault().post(new MapEvent(code));
    }

    public static void postCodeWithValues(int code, Map<String, Object> values) {
        MapEvent event = new MapEvent(code);
        event.setValues(values);
        EventBus.getDefault().post(event);
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }
}
