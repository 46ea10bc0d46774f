/*
 * Tests the unlock screen against the test billing store, where StoreForTests.setPaid decides
 * whether a purchase succeeds. Each test starts the screen with B0FRY as its asin extra. Outcomes
 * are read from the latest toast, from isFinishing and from AssetCrypto.isBookUnlocked. The paid
 * flag is set through a static call and shared across tests, so tearDown resets it.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.StoreForTests;
import com.valberen.dietplan.common.ui.util.AssetCrypto;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /**
     * Without this reset, a paid flag set by one test would carry into the next test's store.
     */
    @After
    public void tearDown() {
        StoreForTests.setPaid(false);
    }

    /** Unpaid store, no ads: the screen stays, and neither purchase nor video unlocks the book. */
    @Test
    public void unpaidPurchaseAndVideoLeaveBookLocked() {
        UnlockActivity activity = start();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.premium_action).performClick();
        idle();
        // The expected text is the play-services unknown-issue string with its %1$s placeholder
        // filled by the app name, built here the same way the screen builds it.
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", activity.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ad_action).performClick();
        idle();
        assertEquals("Video is not available now. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(AssetCrypto.isBookUnlocked(activity, "B0FRY"));
    }

    /** A real store purchase of "premium" finishes as unlocked, and the book then reads as unlocked. */
    @Test
    public void paidPurchaseUnlocksTheBook() {
        StoreForTests.setPaid(true);
        UnlockActivity activity = start();

        activity.findViewById(R.id.premium_action).performClick();
        idle();
        assertEquals("Content has been unlocked!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(AssetCrypto.isBookUnlocked(activity, "B0FRY"));
    }

    /** When the store already owns "premium", the screen finishes at once as unlocked. */
    @Test
    public void ownedPremiumFinishesAsUnlocked() {
        StoreForTests.setPaid(true);
        // Marks premium as already owned before the screen starts, so the check at start-up
        // finishes it, not a click.
        InAppBillingService.purchase("premium");

        assertTrue(start().isFinishing());
        assertEquals("Content has been unlocked!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the screen with the asin extra and idles the main looper so posted billing callbacks
     * have run before the caller asserts anything.
     */
    private static UnlockActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockActivity.class).putExtra("asin", "B0FRY");
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
