/*
 * Static helpers for an activity's chrome: apply finds the view with id toolbar, tints its
 * navigation and overflow icons white, then passes its menu to tintMenu; the two system-bar
 * methods set the status bar colour and switch its icons to the dark style.
 */
package com.valberen.dietplan.common.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valberen.dietplan.recipe.mealplan.R;

/**
 * Tints menu icons, the toolbar icons and the status bar.
 */
public class MenuTinter {

    public static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the filter does not recolour
                // other users of the same drawable; SRC_ATOP recolours only the opaque pixels.
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    // tints the icons of the activity's toolbar white
    public static void apply(Activity activity) {
        // The activity's layout must contain a Toolbar with id toolbar; otherwise findViewById
        // returns null and the next line fails.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        // Only items already in the menu are tinted; items added after this call keep their own
        // colours.
        tintMenu(toolbar.getMenu(), Color.WHITE);
    }

    public static void setSystemBarColor(Activity activity, int colorRes) {
        // setStatusBarColor only shows when the window draws its system bar backgrounds, so this
        // flag is set first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    // dark status bar icons, for a light status bar colour
    public static void setSystemBarLight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the visibility flags already set on the decor view and just adds the light
        // status bar flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
