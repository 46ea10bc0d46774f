/*
 * Runs MainActivity, the launcher screen, under Robolectric. It checks a ViewPager of four pages
 * and a BottomNavigationView that follow each other. A tap on a navigation item must move the
 * pager, and moving the pager must move the navigation selection. Before each check the main
 * looper is idled, so queued work has run.
 */
package com.valberen.dietplan.common.ui.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.dietplan.common.ui.fragment.GroceryListFragment;
import com.valberen.dietplan.common.ui.fragment.MealIdeaFragment;
import com.valberen.dietplan.common.ui.fragment.PlanWeekFragment;
import com.valberen.dietplan.common.ui.fragment.SettingFragment;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher shows the app name, four labelled tabs; a tap switches the page and a swipe moves the selection. */
    @Test
    public void tabsAndBottomNavigationFollowEachOther() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals("Diet Plan", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.vpPager);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        assertEquals(4, nav.getMenu().size());
        assertEquals("Settings", nav.getMenu().getItem(3).getTitle().toString());
        // instantiateItem asks the adapter for each position, which fixes the page order: 0 plan
        // week, 1 meal ideas, 2 grocery list, 3 settings.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof PlanWeekFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MealIdeaFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof GroceryListFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof SettingFragment);

        // Settings is menu item 3, so its tap must land the pager on page 3.
        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());

        // Page 1 pairs with the navigation_cookbook item, so a swipe there selects that item.
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.navigation_cookbook, nav.getSelectedItemId());
    }
}
