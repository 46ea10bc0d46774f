package com.valberen.dietplan;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife takes no click until a runnable on the main looper enables clicks again; a test's end can drop it. */
public final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    public static void enable() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
