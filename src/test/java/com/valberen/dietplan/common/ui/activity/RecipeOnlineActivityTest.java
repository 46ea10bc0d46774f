/*
 * Checks RecipeOnlineActivity for plan "plan-7" with the billing StoreForTests switched between
 * unpaid and paid; a purchase is requested by posting selection 101. When unpaid, the screen hides
 * the download button, has no list adapter, shows the unknown-issue toast and leaves the plan-7
 * setting off. When paid, a newly started screen shows the button, and it still does after
 * recreate. tearDown resets the store to unpaid, so one test's paid state does not carry into the
 * next.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.StoreForTests;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeOnlineActivityTest {

    @After
    public void tearDown() {
        StoreForTests.setPaid(false);
    }

    /** An unbought plan shows no download button and no recipes; the buy request ends unbought. */
    @Test
    public void unboughtPlanShowsNoDownloadAndPurchaseFails() {
        RecipeOnlineActivity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_action).getVisibility());
        // The adapter is null, not merely empty: no recipe list is set for an unbought plan.
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());

        SelectionEvent.postSelection(101);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", activity.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        // The setting key is the plan id from P_ID, so a failed buy leaves "plan-7" unset.
        assertFalse(AppUtils.isSettingEnabled(activity, "plan-7"));
    }

    /** A store purchase is kept under the plan's id, which the recipe screen reads: it then offers the download. */
    @Test
    public void paidPurchaseOffersTheDownload() {
        StoreForTests.setPaid(true);
        // This screen is open when the purchase event is posted; its returned activity is not
        // needed.
        start();
        SelectionEvent.postSelection(101);
        shadowOf(Looper.getMainLooper()).idle();

        // A new screen reads the purchase stored under plan-7 and shows the download button.
        assertEquals(View.VISIBLE, start().findViewById(R.id.btn_action).getVisibility());

        // Reuses a started screen's intent so the recreated one gets the same extras. A single
        // fragment after recreate shows none was added twice.
        RecipeOnlineActivity turned = Robolectric.buildActivity(RecipeOnlineActivity.class, start().getIntent()).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(View.VISIBLE, turned.findViewById(R.id.btn_action).getVisibility());
    }

    private static RecipeOnlineActivity start() {
        // P_ID is the plan id the purchase is stored under; title and description are the other
        // extras the screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeOnlineActivity.class)
                .putExtra("P_ID", "plan-7")
                .putExtra("P_TITLE", "Seven Day Keto")
                .putExtra("description", "A week of keto dinners");
        RecipeOnlineActivity activity = Robolectric.buildActivity(RecipeOnlineActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
