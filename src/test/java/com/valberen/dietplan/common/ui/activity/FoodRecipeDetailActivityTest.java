/*
 * Runs FoodRecipeDetailActivity under Robolectric, driven by two intent extras: P_ID, a food
 * number, and P_FOOD_RECIPE, either "recipe" or "food". Each test first stores a Food row through
 * ActiveAndroid and then builds the activity. The row has to exist before setup, because the
 * screen looks the number up while it is created. Recipe mode is checked through the WebView's
 * last loaded URL and through the favourite tag read back with FoodRepository. Food mode is
 * checked through the text views filled from the row. Recreating the screen must still leave one
 * fragment and the same food.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodRecipeDetailActivityTest {

    /**
     * Takes the activity through create, start and resume with the given extras. The number goes
     * in as a String extra, so callers pass "301", not 301.
     */
    private static FoodRecipeDetailActivity start(String no, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodRecipeDetailActivity.class);
        intent.putExtra("P_ID", no);
        intent.putExtra("P_FOOD_RECIPE", type);
        return Robolectric.buildActivity(FoodRecipeDetailActivity.class, intent).setup().get();
    }

    /** "recipe" opens the food's page; the favourite button stores the toggle on the Food. */
    @Test
    public void recipePageLoadsAndFavouriteIsStored() {
        // The row is saved before start() because the activity reads it during setup; saving after
        // setup would leave the screen without its food.
        Food food = new Food();
        food.setNo("301");
        food.setName("Chili");
        food.save();
        FoodRecipeDetailActivity activity = start("301", "recipe");

        // The expected address carries the food number, so food 301 loads the page ending in
        // 301.html.
        assertEquals("http://cookbook.example/301.html", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        activity.findViewById(R.id.favorite).performClick();
        // The tag is read back from the database, not from the activity's object, so this checks
        // that the toggle was saved.
        assertEquals("favorite", FoodRepository.getFoodByNo("301").getTag());
        shadowOf(getMainLooper()).idle(); // butterknife takes one click a frame
        // A second click toggles back, and the stored tag becomes the empty string, not null.
        activity.findViewById(R.id.favorite).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", FoodRepository.getFoodByNo("301").getTag());
    }

    /** A number with no food closes the recipe page; turning the screen keeps a found recipe open. */
    @Test
    public void missingRecipeClosesAndTurnKeepsRecipe() {
        // No Food row has number 399, so the activity finishes during setup instead of showing an
        // empty page.
        assertTrue(start("399", "recipe").isFinishing());

        Food food = new Food();
        food.setNo("303");
        food.setName("Stew");
        food.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodRecipeDetailActivity.class)
                .putExtra("P_ID", "303").putExtra("P_FOOD_RECIPE", "recipe");
        // recreate() destroys the screen and builds it again with the same intent; a food that was
        // found keeps it open.
        assertFalse(Robolectric.buildActivity(FoodRecipeDetailActivity.class, intent).setup().recreate().get().isFinishing());
    }

    /** "food" shows the food's values. */
    @Test
    public void foodShowsItsValues() {
        // Raw SQL fills the numeric columns directly: carb 27.2 must show as "27g", without its
        // fraction, and calories 150 as "150".
        ActiveAndroid.getDatabase().execSQL("insert into food (no, name, serving, mainCalories, protein, carb, fat) values (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"302", "Oatmeal", "1 cup", 150, 5.5, 27.2, 2.9});
        FoodRecipeDetailActivity activity = start("302", "food");

        assertEquals("Oatmeal", ((TextView) activity.findViewById(R.id.fa_title)).getText().toString());
        assertEquals("1 cup", ((TextView) activity.findViewById(R.id.fa_serving_value)).getText().toString());
        assertEquals("150", ((TextView) activity.findViewById(R.id.fa_cal_value)).getText().toString());
        assertEquals("27g", ((TextView) activity.findViewById(R.id.fa_carb_value)).getText().toString());

        // Exactly one fragment after recreate means the restored fragment is not added a second
        // time on top of itself.
        FoodRecipeDetailActivity turned = Robolectric.buildActivity(FoodRecipeDetailActivity.class, activity.getIntent()).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals("Oatmeal", ((TextView) turned.findViewById(R.id.fa_title)).getText().toString());
    }
}
