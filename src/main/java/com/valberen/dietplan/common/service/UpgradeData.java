/*
 * IntentService that runs FoodDatabaseSeeder.seedDatabase on its worker thread for each intent it
 * receives, ignoring the intent's contents.
 */
package com.valberen.dietplan.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.valberen.dietplan.common.util.FoodDatabaseSeeder;

public class UpgradeData extends IntentService {

    public UpgradeData() {
        super("UpgradeData IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FoodDatabaseSeeder.seedDatabase(UpgradeData.this);
    }
}
