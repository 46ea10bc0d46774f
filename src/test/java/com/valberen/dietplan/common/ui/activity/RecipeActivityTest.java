/*
 * Checks that RecipeActivity lists the local Food rows of cate "recipe", and that a purchase
 * request made through a selection event ends in the Play services unknown-issue toast. Afterwards
 * the "recipe" setting must still be off. Foods are saved before the activity is built, so they
 * are in the database when it loads.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Looper;
import android.widget.ListView;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeActivityTest {

    /** The recipe screen lists the foods; "recipe" stays unbought and a purchase request fails. */
    @Test
    public void listsRecipesAndStaysUnpaid() {
        food("90001", "LENTIL SOUP");
        food("90002", "OVERNIGHT OATS");

        RecipeActivity activity = Robolectric.buildActivity(RecipeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(shadowOf(list).findItemContainingText("OVERNIGHT OATS"));

        // Posting selection 101 and idling delivers the event. The expected toast text is built
        // from the same string resource, with its %1$s placeholder filled by the app name.
        SelectionEvent.postSelection(101);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", activity.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        // The failed purchase must leave the "recipe" setting unset.
        assertFalse(AppUtils.isSettingEnabled(activity, "recipe"));
    }

    /**
     * Saves one Food under cate "recipe" so the screen's list includes it; no and name are the
     * only other fields set.
     */
    private static void food(String no, String name) {
        Food food = new Food();
        food.setNo(no);
        food.setName(name);
        food.setCate("recipe");
        food.save();
    }
}
