package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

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

        assertEquals("http://plans.example/week.html", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        WebActivity turned = Robolectric.buildActivity(WebActivity.class, intent).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }
}
