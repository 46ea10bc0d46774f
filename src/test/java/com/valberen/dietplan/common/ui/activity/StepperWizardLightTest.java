/*
 * Drives the four-step intro wizard by clicking its next button, then watches the ViewPager index,
 * the button label on the last page and whether the activity finishes.
 */
package com.valberen.dietplan.common.ui.activity;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StepperWizardLightTest {

    /** Next pages through the four steps, the last one says "GOT IT", and next there closes the wizard. */
    @Test
    public void pagesThroughFourStepsAndClosesOnTheLast() {
        StepperWizardLight activity = Robolectric.buildActivity(StepperWizardLight.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Button next = activity.findViewById(R.id.btn_next);
        // Each click moves one page: after clicks 1, 2 and 3 the current item is 1, 2 and 3, the
        // last of four pages with indexes 0 to 3.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("GOT IT", next.getText().toString());
        // Reaching the last page alone must not close the screen; only the extra click below does.
        assertFalse(activity.isFinishing());

        next.performClick();
        assertTrue(activity.isFinishing());
    }
}
