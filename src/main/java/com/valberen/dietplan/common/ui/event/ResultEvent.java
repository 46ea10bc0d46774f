/*
 * A result code with either a flag (such as a list position) or a map of data on the default
 * EventBus. Handlers receive it in onEventMainThread(ResultEvent).
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

public class ResultEvent {
    private int code;
    private int flag;
    private Map<String, ?> data;

    public ResultEvent(int code) {
        this.code = code;
    }

    public static void postCodeAndFlag(int code, int flag) {
        ResultEvent event = new ResultEvent(code);
        event.flag = flag;
        EventBus.getDefault().post(event);
    }

    public static void postCodeAndData(int code, Map<String, ?> data) {
        ResultEvent event = new ResultEvent(code);
        event.data = data;
        EventBus.getDefault().post(event);
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public Object getDataValue(String key) {
        return data.get(key);
    }
}
