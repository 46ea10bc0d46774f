/*
 * Covers the food log screen for a Granola row inserted with raw SQL. The first test opens it with
 * a food number, meal period 1 and today's P_DATE, then saves. It checks the entry lands under
 * plan 99999999 for today and that FoodDiaryActivity's summary counts it. Opening the stored entry
 * by P_LOG_ID turns the save button into delete. The second test sets two servings in the number
 * picker dialog, checks the shown kcal, and then recreates the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.activeandroid.ActiveAndroid;
import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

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
public class FoodLogDetailActivityTest {

    /** A diary entry saved for today lands on today (its day is the P_DATE), so the food diary's summary counts it; opened again, it deletes. */
    @Test
    public void savedEntryShowsInTodaysDiaryAndDeletes() {
        // The row fixes the grams the kcal is computed from; the calories column, 150, is not the
        // value the assertions see.
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, cate, serving, calories, protein, carb, fat) values (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"77", "Granola", "food", "1 cup", 150, 10.2, 20.9, 3.7});
        // Today's key is both the P_DATE extra and the key the entries are read back by, so the
        // save and the query agree.
        long today = AppUtils.getTodayDateLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodLogDetailActivity.class);
        intent.putExtra("P_ID", "77");
        intent.putExtra("P_PERIOD", 1);
        intent.putExtra("P_DATE", today);
        FoodLogDetailActivity log = Robolectric.buildActivity(FoodLogDetailActivity.class, intent).setup().visible().get();
        log.findViewById(R.id.btn_save).performClick();
        shadowOf(getMainLooper()).idle();

        // The entry is stored under plan 99999999 even though the intent names no plan.
        List<PlanItem> items = PlanItemDao.getDayPlanItems(99999999L, today);
        assertEquals(1, items.size());
        // The P_PERIOD extra, 1, is kept as the entry's time period.
        assertEquals(1, items.get(0).getTimePeriod());
        FoodDiaryActivity diary = Robolectric.buildActivity(FoodDiaryActivity.class).setup().visible().get();
        assertEquals("158", ((TextView) diary.findViewById(R.id.ls_calorie_value)).getText().toString());
        // A re-created diary holds one fragment, so the restored fragment is not duplicated.
        assertEquals(1, Robolectric.buildActivity(FoodDiaryActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments().size());

        Intent stored = new Intent(RuntimeEnvironment.getApplication(), FoodLogDetailActivity.class);
        // With only P_LOG_ID, the screen loads the stored entry, and its button then removes it.
        stored.putExtra("P_LOG_ID", items.get(0).getId());
        FoodLogDetailActivity open = Robolectric.buildActivity(FoodLogDetailActivity.class, stored).setup().visible().get();
        TextView button = open.findViewById(R.id.btn_save);
        assertEquals(open.getString(R.string.label_delete), button.getText().toString());
        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(PlanItemDao.getDayPlanItems(99999999L, today).isEmpty());
    }

    /** Two servings from the picker store the kcal of the food's exact grams: 3.7*9 + 10.2*4 + 20.9*4 = 157.7, so 2 * 158 = 316. */
    @Test
    public void servingsRecomputeKcal() {
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, cate, serving, calories, protein, carb, fat) values (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"77", "Granola", "food", "1 cup", 150, 10.2, 20.9, 3.7});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodLogDetailActivity.class);
        intent.putExtra("P_ID", "77");
        intent.putExtra("P_PERIOD", 1);
        intent.putExtra("P_DATE", AppUtils.getTodayDateLong());
        FoodLogDetailActivity log = Robolectric.buildActivity(FoodLogDetailActivity.class, intent).setup().visible().get();
        // fa_num opens the picker as a DialogFragment tagged "number_dialog". Idling commits that
        // transaction so findFragmentByTag can find it.
        log.findViewById(R.id.fa_num).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) log.getSupportFragmentManager().findFragmentByTag("number_dialog");
        ((NumberPicker) picker.getView().findViewById(com.codetroopers.betterpickers.R.id.number_picker)).setNumber(2, null, NumberPicker.SIGN_POSITIVE);
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        shadowOf(getMainLooper()).idle();

        // The per-serving value is rounded before it is multiplied. 2 × 157.7 would give 315.4,
        // but 2 × 158 gives the 316.0 shown.
        assertEquals("316.0", ((TextView) log.findViewById(R.id.fa_cal_value)).getText().toString());

        // A fresh screen from the same intent, re-created, keeps one fragment and still shows the
        // food's title.
        FoodLogDetailActivity turned = Robolectric.buildActivity(FoodLogDetailActivity.class, intent).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals("Granola", ((TextView) turned.findViewById(R.id.fa_title)).getText().toString());
    }
}
