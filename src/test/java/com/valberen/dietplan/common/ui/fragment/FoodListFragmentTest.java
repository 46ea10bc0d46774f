/*
 * Seeds the thirteen sample foods by running the UpgradeData service that the app queues at start,
 * then opens FoodListFragment in CommonActivity and drives its category dialog, keyword search and
 * row taps. The helpers search, categoryDialog and names act through the screen's own views and
 * read the adapter back. The first two idle the main looper after acting so queued work has run. A
 * keyword applies within the chosen category, and an empty result hides the list view.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valberen.dietplan.ButterKnifeClicks;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.service.UpgradeData;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodListFragmentTest {
    private CommonActivity activity;
    private ListView list;

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Before
    public void setUp() {
        // the seeded foods, as the app's first start imports them
        Intent seed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpgradeData.class, seed).create().handleIntent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", FoodListFragment.class.getName());
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        list = activity.findViewById(R.id.listview);
    }

    /** In food mode every seeded food shows, and a tap opens the food's page. */
    @Test
    public void tapOpensTheFoodsPage() {
        // Thirteen rows is the full seeded set with no filter applied.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Avocado Toast with Poached Egg", names().get(0));

        // Passing the row view, its position and id 0 drives the list's item click listener as a
        // tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first food opens with its number as P_ID and recipe as P_FOOD_RECIPE.
        assertEquals("70003", next.getStringExtra("P_ID"));
        assertEquals("recipe", next.getStringExtra("P_FOOD_RECIPE"));
    }

    /** The dialog lists the categories after "All Categories"; a choice narrows the list, and the keyword then narrows it within; a match shows a hidden list again. */
    @Test
    public void categoryThenKeywordNarrowTheList() {
        ListView categories = categoryDialog();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            shown.add(categories.getAdapter().getItem(i));
        }
        // Position 0 is the catch-all entry, so dialog index 4 is Soups and index 2 is Main
        // Dishes, as the clicks below use.
        assertEquals(Arrays.asList("All Categories", "Breakfast", "Main Dishes", "Salads", "Soups"), shown);

        categories.performItemClick(categories.getChildAt(4), 4, 4);
        assertEquals("Soups", ((TextView) activity.findViewById(R.id.cate_title)).getText().toString());
        assertEquals(Arrays.asList("Minestrone", "Red Lentil Soup", "Tomato Basil Soup"), names());

        search("tomato");
        assertEquals(Arrays.asList("Tomato Basil Soup"), names());
        // Salmon has no match in Soups, so the list is hidden. Choosing Main Dishes then reapplies
        // the salmon keyword, which gives one match and shows the list again.
        search("salmon");
        assertEquals(View.GONE, list.getVisibility());
        categories = categoryDialog();
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        assertEquals(Arrays.asList("Baked Salmon with Lemon"), names());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private ListView categoryDialog() {
        activity.findViewById(R.id.cate_layout).performClick();
        shadowOf(getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Over all categories a keyword matches a name or a category; an empty keyword shows all, one that matches nothing hides the list. */
    @Test
    public void keywordMatchesNameOrCategory() {
        search("main");
        // None of these names contains main, so they match through their Main Dishes category.
        assertEquals(Arrays.asList("Baked Salmon with Lemon", "Beef and Broccoli Stir-Fry", "Chickpea Vegetable Curry"), names());

        search("");
        assertEquals(13, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        search("pizza");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());
    }

    private void search(String keyword) {
        ((TextView) activity.findViewById(R.id.searchText)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are Food rows, so names reads what the adapter holds, not the drawn
            // views.
            names.add(((Food) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
