/*
 * A lazily created singleton that reads web view settings from the app's default shared
 * preferences. It also opens the private "tips_app" preference file and keeps an editor for it.
 */
package com.valberen.dietplan.common.web.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WebPreferences {
    private SharedPreferences tipsPrefs;
    private SharedPreferences defaultPrefs;
    private SharedPreferences.Editor editor;

    private static Context context;

    private static WebPreferences instance;

    /**
     * Only the first caller's context is stored. Later calls return the existing instance and
     * ignore their argument.
     */
    public static WebPreferences getInstance(Context con) {
        if (instance == null) {
            context = con;
            instance = new WebPreferences();
        }
        return instance;
    }

    private WebPreferences() {
        tipsPrefs = context.getSharedPreferences("tips_app", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = tipsPrefs.edit();
    }

    public boolean isCookieEnabled() {
        return defaultPrefs.getBoolean("pref_cookie", true);
    }

    public boolean isZoomEnabled() {
        return defaultPrefs.getBoolean("pref_zoom", false);
    }

    public String getFontSize() {
        // Returns an empty string when no font size has been saved.
        return defaultPrefs.getString("pref_font_size", "");
    }
}
