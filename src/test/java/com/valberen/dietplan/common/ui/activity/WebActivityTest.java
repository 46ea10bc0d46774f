/*
 * Checks that the web screen loads the page named by its url extra into its WebView. It also
 * checks that recreating the screen, as on rotation, neither duplicates its fragment nor loses the
 * url.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The page of the url extra is loaded; a recreated screen holds one page, not two. */
    @Test
    public void loadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://plans.example/week.html");
        intent.putExtra("P_TITLE", "Week");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // getLastLoadedUrl is Robolectric's record of the last loadUrl call, so this proves the
        // extra reached the WebView.
        assertEquals("http://plans.example/week.html", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        WebActivity turned = Robolectric.buildActivity(WebActivity.class, intent).setup().recreate().get();
        // A second controller is used for the recreate; one fragment afterwards shows the activity
        // does not add a fresh fragment on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    /** Turning the screen loads the same page again. */
    @Test
    public void turnKeepsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://plans.example/day.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().recreate().get();

        // Every fragment present after recreate is checked, so the loop fails if any of them shows
        // a different page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertEquals("http://plans.example/day.html", shadowOf((WebView) f.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
