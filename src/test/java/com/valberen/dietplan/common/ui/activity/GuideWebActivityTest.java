/*
 * Runs GuideWebActivity under Robolectric. It takes HTML in the "data" extra and shows it in a
 * fragment whose root view is a WebView. Both tests take the first fragment from the support
 * fragment manager and read the data last passed to loadDataWithBaseURL. The second test also
 * recreates the screen and leaves through the toolbar's navigation arrow.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // The fragment's root view is cast straight to WebView, so a layout that wrapped the
        // WebView in another view would make this cast fail.
        assertEquals("<p>Soak the beans</p>", shadowOf((WebView) guide.getView()).getLastLoadDataWithBaseURL().data);
    }

    /** A recreated screen keeps one page of the guide; the back arrow leaves. */
    @Test
    public void recreatedKeepsOnePageAndBackArrowLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideWebActivity.class);
        intent.putExtra("data", "<p>Soak the beans</p>");
        GuideWebActivity activity = Robolectric.buildActivity(GuideWebActivity.class, intent).setup().recreate().get();

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // One fragment after recreate: the restored page, not a second copy added when the
        // activity is created again.
        assertEquals(1, fragments.size());
        assertEquals("<p>Soak the beans</p>", shadowOf((WebView) fragments.get(0).getView()).getLastLoadDataWithBaseURL().data);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow has no id here, so every ImageButton child of the toolbar is
        // clicked to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Leaving through the arrow finishes the activity rather than only popping a fragment.
        assertTrue(activity.isFinishing());
    }
}
