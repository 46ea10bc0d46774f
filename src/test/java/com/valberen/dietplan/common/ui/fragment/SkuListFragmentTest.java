/*
 * Hosts SkuListFragment inside CommonActivity under Robolectric, counts its rows, and checks what
 * tapping each row does: open() pairs each click with the intent the activity then starts, and row
 * 1 is judged by its toast and the "premium" setting.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.PinRecipesActivity;
import com.valberen.dietplan.common.ui.activity.PremiumActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkuListFragmentTest {

    /** Seven rows; they open the pins, the premium list, a collection and the store page; the unpaid purchase fails. */
    @Test
    public void rowsOpenTheirScreensAndPurchaseStaysUnpaid() {
        // The "f" extra gives CommonActivity the fragment to host, as the fragment's canonical
        // class name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", SkuListFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup, so the list is filled before
        // its adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(7, list.getAdapter().getCount());

        assertEquals(PinRecipesActivity.class.getName(), open(activity, list, 0).getComponent().getClassName());
        // Row 3's intent is kept so both its target class and its "category" extra can be checked.
        Intent premium = open(activity, list, 3);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("airfryer", premium.getStringExtra("category"));
        Intent collection = open(activity, list, 5);
        assertEquals(CollectionActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("B06X3QKWLG", collection.getStringExtra("asin"));
        // Row 6 starts an intent identified by its data URI rather than by a component, so only
        // getDataString is compared.
        assertEquals("market://details?id=com.valberen.dietplan.recipe.mealplan", open(activity, list, 6).getDataString());

        // Row 1 does not go through open(), because its outcome is read from the latest toast
        // rather than from a started activity.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the string resource with its %1$s placeholder filled by the app
        // name.
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", activity.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        // After the failed purchase, the "premium" setting must still be off.
        assertFalse(AppUtils.isSettingEnabled(activity, "premium"));
    }

    /**
     * Robolectric queues started intents, so each call takes the intent for its own click only if
     * calls follow click order; a click that starts nothing gives null here.
     */
    private static Intent open(CommonActivity activity, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }
}
