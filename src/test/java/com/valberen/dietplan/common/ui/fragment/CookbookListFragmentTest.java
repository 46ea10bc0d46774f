/*
 * Saves two cookbooks through the Cookbooks test helper, marks one unlocked with AssetCrypto, and
 * opens CookbookListFragment inside CommonActivity. It checks the daily free card and which screen
 * a tap on each row starts. The free card shows the book whose memo holds today's value from
 * AppUtils.dateToLong. A locked book opens UnlockActivity with its asin; an unlocked one opens
 * BookInitActivity with its file name and download address.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.Cookbooks;
import com.valberen.dietplan.common.ui.activity.BookInitActivity;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.UnlockActivity;
import com.valberen.dietplan.common.ui.util.AssetCrypto;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CookbookListFragmentTest {

    /** The library lists the books by title with today's free book on the card; locked opens Unlock, unlocked opens the book. */
    @Test
    public void listsBooksWithDailyCardAndOpensByUnlockState() throws Exception {
        Cookbooks.save("title", "Slow Cooker Soups", "asin", "B0SOUP", "bookFileName", "soups.book", "downloadUrl", "http://books.example/soups.book");
        Cookbooks.save("title", "Air Fryer Basics", "asin", "B0FRY", "bookFileName", "fryer.book", "downloadUrl", "http://books.example/fryer.book",
                "memo", String.valueOf(AppUtils.dateToLong(new Date())));
        // Only the soups book is unlocked; the fryer book stays locked, and this decides which
        // screen each row opens below.
        AssetCrypto.saveBookUnlock(RuntimeEnvironment.getApplication(), "B0SOUP", 20240105L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", CookbookListFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();

        assertEquals("Air Fryer Basics", ((TextView) activity.findViewById(R.id.free_title)).getText().toString());
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        // Rows are in title order, so row 0 is Air Fryer Basics, the locked book, even though it
        // was saved second.
        shadowOf(list).performItemClick(0);
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("B0FRY", unlock.getStringExtra("asin"));

        shadowOf(list).performItemClick(1);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInitActivity.class.getName(), book.getComponent().getClassName());
        // For an unlocked book, the P_TITLE extra carries the book's file name, not its title.
        assertEquals("soups.book", book.getStringExtra("P_TITLE"));
        assertEquals("http://books.example/soups.book", book.getStringExtra("url"));
    }
}
