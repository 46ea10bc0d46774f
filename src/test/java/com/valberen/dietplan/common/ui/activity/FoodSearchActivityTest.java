/*
 * Runs FoodSearchActivity under Robolectric in plan mode (P_DIARY_PLAN "PLAN"), with a plan id, a
 * period and a day as extras. Before each test, the UpgradeData service the app queued is run by
 * hand, which fills the food table. A tap on a list row then takes one of two paths. One stores a
 * PlanItem and closes the screen; the other, for a food with calories and protein, starts
 * FoodPlanDetailActivity and passes on the plan, period and day. Results are read back through
 * PlanItemDao and the day flag in AppUtils.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.service.UpgradeData;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodSearchActivityTest {

    @Before
    public void seed() {
        // Picks up the service intent the application queued at startup; handleIntent runs it on
        // the test thread, so the seeded foods exist before any activity is built.
        Intent seed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpgradeData.class, seed).create().handleIntent();
    }

    /** As the diary's add button starts it: a seeded food (no nutrition) goes straight into the plan day and the screen closes. */
    @Test
    public void pickedFoodIsAddedToThePlanDay() {
        // The third argument becomes the "day" extra. The same value is used below as the day in
        // the DAO query and in the flag check.
        FoodSearchActivity activity = start(99999999L, 2, 20240105);
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The DAO takes (plan, day, period), while start() takes (plan, period, day), so period 2
        // and day 20240105 appear here in swapped order.
        List<PlanItem> items = PlanItemDao.getPlanItemsByTimePeriod(99999999L, 20240105, 2);
        assertEquals(1, items.size());
        assertEquals("70003", items.get(0).getFoodNo());
        assertEquals("Avocado Toast with Poached Egg", items.get(0).getTitle());
        // Adding a food also sets the flag for that plan and day.
        assertTrue(AppUtils.isFlagSet(activity, 99999999L, 20240105));
        assertTrue(activity.isFinishing());
    }

    /** A food with calories and protein goes on to its plan item page with the plan, period and day. */
    @Test
    public void foodWithNutritionOpensThePlanItem() {
        // This row has calories 580 and protein 21. The test relies on it being the first row in
        // the list.
        ActiveAndroid.getDatabase().execSQL("insert into Food(name, no, calories, protein) values (?, ?, ?, ?)",
                new Object[]{"Almonds", "555", 580, 21});
        FoodSearchActivity activity = start(7L, 4, 3);
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("555", next.getStringExtra("P_ID"));
        assertEquals(7L, next.getLongExtra("P_PLAN_ID", 0));
        assertEquals(4, next.getIntExtra("P_PERIOD", 0));
        assertEquals(3, next.getIntExtra("day", 0));
        // Nothing is stored yet; the item is only created on the plan item screen.
        assertEquals(0, PlanItemDao.getDayPlanItems(7L, 3).size());

        // After recreate the single restored fragment must still answer a row tap. A null view at
        // position 0 still passes plan id 7 on.
        FoodSearchActivity turned = Robolectric.buildActivity(FoodSearchActivity.class, activity.getIntent()).setup().recreate().visible().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        ((ListView) turned.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals(7L, shadowOf(turned).getNextStartedActivity().getLongExtra("P_PLAN_ID", 0));
    }

    /**
     * visible() attaches the window so the list lays out its rows and getChildAt(0) has a view.
     * Idling the main looper lets queued list loading finish before the tests tap.
     */
    private FoodSearchActivity start(long planId, int period, int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodSearchActivity.class)
                .putExtra("P_PLAN_ID", planId).putExtra("P_PERIOD", period).putExtra("day", day)
                .putExtra("P_DIARY_PLAN", "PLAN");
        FoodSearchActivity activity = Robolectric.buildActivity(FoodSearchActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }
}
