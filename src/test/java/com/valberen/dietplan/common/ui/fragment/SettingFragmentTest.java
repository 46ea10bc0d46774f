/*
 * Opens MainActivity, drives its settings page in the ViewPager, and then reads the effect on the
 * other pages. openDialog taps a settings row and returns the dialog it opens. pick selects a list
 * entry and confirms it. dayHeader reads a day label from the week plan page.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        pager = activity.findViewById(R.id.vpPager);
    }

    private AlertDialog openDialog(int rowId) {
        // Child 3 of the pager is the page holding the settings rows; idling lets the dialog
        // appear before it is fetched.
        pager.getChildAt(3).findViewById(rowId).performClick();
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(AlertDialog dialog, int index) {
        // The entry is selected first and then confirmed with the positive button; idling lets the
        // pages redraw.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(index), index, index);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String dayHeader(int id) {
        return ((TextView) pager.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Choosing Monday stores it as the one first-day setting and the week plan's headers then run Mon..Sun. */
    @Test
    public void firstDayOfWeekOrdersTheDayHeaders() {
        // The week starts on Sun before any choice is made.
        assertEquals("Sun", dayHeader(R.id.label_day_1));
        // Entry 1 is stored as "2", and the week then runs Mon through Sun: Mon first, Sat sixth,
        // Sun last.
        pick(openDialog(R.id.first_day_layout), 1);

        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("first_day_week", null));
        assertEquals(2, AppUtils.getFirstDayOfWeek(activity));
        assertEquals("Mon", dayHeader(R.id.label_day_1));
        assertEquals("Sat", dayHeader(R.id.label_day_6));
        assertEquals("Sun", dayHeader(R.id.label_day_7));
        AlertDialog again = openDialog(R.id.first_day_layout);
        // Reopening shows entry 1 checked, so the dialog reads back the stored value.
        assertEquals(1, again.getListView().getCheckedItemPosition());
    }

    /** Switching on a third idea type stores it and shows that day on the meal ideas tab. */
    @Test
    public void ideaTypeShowsItsDay() {
        // Entry 2 switches on P_MEAL_IDEA_3, and container_3 on page 1 becomes visible.
        pick(openDialog(R.id.idea_type_layout), 2);

        assertTrue(AppUtils.getBooleanSetting(activity, "P_MEAL_IDEA_3", false));
        assertEquals(View.VISIBLE, pager.getChildAt(1).findViewById(R.id.container_3).getVisibility());
    }

    /** The shopping categories row opens the category list in CommonActivity. */
    @Test
    public void shopCategoriesRowOpensCategoryList() {
        pager.getChildAt(3).findViewById(R.id.shop_cate_layout).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // The fragment is named by its canonical name in the "f" extra, the same way the other
        // tests open fragments in CommonActivity.
        assertEquals(ShopCateFragment.class.getCanonicalName(), next.getStringExtra("f"));
    }
}
