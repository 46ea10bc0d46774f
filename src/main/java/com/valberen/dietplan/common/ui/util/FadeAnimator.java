/*
 * Fades a view from fully transparent to opaque over 300 milliseconds.
 */
package com.valberen.dietplan.common.ui.util;

import android.view.View;

public class FadeAnimator {

    public static void fadeIn(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
