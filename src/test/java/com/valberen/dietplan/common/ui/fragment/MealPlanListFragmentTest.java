/*
 * Runs one ordered flow across CommonActivity, MealPlanWebActivity and WebActivity. Plans written
 * to the Firebase Realtime Database under a source key fill the grid. Tapping a plan builds its
 * page URL from the stored base setting plus the source and plan keys, and the page can share that
 * URL and toggle a favourite held through PlanRepository. The favourite must exist before the
 * favourites list is opened, and the last tap on the same button removes it again.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.common.ui.activity.WebActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealPlanListFragmentTest {

    @After
    public void tearDown() {
        // Deletes the whole source node after each test, including the week1 child written below.
        FirebaseDatabase.getInstance().getReference("keto").removeValue();
    }

    /** The grid lists a source's plans from the database; a plan opens its page at the set base, which shares and favourites it; the favourites list it and open it in WebActivity. */
    @Test
    public void gridPageFavouriteAndFavouritesList() {
        Map<String, Object> week1 = new HashMap<>();
        week1.put("title", "Week 1");
        week1.put("image", "file:///week1.png");
        // The child key week1 becomes the last segment of the page URL.
        FirebaseDatabase.getInstance().getReference("keto/week1").setValue(week1);
        // The page URL is this base followed by source and plan key, so base + "keto/week1" is
        // expected.
        AppUtils.saveStringSetting(RuntimeEnvironment.getApplication(), "meal_plan_base", "http://127.0.0.1:8080/");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        // A short name in "f" selects the plan grid fragment, and P_ID picks the database node it
        // reads.
        intent.putExtra("f", "meal_plan_list");
        intent.putExtra("P_ID", "keto");
        CommonActivity grid = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        // Lets the database listener deliver the plan; afterwards the grid holds exactly one entry
        // and the progress bar is gone.
        shadowOf(getMainLooper()).idle();
        GridView gridView = grid.findViewById(R.id.grid_view);
        assertEquals(1, gridView.getAdapter().getCount());
        assertEquals(View.GONE, grid.findViewById(R.id.progressBar).getVisibility());
        // A null view is passed, so only position 0 picks the plan.
        gridView.performItemClick(null, 0, 0);
        Intent page = shadowOf(grid).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8080/keto/week1", page.getStringExtra("url"));
        // recreate() destroys and rebuilds the activity; the check for exactly one fragment
        // afterwards shows that restored state does not stack a second grid fragment.
        CommonActivity turned = Robolectric.buildActivity(CommonActivity.class, intent).setup().recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((GridView) turned.findViewById(R.id.grid_view)).getAdapter().getCount());

        MealPlanWebActivity web = Robolectric.buildActivity(MealPlanWebActivity.class, page).setup().visible().get();
        // Same single-fragment check after recreating the page activity.
        assertEquals(1, Robolectric.buildActivity(MealPlanWebActivity.class, page).setup().recreate().get().getSupportFragmentManager().getFragments().size());
        assertEquals("http://127.0.0.1:8080/keto/week1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        ((Toolbar) web.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8080/keto/week1"));
        // The first tap stores the plan as a favourite, found by its title.
        web.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(PlanRepository.getMealPlanByTitle("Week 1"));

        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        // Here the canonical class name in "f" selects the favourites fragment.
        favourites.putExtra("f", FavoriteMealPlanListFragment.class.getCanonicalName());
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, favourites).setup().visible().get();
        GridView favouriteGrid = list.findViewById(R.id.grid_view);
        // The hidden placeholder means the favourites list is not empty.
        assertEquals(View.GONE, list.findViewById(R.id.placeholder).getVisibility());
        favouriteGrid.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // A favourite opens in the general WebActivity rather than MealPlanWebActivity, with the
        // same URL and the plan title on the toolbar.
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, open).setup().visible().get();
        assertEquals("http://127.0.0.1:8080/keto/week1", shadowOf((WebView) webActivity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Week 1", ((Toolbar) webActivity.findViewById(R.id.toolbar)).getTitle().toString());

        // A second tap on the first page activity's button removes the favourite; the looper must
        // drain before the lookup returns null.
        web.findViewById(R.id.btn_favorite).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(PlanRepository.getMealPlanByTitle("Week 1"));
    }
}
