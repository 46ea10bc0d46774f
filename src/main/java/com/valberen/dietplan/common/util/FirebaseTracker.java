package com.valberen.dietplan.common.util;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.HashMap;
import java.util.Map;

/**
 * The realtime database and the app's usage records in it. The code names no path for these
 * records: "clicks", "loves", "shares" and "searches" are picked here, beside the paths the app
 * reads under prd/database (list, pins, collection, premium).
 */
public class FirebaseTracker {

    public static DatabaseReference databaseRef(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    public static void trackClick(Context context, String keyword, Food food) {
        Map<String, Object> click = foodRecord(food);
        click.put("keyword", keyword);
        click.put("device", AppUtils.getDeviceId(context));
        databaseRef("prd/database/clicks").push().setValue(click);
    }

    public static void trackLove(Food food) {
        databaseRef("prd/database/loves").push().setValue(foodRecord(food));
    }

    public static void trackShare(Food food) {
        databaseRef("prd/database/shares").push().setValue(foodRecord(food));
    }

    public static void trackSearch(String keyword) {
        databaseRef("prd/database/searches").push().setValue(keyword);
    }

    static Map<String, Object> foodRecord(Food food) {
        Map<String, Object> record = new HashMap<>();
        record.put("no", food.getNo());
        record.put("name", food.getName());
        return record;
    }
}
