/*
 * Checks that starting the app seeds the food table and the shop categories through the
 * UpgradeData intent service that the Application start queues, and that a second start adds
 * nothing and restores nothing. After each start, runStartedService takes the queued intent and
 * runs the service by hand, because Robolectric only records started services. Between the two
 * starts a shop category is deleted. The shorter name list afterwards shows that the seed leaves
 * the user's edit alone.
 */
package com.valberen.dietplan;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.dao.CategoryRepository;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.service.UpgradeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FirstStartSeedTest {

    @Test
    public void appStartFillsFoodFromAssetsOnce() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        runStartedService(app);
        // 13 is the row count the seed gives. The same count after the second start shows the seed
        // is not applied twice.
        assertEquals(13, FoodRepository.countFoods());
        assertNull(FoodRepository.getFoodByNo("70004").getAsin()); // a row without asin keeps none
        assertArrayEquals(new String[]{"Produce", "Dairy", "Meat & Fish", "Bakery", "Pantry", "Frozen", "Drinks", "Other"},
                CategoryRepository.getShopCategoryNames());
        new Select().from(ShopCate.class).where("name=?", "Other").executeSingle().delete(); // the user's edit

        // Calling onCreate again runs the start-up path a second time against the same database,
        // which queues the service once more.
        app.onCreate(); // second start
        runStartedService(app);
        assertEquals(13, FoodRepository.countFoods());
        assertArrayEquals(new String[]{"Produce", "Dairy", "Meat & Fish", "Bakery", "Pantry", "Frozen", "Drinks"},
                CategoryRepository.getShopCategoryNames());
    }

    private static void runStartedService(android.app.Application app) {
        // getNextStartedService takes the oldest queued start. The assertion makes sure it is
        // UpgradeData and not some other service.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(UpgradeData.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the seed is complete before
        // the assertions read the tables.
        Robolectric.buildIntentService(UpgradeData.class, intent).create().handleIntent();
    }
}
