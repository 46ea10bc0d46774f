package com.valberen.dietplan.common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.Cookbook;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCookbookActivityTest {

    /** Keyword (any case), device and category pick the books; a tap first asks for storage, then opens the unlock screen. */
    @Test
    public void findsMatchingBooksAndAsksStorageBeforeOpening() throws Exception {
        save("Air Fryer Basics", "airfryer", "dinner", "B0FRY");
        save("Air Fryer Desserts", "airfryer", "dessert", "B0SWEET");
        save("Slow Cooker Soups", "slowcooker", "dinner", "B0SOUP");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCookbookActivity.class)
                .putExtra("PARAM_KEYWORDS", "Fryer")
                .putExtra("PARAM_DEVICE", "airfryer")
                .putExtra("PARAM_CATEGORY", "dinner");
        SearchCookbookActivity activity = Robolectric.buildActivity(SearchCookbookActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Air Fryer Basics", ((TextView) shadowOf(list).findItemContainingText("Air Fryer").findViewById(R.id.title)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(803, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(803, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Get the permission. Now you can open the book.", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(0);
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("B0FRY", unlock.getStringExtra("asin"));
    }

    private static void save(String title, String device, String category, String asin) throws Exception {
        Cookbook book = new Cookbook();
        set(book, "title", title);
        set(book, "device", device);
        set(book, "category", category);
        set(book, "asin", asin);
        book.save();
    }

    private static void set(Cookbook book, String field, String value) throws Exception {
        Field f = Cookbook.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(book, value);
    }
}
