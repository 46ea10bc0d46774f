package com.valberen.dietplan;

import android.content.Intent;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.service.UpgradeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FirstStartSeedTest {

    @Test
    public void appStartFillsFoodFromAssetsOnce() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        runStartedService(app);
        assertEquals(13, FoodRepository.countFoods());
        assertNull(FoodRepository.getFoodByNo("70004").getAsin()); // a row without asin keeps none

        app.onCreate(); // second start
        runStartedService(app);
        assertEquals(13, FoodRepository.countFoods());
    }

    private static void runStartedService(android.app.Application app) {
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UpgradeData.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(UpgradeData.class, intent).create().handleIntent();
    }
}
