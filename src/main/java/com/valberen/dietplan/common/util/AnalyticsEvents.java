/*
 * Thin wrappers over FirebaseAnalytics.logEvent: logEvent sends a named event with one string
 * parameter, logNamedEvent sends an empty bundle, and logViewItem sends item_id and item_name; the
 * other methods only fix the event name.
 */
package com.valberen.dietplan.common.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events of the app.
 */
public class AnalyticsEvents {

    public static void logEvent(FirebaseAnalytics analytics, String name, String value) {
        Bundle params = new Bundle();
        // Every event built by logEvent carries its payload under the same key value, so only the
        // event name tells them apart.
        params.putString("value", value);
        analytics.logEvent(name, params);
    }

    public static void logNamedEvent(FirebaseAnalytics analytics, String name) {
        analytics.logEvent(name, new Bundle());
    }

    public static void logSearch(FirebaseAnalytics analytics) {
        // Sent with no parameters, so the search keyword itself is not part of this event.
        logNamedEvent(analytics, "search");
    }

    public static void logDietSelect(FirebaseAnalytics analytics, String diet) {
        logEvent(analytics, "diet_select", diet);
    }

    public static void logCollectionSelect(FirebaseAnalytics analytics, String asin) {
        logEvent(analytics, "collection_select", asin);
    }

    public static void logOperation(FirebaseAnalytics analytics, String operation) {
        logEvent(analytics, "operation", operation);
    }

    public static void logViewItem(FirebaseAnalytics analytics, String id, String name) {
        Bundle params = new Bundle();
        params.putString("item_id", id);
        params.putString("item_name", name);
        analytics.logEvent("view_item", params);
    }
}
