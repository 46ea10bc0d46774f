/*
 * Static helper that shows a short-duration toast with the given text in the given context.
 */
package com.valberen.dietplan.common.web.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    private static long lastShownTime;

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
