/*
 * Seeds two foods into the food table with raw SQL, then checks SearchActivity's home screen. It
 * covers the image slider, the category strip sized by the recipe_category array, and the
 * collection list. A keyword search must open SearchResultActivity with PARAM_KEYWORDS and show
 * the keyword on the first history button. The shopping menu item must open ShopListActivity.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.ActiveAndroid;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The home shows foods in the slider, the category strip and the collections; a search opens the results with its keyword. */
    @Test
    public void homeShowsFoodsAndSearchOpensResultsWithKeyword() {
        for (String[] f : new String[][]{{"101", "Apple Pie", "Dessert"}, {"102", "Chicken Soup", "Soup"}}) {
            // Raw insert through ActiveAndroid's database sets no, name, image and foodGroup. The
            // image is no plus ".jpg", so both foods have one, and each has its own group.
            ActiveAndroid.getDatabase().execSQL("insert into food (no, name, image, foodGroup) values (?, ?, ?, ?)",
                    new Object[]{f[0], f[1], f[0] + ".jpg", f[2]});
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // One slider page per seeded food.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals(activity.getResources().getStringArray(R.array.recipe_category).length,
                ((RecyclerView) activity.findViewById(R.id.recyclerStart)).getAdapter().getItemCount());
        // two category headers, each with its food
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.collection_recycler_view)).getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("pie");
        activity.findViewById(R.id.btn_search).performClick();
        // Advances the clock two seconds so work the search click posted with a delay runs before
        // the started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pie", next.getStringExtra("PARAM_KEYWORDS"));
        // The first history button becomes visible and carries the keyword just searched.
        Button first = activity.findViewById(R.id.btn_1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("pie", first.getText().toString());

        // Calls onOptionsItemSelected directly with a fake menu item rather than clicking a real
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_shopping));
        assertEquals(ShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
