/*
 * Replacement for the BottomSheetBuilder library's dialog (the library is not served here). Own
 * code: a material BottomSheetDialog that may open expanded and keeps the given app bar collapsed
 * while it shows.
 */
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetMenuDialog extends BottomSheetDialog {
    private final boolean expandOnStart;
    private final AppBarLayout appBarLayout;

    BottomSheetMenuDialog(Context context, int theme, boolean expandOnStart, AppBarLayout appBarLayout) {
        super(context, theme);
        this.expandOnStart = expandOnStart;
        this.appBarLayout = appBarLayout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (expandOnStart) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    @Override
    protected void onStop() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
        super.onStop();
    }
}
