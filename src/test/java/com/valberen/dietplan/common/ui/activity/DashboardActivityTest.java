/*
 * Opens the dashboard with a plan's id, title and description extras and checks the title and
 * description are shown. It then clicks the recipe button and checks that RecipeOnlineActivity is
 * started with the same three extras, unchanged.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.valberen.dietplan.ButterKnifeClicks;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * ButterKnife's debouncing flag is static and shared across tests. If an earlier test ended
     * while clicks were off, the click below would be dropped, so the flag is forced on before
     * each test.
     */
    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    /** The dashboard shows the plan's title and description, and its recipe button opens the plan's recipes. */
    @Test
    public void showsThePlanAndOpensItsRecipes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("P_ID", "keto").putExtra("P_TITLE", "Keto week").putExtra("description", "Low carb meals");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().visible().get();
        assertEquals("Keto week", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Low carb meals", ((TextView) activity.findViewById(R.id.desc)).getText().toString());

        activity.findViewById(R.id.recipe).performClick();
        // Idling runs any work the click posted before the started activity is read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeOnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("keto", next.getStringExtra("P_ID"));
        assertEquals("Keto week", next.getStringExtra("P_TITLE"));
        assertEquals("Low carb meals", next.getStringExtra("description"));
    }
}
