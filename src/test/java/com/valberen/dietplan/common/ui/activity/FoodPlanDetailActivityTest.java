/*
 * Covers the plan food screen opened for food 77, plan 42, period 3 and day 2. setUp inserts the
 * Granola row and builds the visible activity. Each test then works the period dialog or the
 * number picker, saves, and reads the result back through PlanItemDao for plan 42 and day 2.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.activeandroid.ActiveAndroid;
import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodPlanDetailActivityTest {
    /**
     * The activity under test, built again in setUp before each test.
     */
    private FoodPlanDetailActivity activity;

    @Before
    public void setUp() {
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, cate, serving, calories, protein, carb, fat) values (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"77", "Granola", "food", "1 cup", 150, 10.2, 20.9, 3.7});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodPlanDetailActivity.class);
        intent.putExtra("P_ID", "77");
        intent.putExtra("P_PLAN_ID", 42L);
        intent.putExtra("P_PERIOD", 3);
        // Day 2 goes in as an int. The same 2 is the day key queried later and the day whose flag
        // is checked.
        intent.putExtra("day", 2);
        activity = Robolectric.buildActivity(FoodPlanDetailActivity.class, intent).setup().visible().get();
    }

    /** Lets Butter Knife's click debouncing enable clicks again before the next test. */
    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** A food opened for plan 42, day 2: picking dinner and saving stores the PlanItem and sets the day's flag. */
    @Test
    public void saveStoresPlanItemAndDayFlag() {
        activity.findViewById(R.id.fa_period).performClick();
        AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 4 in the period list is stored as time period 5, so the dialog's 0-based
        // positions map to periods numbered one higher.
        periods.getListView().performItemClick(null, 4, 4);
        shadowOf(getMainLooper()).idle();
        // Nothing is idled after this click, so the insert and the finish happen within the click
        // itself.
        activity.findViewById(R.id.btn_save).performClick();

        List<PlanItem> items = PlanItemDao.getDayPlanItems(42L, 2);
        assertEquals(1, items.size());
        assertEquals("Granola", items.get(0).getTitle());
        assertEquals(5, items.get(0).getTimePeriod());
        // The entry's count holds its kcal: 158 for one serving.
        assertEquals(158, items.get(0).getCount());
        // isFlagSet with plan 42 and day 2 is true once that day has a saved item.
        assertTrue(AppUtils.isFlagSet(activity, 42L, 2));
        assertTrue(activity.isFinishing());
    }

    /** Servings from the picker recompute the kcal: 3.7*9 + 10.2*4 + 20.9*4 = 157.7, so 158 a serving, 1.5 servings 237. */
    @Test
    public void servingsRecomputeKcal() {
        activity.findViewById(R.id.fa_num).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("number_dialog");
        ((NumberPicker) picker.getView().findViewById(com.codetroopers.betterpickers.R.id.number_picker)).setNumber(1, 0.5, NumberPicker.SIGN_POSITIVE);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        shadowOf(getMainLooper()).idle();

        // setNumber's whole part 1 and decimal part 0.5 make 1.5 servings.
        assertEquals("1.5", ((TextView) activity.findViewById(R.id.fa_num_value)).getText().toString());
        // 1.5 × 158 = 237 exactly. Saving stores that value as the whole-number count.
        assertEquals("237.0", ((TextView) activity.findViewById(R.id.fa_cal_value)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(237, PlanItemDao.getDayPlanItems(42L, 2).get(0).getCount());

        // Rebuilt from the first activity's intent and re-created, the screen keeps one fragment
        // and the food's title.
        FoodPlanDetailActivity turned = Robolectric.buildActivity(FoodPlanDetailActivity.class, activity.getIntent()).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals("Granola", ((TextView) turned.findViewById(R.id.fa_title)).getText().toString());
    }
}
