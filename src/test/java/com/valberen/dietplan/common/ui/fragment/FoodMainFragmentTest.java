/*
 * Saves one favourite food, opens FoodMainFragment in CommonActivity and checks its ViewPager of
 * child fragments. The first tab lists the food, the favourite radio button moves to page 1, whose
 * list shows it, and the shopping button moves to page 2.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.ButterKnifeClicks;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodMainFragmentTest {

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /** The tabs hold the food list, the favourites and the shopping list; the radio buttons switch between them. */
    @Test
    public void tabsShowFoodsAndFavourites() {
        // A single Food tagged favorite appears in both the all-foods tab and the favourites tab,
        // so each list can be checked with one row.
        Food food = new Food();
        food.setNo("r1");
        food.setName("Pot roast");
        food.setTag("favorite");
        food.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", FoodMainFragment.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // The tab fragments live in the child fragment manager of the first top-level fragment;
        // indexes 0 and 1 are used as the food and favourites tabs.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();

        ListView foods = tabs.get(0).getView().findViewById(R.id.listview);
        assertEquals(1, foods.getAdapter().getCount());

        activity.findViewById(R.id.favorite).performClick();
        // Idling lets the pager switch and any list loading finish before the asserts.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ListView favourites = tabs.get(1).getView().findViewById(R.id.listview);
        assertEquals("Pot roast", ((Food) favourites.getAdapter().getItem(0)).getName());

        activity.findViewById(R.id.shopping).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
