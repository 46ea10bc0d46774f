/*
 * Opens DiscoverFragment inside CommonActivity and checks that tapping one recipe-site tile starts
 * WebRecipeDetailActivity with that site's address as its url extra.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /** A site tile opens that site in the in-app browser. */
    @Test
    public void siteTileOpensBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("f", DiscoverFragment.class.getName());
        // The f extra names the fragment class that CommonActivity shows.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        activity.findViewById(R.id.taste_recipes).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife takes clicks again
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // returns the intent this click produced.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebRecipeDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.tasteofhome.com/collection/pressure-cooker-recipes/", web.getStringExtra("url"));
    }
}
