package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideWebActivityTest {

    /** The guide's text is shown as a page. */
    @Test
    public void guideShowsItsData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideWebActivity.class);
        intent.putExtra("data", "<p>Soak the beans</p>");
        GuideWebActivity activity = Robolectric.buildActivity(GuideWebActivity.class, intent).setup().get();

        Fragment guide = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("<p>Soak the beans</p>", shadowOf((WebView) guide.getView()).getLastLoadDataWithBaseURL().data);
    }
}
