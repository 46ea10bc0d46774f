/*
 * Runs PlanDayEditActivity under Robolectric. The activity shows one day of a plan, given by the
 * P_ID plan id and "day", as a fragment whose child fragments, tagged with the period number, each
 * list that period's PlanItems. A MapEvent with code 400, or a direct showBottomSheet call, opens
 * a BottomSheetMenuDialog. Its delete row opens an AlertDialog whose positive button removes the
 * item. Adding a food goes through FoodSearchActivity, started from a period's add button. The
 * tests check that the AppUtils day flag follows whether the day still has items. Sheet rows are
 * found by collecting TextViews from the dialog's decor view and matching their text.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.activeandroid.ActiveAndroid;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.valberen.dietplan.ClickableTexts.collectClickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanDayEditActivityTest {

    /** A tapped plan item (MapEvent 400) opens the sheet of menu_bottom_headers_sheet; its delete asks to confirm. */
    @Test
    public void itemTapOpensSheetWithViewAndDelete() {
        // No plan is stored for id 5; this test looks only at the sheet and its confirm dialog,
        // not at lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDayEditActivity.class);
        intent.putExtra("P_ID", 5L);
        intent.putExtra("day", 1);
        PlanDayEditActivity activity = Robolectric.buildActivity(PlanDayEditActivity.class, intent).setup().visible().get();

        Map<String, Object> values = new HashMap<>();
        values.put("P_ID", 7L);
        values.put("P_FOOD_NO", "101");
        values.put("P_FOOD_RECIPE", "recipe");
        // Code 400 carries the item id, food number and mode. The looper is idled next so the
        // event reaches the activity before the dialog is looked up.
        MapEvent.postCodeWithValues(400, values);
        shadowOf(getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetMenuDialog);
        assertTrue(sheet.isShowing());
        // The same menu resource is inflated into a standalone MenuBuilder only to read the
        // expected titles, so the test does not hard-code the text.
        Menu menu = new MenuBuilder(activity);
        new MenuInflater(activity).inflate(R.menu.menu_bottom_headers_sheet, menu);
        List<TextView> rows = new ArrayList<>();
        collectClickable(sheet.getWindow().getDecorView(), rows);
        List<String> titles = new ArrayList<>();
        for (TextView row : rows) {
            titles.add(row.getText().toString());
        }
        assertTrue(titles.contains(menu.findItem(R.id.view).getTitle().toString()));
        String deleteTitle = menu.findItem(R.id.delete).getTitle().toString();
        assertTrue(titles.contains(deleteTitle));

        // Clicking delete must close the sheet and show a different dialog, checked by identity,
        // that is an AlertDialog asking to confirm.
        rows.get(titles.indexOf(deleteTitle)).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, confirm);
        assertTrue(confirm instanceof AlertDialog);
        assertEquals(true, confirm.isShowing());
    }

    /** The day's items show under their period; a section's add goes through FoodSearchActivity in plan mode and stores the food there. */
    @Test
    public void itemsShowPerPeriodAndAddStoresPlanItem() {
        // Soup sits in period 3 of day 2. The raw SQL adds food 55, which the search screen is
        // expected to list first.
        Plan plan = plan();
        PlanItem soup = new PlanItem(plan.getId(), 2, "Soup");
        soup.setTimePeriod(3);
        soup.save();
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, cate) values (?, ?, ?)", new Object[]{"55", "Apple", "fruit"});
        PlanDayEditActivity activity = start(plan.getId(), 2);

        // period() finds the child fragment tagged "3": only Soup is there, and period 1 is empty.
        ListView lunch = (ListView) period(activity, "3").findViewById(R.id.meal_list);
        assertEquals(1, lunch.getAdapter().getCount());
        assertEquals(0, ((ListView) period(activity, "1").findViewById(R.id.meal_list)).getAdapter().getCount());
        // The add button of period 3 starts the search. The started intent is reused to build it,
        // so plan, day and period reach it only through that intent's extras.
        period(activity, "3").findViewById(R.id.meal_add).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodSearchActivity.class.getName(), search.getComponent().getClassName());

        FoodSearchActivity searchActivity = Robolectric.buildActivity(FoodSearchActivity.class, search).setup().get();
        ListView foods = searchActivity.findViewById(R.id.listview);
        // A null view at position 0 picks the first food. The DAO call takes (plan, day 2, period
        // 3), and the new item for food 55 comes before Soup.
        foods.performItemClick(null, 0, 0);
        List<PlanItem> lunchItems = PlanItemDao.getPlanItemsByTimePeriod(plan.getId(), 2, 3);
        assertEquals(2, lunchItems.size());
        assertEquals("55", lunchItems.get(0).getFoodNo());
        assertTrue(AppUtils.isFlagSet(activity, plan.getId(), 2));

        // Rebuilding from the first intent and then recreating must give one day fragment. idleFor
        // advances the clock 300 ms so delayed work runs before the list is read.
        PlanDayEditActivity turned = Robolectric.buildActivity(PlanDayEditActivity.class, activity.getIntent()).setup().recreate().visible().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(2, ((ListView) period(turned, "3").findViewById(R.id.meal_list)).getAdapter().getCount());
    }

    /** Deleting through the sheet keeps the day's flag while items remain and clears it with the last one. */
    @Test
    public void deleteClearsDayFlagWhenDayEmpties() {
        Plan plan = plan();
        PlanItem soup = new PlanItem(plan.getId(), 1, "Soup");
        soup.setTimePeriod(3);
        soup.save();
        PlanItem oats = new PlanItem(plan.getId(), 1, "Oats");
        oats.setTimePeriod(1);
        oats.save();
        // The flag is set up front so the test can see it kept after the first delete and cleared
        // after the second.
        AppUtils.saveFlag(RuntimeEnvironment.getApplication(), plan.getId(), 1, true);
        PlanDayEditActivity activity = start(plan.getId(), 1);

        // Soup (period 3) goes first; Oats in period 1 still keeps the day non-empty, so the flag
        // stays set.
        delete(activity, soup.getId());
        assertTrue(AppUtils.isFlagSet(activity, plan.getId(), 1));
        assertEquals(0, ((ListView) period(activity, "3").findViewById(R.id.meal_list)).getAdapter().getCount());
        // Deleting Oats, the last item of day 1, must clear the flag.
        delete(activity, oats.getId());
        assertFalse(AppUtils.isFlagSet(activity, plan.getId(), 1));
        assertEquals(0, PlanItemDao.getDayPlanItems(plan.getId(), 1).size());
    }

    /**
     * Saves a three-day plan so getId() returns a row id the items can point to.
     */
    private static Plan plan() {
        Plan plan = new Plan();
        plan.setTitle("Detox");
        plan.setDays(3);
        plan.save();
        return plan;
    }

    /**
     * Opens day `day` of the plan and advances the clock 300 ms so the period lists are filled
     * before the tests read them.
     */
    private static PlanDayEditActivity start(long planId, int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDayEditActivity.class);
        intent.putExtra("P_ID", planId);
        intent.putExtra("day", day);
        PlanDayEditActivity activity = Robolectric.buildActivity(PlanDayEditActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * The first fragment is the day view; its child manager holds one fragment per period, tagged
     * with the period number as a string. An unknown tag gives null and a NullPointerException.
     */
    private static View period(PlanDayEditActivity activity, String tag) {
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Opens the sheet for an item of mode "food" and clicks the row whose text is label_delete. It
     * idles so the confirm dialog appears, presses its positive button, then idles again so the
     * delete and list refresh run.
     */
    private static void delete(PlanDayEditActivity activity, long itemId) {
        activity.showBottomSheet("food", itemId, "0");
        List<TextView> rows = new ArrayList<>();
        collectClickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
        for (TextView row : rows) {
            if (row.getText().toString().equals(activity.getString(R.string.label_delete))) {
                row.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
