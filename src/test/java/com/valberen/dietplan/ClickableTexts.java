package com.valberen.dietplan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Finds the text views that take clicks under a view, e.g. the rows of a dialog or a bottom sheet. */
public final class ClickableTexts {

    private ClickableTexts() {
    }

    public static void collectClickable(View view, List<TextView> out) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectClickable(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
