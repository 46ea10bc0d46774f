/*
 * Checks the premium product screen against products stored in the Firebase database under the
 * airfryer node. Each test writes Base64-encoded JSON products into that node and starts
 * PremiumActivity with the matching category extra. It then drains the main looper so database
 * callbacks reach the screen, and asserts on its ListView. tearDown removes the node afterwards,
 * so products written by one test do not change another test's counts.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    /**
     * Node the tests fill. Its last segment, airfryer, is the same value passed as the "category"
     * extra, so the activity reads exactly these products.
     */
    private final DatabaseReference premium = FirebaseTracker.databaseRef("prd/database/premium/airfryer");

    @After
    public void tearDown() {
        // Removing the whole node clears both children "0" and "1", whichever ones the test wrote.
        premium.removeValue();
    }

    /** The category's products from the database are listed; a tap keeps the product and opens its collection. */
    @Test
    public void listsCategoryProductsAndOpensCollection() {
        // Children are keyed "0" and "1". Each value is the JSON run through encode, so the stored
        // string is Base64 rather than plain JSON.
        premium.child("0").setValue(encode("{\"title\":\"Air Fryer Dinners\",\"asin\":\"B0FRYD\",\"category\":\"Air Fryer\"}"));
        premium.child("1").setValue(encode("{\"title\":\"Air Fryer Snacks\",\"asin\":\"B0FRYS\",\"category\":\"Air Fryer\"}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("category", "airfryer");
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        // Idling runs the posted database callbacks; without it the adapter could still be empty
        // when its count is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(shadowOf(list).findItemContainingText("Air Fryer Snacks"));

        // Position 1 is "Air Fryer Snacks", so the started intent must carry asin B0FRYS, and that
        // product is then expected to be readable through AppUtils.getPremiumString.
        shadowOf(list).performItemClick(1);
        Intent collection = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("B0FRYS", collection.getStringExtra("asin"));
        assertNotNull(AppUtils.getPremiumString(activity, "B0FRYS", null));
    }

    /** Turning the screen keeps the category; a view made again lists each new product once. */
    @Test
    public void turnKeepsCategoryAndNewViewListsProductsOnce() {
        premium.child("0").setValue(encode("{\"title\":\"Air Fryer Dinners\",\"asin\":\"B0FRYD\",\"category\":\"Air Fryer\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("category", "airfryer");
        // recreate() imitates turning the screen; the fragment count of 1 right after shows the
        // old fragment was not added a second time.
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Detaching and attaching each fragment rebuilds its view, the case where a data
            // listener could end up registered twice.
            activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        // This product is written only after the views were rebuilt, so a count of 2 rather than 3
        // shows it was added once.
        premium.child("1").setValue(encode("{\"title\":\"Air Fryer Snacks\",\"asin\":\"B0FRYS\",\"category\":\"Air Fryer\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getView() here is the rebuilt view, not the one made at setup.
            assertEquals(2, ((ListView) f.getView().findViewById(R.id.list_view)).getAdapter().getCount());
        }
    }

    private static String encode(String json) {
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }
}
