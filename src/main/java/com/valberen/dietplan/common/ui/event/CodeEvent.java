/*
 * A bare code on the default EventBus (10001 favourites sync done, 10002 sync failed). Handlers
 * receive it in onEventMainThread(CodeEvent).
 */
package com.valberen.dietplan.common.ui.event;

public class CodeEvent {
    private int code;

    public CodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
