/*
 * Checks the printable week plan. Two saved plan items and a stored first-day setting go in, and
 * the test reads the HTML that the fragment loads into its WebView. It then presses print.
 * PrintRecorder is registered as a shadow for the whole class and stands in for PrintManager, so
 * the print request can be seen without a print service.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrePrintFragmentTest.PrintRecorder.class)
public class PrePrintFragmentTest {

    /** The week's meals fill the template under headings that start on the chosen first day; print starts a job. */
    @Test
    public void weekFillsTemplateAndPrints() {
        Context app = RuntimeEnvironment.getApplication();
        // With the first day stored as "2", the headings start at Mon, so day 1 lands under Mon
        // and day 7 under Sun, as the assertions below expect.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("first_day_week", "2").commit();
        PlanItem porridge = new PlanItem(99999998L, 1, "Oat porridge");
        // The count 350 shows both in the Mon heading and in the item row, followed by an empty
        // row, so both places where a count is rendered are checked.
        porridge.setCount(350);
        porridge.save();
        new PlanItem(99999998L, 7, "Pizza night").save();

        Intent intent = new Intent(app, CommonActivity.class).putExtra("f", PrePrintFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        // Runs posted main-thread work so the page has been loaded before the WebView shadow is
        // read.
        shadowOf(getMainLooper()).idle();
        String html = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<tr><th>Mon    350</th></tr><tr><td>Oat porridge   350</td></tr><tr><td></td></tr>"));
        assertTrue(html, html.contains("<tr><th>Sun</th></tr><tr><td>Pizza night   </td></tr>"));
        // A leftover "{$" would mean a template placeholder was not filled.
        assertTrue(!html.contains("{$"));

        activity.findViewById(R.id.btn_print).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Diet Plan - Meal Plan", PrintRecorder.jobName);
    }

    /** Robolectric has no print service: this records the job that the app hands to PrintManager. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so the test reads it without a handle on the shadow instance; nothing resets it
         * between tests.
         */
        static String jobName;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobName = name;
            return null;
        }
    }
}
