/*
 * Runs one-time startup work each time the process starts. It records the first-run license date,
 * makes sure a device id exists, starts the UpgradeData service, gives the app context to the unit
 * and font helpers, and then turns on Firebase with offline disk persistence and analytics
 * collection. attachBaseContext installs MultiDex, and Android calls it before onCreate.
 */
package com.valberen.dietplan;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.service.UpgradeData;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.common.util.UnitPreferences;

public class Application extends com.activeandroid.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept in a static field so UnitPreferences can reach a context without one being passed
        // in.
        UnitPreferences.context = this;

        initLicenseDate();
        // Called only for its side effect: the first call creates and stores a random id. The
        // returned value is discarded.
        AppUtils.getDeviceId(this);
        startService(new Intent(this, UpgradeData.class));

        FontHelper.setContext(this);

        FirebaseApp.initializeApp(this);
        // Persistence has to be enabled before this database instance is used for anything else.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
    }

    private void initLicenseDate() {
        // A stored 0 means the key was never written. Only the first launch stores today's
        // yyyyMMdd number, and later launches keep it.
        long licenseTime = AppUtils.getLongSetting(this, "P_LICENSE_INIT", 0);
        if (licenseTime == 0) {
            AppUtils.saveLongSetting(this, "P_LICENSE_INIT", AppUtils.getTodayDateLong());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
