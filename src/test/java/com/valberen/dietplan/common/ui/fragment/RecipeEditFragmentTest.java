/*
 * Opens the recipe editor fragment inside CommonActivity, named through the "f" extra, and checks
 * that its four rows are visible and clickable and that the ingredient row carries its title.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecipeEditFragmentTest {

    /** The four rows show with their titles once the fragment is started. */
    @Test
    public void fourRowsShow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("f", RecipeEditFragment.class.getName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        // Each of the four row layouts must be visible and have a click listener; a row that shows
        // but has no listener fails here.
        for (int id : new int[]{R.id.name_layout, R.id.ingredient_layout, R.id.direction_layout, R.id.nutrition_layout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        assertEquals("Ingredients", ((TextView) activity.findViewById(R.id.ingredient_title)).getText().toString());
    }
}
