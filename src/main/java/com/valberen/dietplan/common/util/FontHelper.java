/*
 * Lazily loads typefaces from the app's font assets and applies them to views, falling back to
 * Typeface.DEFAULT when loading yields null or, for two of the faces, throws. The static context
 * set by setContext supplies the assets, so it must be set before any getter or apply method runs.
 * Loaded faces are kept in public static fields shared by all callers.
 */
package com.valberen.dietplan.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontHelper {

    /**
     * Null until setContext is called; getAsapRegular and getGranjonRoman then throw, because they
     * dereference it outside any try block, while the other getters catch the failure and return
     * Typeface.DEFAULT.
     */
    private static Context appContext;
    public static Typeface granjonRoman;
    public static Typeface museoSlab;
    public static Typeface asapRegular;
    public static Typeface asapBold;

    public static void setContext(Context context) {
        FontHelper.appContext = context;
    }

    public static Typeface getMuseoSlab() {
        try {
            // There is no null check here, so the asset is read again on every call and the field
            // is overwritten each time.
            museoSlab = Typeface.createFromAsset(appContext.getAssets(), "fonts/Museo_Slab_500.otf");
        } catch (Exception e) {
            e.printStackTrace();
            museoSlab = Typeface.DEFAULT;
        }
        if (museoSlab == null) museoSlab = Typeface.DEFAULT;
        return museoSlab;
    }

    public static Typeface getAsapBold() {
        try {
            // Loads only on first use; later calls return the cached face.
            if (asapBold == null)
                asapBold = Typeface.createFromAsset(appContext.getAssets(), "fonts/Asap-Bold.otf");
        } catch (Exception e) {
            e.printStackTrace();
            asapBold = Typeface.DEFAULT;
        }
        if (asapBold == null) asapBold = Typeface.DEFAULT;
        return asapBold;
    }

    public static void applyMuseoSlab(View v) {
        // Views that are not TextViews, such as layouts, are left unchanged, and their children
        // are not visited.
        if (v instanceof TextView)
            ((TextView) v).setTypeface(getMuseoSlab());
        if (v instanceof EditText)
            ((EditText) v).setTypeface(getMuseoSlab());
        else if (v instanceof CheckBox)
            ((CheckBox) v).setTypeface(getMuseoSlab());
        else if (v instanceof RadioButton)
            ((RadioButton) v).setTypeface(getMuseoSlab());
        else if (v instanceof Button)
            ((Button) v).setTypeface(getMuseoSlab());
    }

    public static Typeface getAsapRegular() {
        // Exceptions from createFromAsset propagate to the caller here instead of falling back to
        // the default face.
        if (asapRegular == null)
            asapRegular = Typeface.createFromAsset(appContext.getAssets(), "fonts/Asap-Regular.otf");
        if (asapRegular == null) asapRegular = Typeface.DEFAULT;
        return asapRegular;
    }

    public static void applyAsapRegular(View v) {
        if (v instanceof TextView)
            ((TextView) v).setTypeface(getAsapRegular());
        if (v instanceof EditText)
            ((EditText) v).setTypeface(getAsapRegular());
        else if (v instanceof CheckBox)
            ((CheckBox) v).setTypeface(getAsapRegular());
        else if (v instanceof RadioButton)
            ((RadioButton) v).setTypeface(getAsapRegular());
        else if (v instanceof Button)
            ((Button) v).setTypeface(getAsapRegular());
    }

    public static Typeface getGranjonRoman() {
        if (granjonRoman == null)
            granjonRoman = Typeface.createFromAsset(appContext.getAssets(), "fonts/granjon-lt-std-roman.otf");
        if (granjonRoman == null) granjonRoman = Typeface.DEFAULT;
        return granjonRoman;
    }

    public static void applyGranjonRoman(View v) {
        if (v instanceof TextView)
            ((TextView) v).setTypeface(getGranjonRoman());
        if (v instanceof EditText)
            ((EditText) v).setTypeface(getGranjonRoman());
        else if (v instanceof CheckBox)
            ((CheckBox) v).setTypeface(getGranjonRoman());
        else if (v instanceof RadioButton)
            ((RadioButton) v).setTypeface(getGranjonRoman());
        else if (v instanceof Button)
            ((Button) v).setTypeface(getGranjonRoman());
    }
}
