/*
 * Plain stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics is a
 * service and is not served here): it takes the app's events and sends them nowhere. getInstance
 * does not use its context.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
