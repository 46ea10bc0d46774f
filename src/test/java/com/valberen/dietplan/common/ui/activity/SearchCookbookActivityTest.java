/*
 * Stores cookbooks through the Cookbooks helper as key/value pairs, then opens
 * SearchCookbookActivity with keyword, device and category extras and checks which books are
 * listed. The first test follows a tap through a storage permission request with code 803, the
 * grant callback and its toast. A second tap must then open UnlockActivity with the book's asin.
 * The second test checks that a recreated screen keeps one fragment and still applies the device
 * filter.
 */
package com.valberen.dietplan.common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.Cookbooks;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCookbookActivityTest {

    /** Keyword (any case), device and category pick the books; a tap first asks for storage, then opens the unlock screen. */
    @Test
    public void findsMatchingBooksAndAsksStorageBeforeOpening() throws Exception {
        // Each of the three books fails at least one filter except Air Fryer Basics: Desserts
        // fails on category, and Slow Cooker Soups fails on keyword and device.
        Cookbooks.save("title", "Air Fryer Basics", "device", "airfryer", "category", "dinner", "asin", "B0FRY");
        Cookbooks.save("title", "Air Fryer Desserts", "device", "airfryer", "category", "dessert", "asin", "B0SWEET");
        Cookbooks.save("title", "Slow Cooker Soups", "device", "slowcooker", "category", "dinner", "asin", "B0SOUP");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCookbookActivity.class)
                .putExtra("PARAM_KEYWORDS", "Fryer")
                .putExtra("PARAM_DEVICE", "airfryer")
                .putExtra("PARAM_CATEGORY", "dinner");
        SearchCookbookActivity activity = Robolectric.buildActivity(SearchCookbookActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Air Fryer Basics", ((TextView) shadowOf(list).findItemContainingText("Air Fryer").findViewById(R.id.title)).getText().toString());

        shadowOf(list).performItemClick(0);
        // The first tap asks for storage instead of opening the book. Robolectric records the
        // request, and its permission-request action intent is the next started activity.
        assertEquals(803, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grants the permission on the shadow, then delivers the result callback by hand with the
        // same code 803 and a granted result.
        activity.onRequestPermissionsResult(803, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Get the permission. Now you can open the book.", ShadowToast.getTextOfLatestToast());
        // The same row tapped after the grant now opens UnlockActivity with asin B0FRY.
        shadowOf(list).performItemClick(0);
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("B0FRY", unlock.getStringExtra("asin"));
    }

    /** A recreated screen (e.g. turned) keeps one list of books, still filtered. */
    @Test
    public void recreatedKeepsOneFilteredList() throws Exception {
        Cookbooks.save("title", "Air Fryer Basics", "device", "airfryer", "category", "dinner", "asin", "B0FRY");
        Cookbooks.save("title", "Slow Cooker Soups", "device", "slowcooker", "category", "dinner", "asin", "B0SOUP");

        // Only the device filter is given, so just the slow cooker book is excluded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCookbookActivity.class)
                .putExtra("PARAM_DEVICE", "airfryer");
        // After recreate, one fragment and one row show that neither the page nor its list was
        // duplicated.
        SearchCookbookActivity activity = Robolectric.buildActivity(SearchCookbookActivity.class, intent).setup().recreate().get();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
