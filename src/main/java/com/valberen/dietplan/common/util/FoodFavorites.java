package com.valberen.dietplan.common.util;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.Map;

/**
 * Favourite recipes in the realtime database. The code names no path for them: "favorites"
 * (one record per device and favourite, under the food's no) and "votes" are picked here, beside
 * the recipes under prd/database/list. The key of a device's favourite record is kept in the
 * settings under the food's no.
 */
public class FoodFavorites {

    private static final String FAVORITE_PREFIX = "favorite_";

    /** Records the food as this device's favourite and returns the record's key. */
    public static String favoriteFood(Context context, Food food) {
        Map<String, Object> record = FirebaseTracker.foodRecord(food);
        record.put("device", AppUtils.getDeviceId(context));
        DatabaseReference ref = FirebaseTracker.databaseRef("prd/database/favorites").child(food.getNo()).push();
        ref.setValue(record);
        return ref.getKey();
    }

    /** Drops this device's favourite record of the food, and its key. */
    public static void unfavoriteFood(Context context, Food food) {
        String key = getFavoritePref(context, food.getNo(), null);
        if (key != null) {
            FirebaseTracker.databaseRef("prd/database/favorites").child(food.getNo()).child(key).removeValue();
            setFavoritePref(context, food.getNo(), null);
        }
    }

    public static void voteFood(Context context, Food food) {
        Map<String, Object> vote = FirebaseTracker.foodRecord(food);
        vote.put("device", AppUtils.getDeviceId(context));
        FirebaseTracker.databaseRef("prd/database/votes").child(food.getNo()).push().setValue(vote);
    }

    public static String getFavoritePref(Context context, String foodNo, String def) {
        return AppUtils.getStringSetting(context, FAVORITE_PREFIX + foodNo, def);
    }

    public static void setFavoritePref(Context context, String foodNo, String value) {
        AppUtils.saveStringSetting(context, FAVORITE_PREFIX + foodNo, value);
    }
}
