/*
 * Favorites a Food as the sync service does, watches the Firebase favorites path for that food
 * through a child listener, then unfavorites it and checks that the database record and the stored
 * preference are both gone.
 */
package com.valberen.dietplan.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.valberen.dietplan.common.db.entity.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FoodFavoritesTest {

    @Test
    public void syncedFavoriteIsInTheDatabaseUntilUnfavorited() {
        Context context = RuntimeEnvironment.getApplication();
        Food food = new Food();
        food.setNo("r42");
        food.setName("Pot roast");
        // The map mirrors the children under favorites/r42 by key, so a removal in the database
        // shows up as a missing key.
        final Map<String, DataSnapshot> records = new HashMap<>();
        // The listener is attached before favoriteFood runs, so the new record arrives through
        // onChildAdded.
        FirebaseTracker.databaseRef("prd/database/favorites").child("r42").addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                records.put(snapshot.getKey(), snapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                records.remove(snapshot.getKey());
            }
        });

        // as SyncFavoriteService does
        String key = FoodFavorites.favoriteFood(context, food);
        // The key returned by favoriteFood is stored against the food's number, which
        // unfavoriteFood is then expected to clear.
        FoodFavorites.setFavoritePref(context, food.getNo(), key);
        // Idling the main looper lets the listener callbacks run before the map is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pot roast", records.get(key).child("name").getValue());

        FoodFavorites.unfavoriteFood(context, food);
        shadowOf(Looper.getMainLooper()).idle();
        // The key is removed from the map only by onChildRemoved, so its absence shows the record
        // was deleted.
        assertFalse(records.containsKey(key));
        assertNull(FoodFavorites.getFavoritePref(context, food.getNo(), null));
    }
}
