/*
 * Checks the favourites list. Only foods tagged "favorite" show, loaded fifty at a time, and
 * selecting the last row loads the next page. After stop and start, paging begins again from the
 * first page. save stores a tagged Food, and scrollToEnd selects the last row and idles so the
 * next page arrives. The second test runs SyncFavoriteService against an open screen and checks
 * the toast, the stored preference and the refreshed list.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.service.SyncFavoriteService;
import com.valberen.dietplan.common.util.FoodFavorites;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFoodsActivityTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // later pages load at once
    }

    /** Only favourites show, fifty a page; the last row shown loads the next page; a tap opens the recipe. */
    @Test
    public void favouritesShowPageByPage() {
        // This food has no tag, so it must not show; the counts 50 and 53 cover the 53 favourites
        // only.
        save("n1", "Not a favourite", null);
        for (int i = 0; i < 53; i++) {
            save("f" + i, String.format("Fav %02d", i), "favorite");
        }
        ActivityController<FavoriteFoodsActivity> controller = Robolectric.buildActivity(FavoriteFoodsActivity.class).setup().visible();
        ListView list = controller.get().findViewById(R.id.listview);
        // 53 favourites make a first page of 50 and a second page of 3.
        assertEquals(50, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(53, list.getAdapter().getCount());

        // back on the screen, paging starts again from the first page
        controller.stop().start();
        assertEquals(50, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(53, list.getAdapter().getCount());

        // Row 0 is f0, and its number goes out as P_ID together with the "recipe" mode.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f0", next.getStringExtra("P_ID"));
        assertEquals("recipe", next.getStringExtra("P_FOOD_RECIPE"));
        // After recreate the manager holds a single fragment, so the restored fragment is not
        // added again.
        assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());
    }

    /** The favourite sync stores each favourite's record and reports it; the screen shows the message and the new list. */
    @Test
    public void syncResultShowsItsMessage() {
        FavoriteFoodsActivity activity = Robolectric.buildActivity(FavoriteFoodsActivity.class).setup().visible().get();
        // With no favourites stored yet, the placeholder is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());

        save("r42", "Pot roast", "favorite");
        // handleIntent runs the sync on the test thread. Idling then delivers its toast and the
        // list refresh to the open screen.
        Robolectric.buildIntentService(SyncFavoriteService.class).create().handleIntent();
        shadowOf(getMainLooper()).idle();

        assertEquals("Sync favorite recipes successfully.", ShadowToast.getTextOfLatestToast());
        // A non-null preference for r42 shows the sync stored that favourite's record.
        assertNotNull(FoodFavorites.getFavoritePref(activity, "r42", null));
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * A null tag gives a food that the favourites list must leave out.
     */
    private static void save(String no, String name, String tag) {
        Food food = new Food();
        food.setNo(no);
        food.setName(name);
        food.setTag(tag);
        food.save();
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last index brings the final row on screen, which triggers the next page.
        // Idling lets that load update the adapter.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
    }
}
