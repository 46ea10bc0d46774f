/*
 * A code with optional parameters on the default EventBus. The number getters give 0 when there
 * are no parameters or the key is absent. Handlers receive it in onEventMainThread(ParamsEvent).
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class ParamsEvent {
    private int code;
    private Map<String, ?> params;

    public ParamsEvent(int code, Map<String, ?> params) {
        this.code = code;
        this.params = params;
    }

    public static void postCode(int code) {
        EventBus.getDefault().post(new ParamsEvent(code, null));
    }

    public static void postCodeWithParams(int code, Map<String, ?> params) {
        EventBus.getDefault().post(new ParamsEvent(code, params));
    }

    public int getCode() {
        return code;
    }

    public long getLongParam(String key) {
        Number value = getNumber(key);
        return value == null ? 0 : value.longValue();
    }

    public int getInt(String key) {
        Number value = getNumber(key);
        return value == null ? 0 : value.intValue();
    }

    private Number getNumber(String key) {
        if (params == null) {
            return null;
        }
        return (Number) params.get(key);
    }
}
