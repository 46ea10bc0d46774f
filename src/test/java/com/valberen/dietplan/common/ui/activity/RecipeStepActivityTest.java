/*
 * Walks RecipeStepActivity through two steps passed as a JSON string in the "data" extra. It
 * checks that next and back stop at the last and first step. It also checks that play hands the
 * shown step to TextToSpeech, read back through Robolectric's shadow.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeStepActivityTest {

    /** Next and back walk the steps and stop at the ends; play reads the shown step aloud. */
    @Test
    public void stepsWalkAndPlayReadsAloud() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeStepActivity.class);
        intent.putExtra("P_TITLE", "Pancakes");
        intent.putExtra("data", "[\"Mix\",\"Fry\"]");
        RecipeStepActivity activity = Robolectric.buildActivity(RecipeStepActivity.class, intent).setup().get();
        TextView step = activity.findViewById(R.id.status);
        assertEquals("Mix", step.getText().toString());

        // With two steps, the first next moves to Fry and the second must stay there, so the
        // counter reads step 2 of 2.
        activity.findViewById(R.id.lyt_next).performClick();
        activity.findViewById(R.id.lyt_next).performClick();
        assertEquals("Fry", step.getText().toString());
        assertEquals(activity.getString(R.string.step_of, 2, 2), ((TextView) activity.findViewById(R.id.tvSteps)).getText().toString());

        // The last TextToSpeech instance is the one the activity created; its last spoken text
        // must be the step on screen.
        activity.findViewById(R.id.play).performClick();
        assertEquals("Fry", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // From Fry, the first back reaches Mix and the second must not go past the first step.
        activity.findViewById(R.id.lytBack).performClick();
        activity.findViewById(R.id.lytBack).performClick();
        assertEquals("Mix", step.getText().toString());
    }
}
