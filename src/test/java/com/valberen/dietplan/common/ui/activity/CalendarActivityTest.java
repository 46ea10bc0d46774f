/*
 * Exercises the calendar diary for one chosen day. The test stores a Granola food row and an entry
 * for plan 99999999, period 3, on the day one month back plus three days. It then clicks that
 * day's cell on the strip and reads the fragment tagged "3" and the summary fragment. It checks
 * the add intent, and deletes the entry through the list's option dialog. find walks nested
 * fragment managers, since the tagged fragments can sit inside other fragments.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.activeandroid.ActiveAndroid;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.ui.fragment.LogFoodFragment;
import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.valberen.dietplan.ClickableTexts.collectClickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /** A day chosen on the strip shows its diary per meal and its summary; add opens the food search for that meal and day; delete removes the entry. */
    @Test
    public void chosenDayShowsDiaryAddsAndDeletes() {
        // The raw insert fixes the grams the screens compute kcal from. The 158 asserted later is
        // 3.7*9 + 10.2*4 + 20.9*4 = 157.7 rounded, not the stored 150.
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, cate, serving, calories, protein, carb, fat) values (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"77", "Granola", "food", "1 cup", 150, 10.2, 20.9, 3.7});
        // The strip runs from a month before today; its fourth cell is that day plus three.
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.MONTH, -1);
        chosen.add(Calendar.DAY_OF_MONTH, 3);
        // dateToLong gives the day key that PlanItemDao queries by. The same value goes into the
        // entry and is expected back in the add intent's day extra.
        long day = AppUtils.dateToLong(chosen.getTime());
        // Period 3 matches the tag of the fragment read below, and plan 99999999 is the plan id
        // the add intent is expected to carry.
        PlanItem granola = new PlanItem(99999999L, 1d, FoodRepository.getFoodByNo("77"), day, 3);
        granola.setDay(day);
        granola.save();

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        // Idling the main looper runs the posted fragment transactions, so the tagged fragments
        // and their views exist before find looks them up.
        shadowOf(getMainLooper()).idle();
        View lunch = find(activity.getSupportFragmentManager(), LogFoodFragment.class, "3").getView();
        View summary = find(activity.getSupportFragmentManager(), LogSummary.class, "summary").getView();
        // Until the cell is clicked the tagged list shows nothing, so the row that appears later
        // comes from choosing the day.
        assertEquals(0, ((ListView) lunch.findViewById(R.id.food_list)).getAdapter().getCount());

        // The calendar view's first child holds the day cells. Cell 3 is the day computed above.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(0);
        strip.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        ListView lunchList = lunch.findViewById(R.id.food_list);
        assertEquals(1, lunchList.getAdapter().getCount());
        // One serving of the entry gives 158 kCal in the meal header, and the day's summary shows
        // the same total and 10.2 g protein.
        assertEquals("158 kCal", ((TextView) lunch.findViewById(R.id.food_cal)).getText().toString());
        assertEquals("158", ((TextView) summary.findViewById(R.id.ls_calorie_value)).getText().toString());
        assertEquals("10.2g", ((TextView) summary.findViewById(R.id.ls_protein_value)).getText().toString());

        lunch.findViewById(R.id.add_layout).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodSearchActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(99999999L, add.getLongExtra("P_PLAN_ID", 0));
        assertEquals(3, add.getIntExtra("P_PERIOD", 0));
        // The day is read back with getIntExtra, which gives 0 for a missing extra, so a match
        // means the day key went out as an int.
        assertEquals(day, add.getIntExtra("day", 0));

        // Clicking row 0 with no view opens the entry's option dialog; idling lets the dialog show
        // before its rows are read.
        lunchList.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        List<TextView> rows = new ArrayList<>();
        // The dialog's rows are collected as clickable text views, and the one whose text equals
        // label_delete is clicked, so the test doesn't depend on row order.
        collectClickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
        for (TextView row : rows) {
            if (row.getText().toString().equals(activity.getString(R.string.label_delete))) {
                row.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        // The delete reaches the database, the list's adapter and the summary, which shows "--"
        // once the day has no entries.
        assertTrue(PlanItemDao.getDayPlanItems(99999999L, day).isEmpty());
        assertEquals(0, lunchList.getAdapter().getCount());
        assertEquals("--", ((TextView) summary.findViewById(R.id.ls_calorie_value)).getText().toString());
    }

    /**
     * Depth-first search: each fragment is checked for both type and tag, and only then is its
     * child manager searched. The first match is returned, or null when no fragment in the tree
     * matches.
     */
    static Fragment find(FragmentManager manager, Class<?> type, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment found = find(fragment.getChildFragmentManager(), type, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
