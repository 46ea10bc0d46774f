/*
 * Checks the collection screen, which reads a book's recipe list from the Firebase Realtime
 * Database at prd/database/collection/<asin>. The first test stores a Base64-encoded JSON map from
 * category to recipes. It opens the screen with that asin and taps a recipe, checking the saved
 * Food and the recipe page intent. The second test covers a launch without an asin and a
 * re-created launch with one.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /** The collection's categories and recipes show; a recipe tap saves its Food and opens its page. */
    @Test
    public void collectionShowsAndRecipeTapOpensPage() {
        // The map holds one category, Soups, with two recipes. Together they make the three rows
        // counted below.
        String book = "{\"Soups\":[{\"title\":\"Gumbo\",\"asin\":\"B0SOUP\",\"uuid\":\"501\"},{\"title\":\"Chowder\",\"asin\":\"B0SOUP\",\"uuid\":\"502\"}]}";
        // The value is the Base64 text of the UTF-8 JSON, in the form the screen decodes.
        FirebaseDatabase.getInstance().getReference("prd/database/collection/B0SOUP")
                .setValue(Base64.getEncoder().encodeToString(book.getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class);
        intent.putExtra("asin", "B0SOUP");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        // Idling runs what the screen posted to the main looper after the data arrived, so the
        // list is filled before it is read.
        shadowOf(getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is Gumbo, the first recipe, because position 0 is the Soups category row.
        RecipeNativeActivityTest.tap(list, 1);
        // The tap stores a Food keyed by the recipe's uuid, with its title as name and the book's
        // asin.
        assertEquals("Gumbo", FoodRepository.getFoodByNo("501").getName());
        assertEquals("B0SOUP", FoodRepository.getFoodByNo("501").getAsin());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", page.getStringExtra("P_ID"));
        assertEquals("recipe", page.getStringExtra("P_FOOD_RECIPE"));
        assertEquals("B0SOUP", page.getStringExtra("asin"));
    }

    /** Without a book the screen closes and lists nothing; turning the screen keeps a book open. */
    @Test
    public void noBookClosesAndTurnKeepsBook() {
        CollectionActivity none = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertTrue(none.isFinishing());
        // The screen finishes before any list is built, so the recycler view never gets an
        // adapter.
        assertNull(((RecyclerView) none.findViewById(R.id.my_recycler_view)).getAdapter());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("asin", "B0SOUP");
        // recreate destroys and rebuilds the activity as a screen turn does. One fragment
        // afterwards shows the restored fragment is not added a second time.
        CollectionActivity turned = Robolectric.buildActivity(CollectionActivity.class, intent).setup().recreate().get();
        assertFalse(turned.isFinishing());
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }
}
