/*
 * Manages ShopItem rows, each linked to a plan by planId, to a food by foodNo, and grouped by a
 * tag. Lookups, deletes and updates use ActiveAndroid queries. The distinct title, tag and foodNo
 * lists come from raw SQL cursors, where an error is printed and whatever was collected so far is
 * returned.
 */
package com.valberen.dietplan.common.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShopDao {
    public static boolean isInPlan(String tag, String ingredientNo) {
        // An empty ingredientNo or tag answers false without a query. Rows with planId 0 or less
        // never count as being in a plan.
        if(TextUtils.isEmpty(ingredientNo) || TextUtils.isEmpty(tag)) return false;

        return new Select()
                .from(ShopItem.class).where("planId>0 and tag=? and ingredientNo=?", tag, ingredientNo)
                .exists();
    }

    public static void deleteShopItem(String tag, String ingredientNo) {
        // Deletes every row that matches both tag and ingredientNo, not just the first one.
        new Delete()
                .from(ShopItem.class)
                .where("tag=? and ingredientNo=?", tag, ingredientNo)
                .execute();
    }

    public static void deleteShopItemsByTag(String tag) {
        new Delete()
                .from(ShopItem.class)
                .where("tag=?", tag)
                .execute();
    }

    public static void deleteIngredients(String foodNo) {
        // Removes all rows that belong to one food, matched by foodNo.
        new Delete()
                .from(ShopItem.class)
                .where("foodNo=?", foodNo)
                .execute();
    }

    public static void clearTag(String tag) {
        // Keeps the rows but sets their tag to null, so they drop out of getAllTags and
        // getTagsByPlan, which skip null or empty tags.
        new Update(ShopItem.class)
                .set("tag=null")
                .where("tag=?", tag)
                .execute();
    }

    public static List<String> getAllShopItemTitles(String typedText) {
        // Empty typedText returns an empty list. Any other text returns every distinct title in
        // the table, sorted, without filtering by that text.
        if (TextUtils.isEmpty(typedText)) return new ArrayList<>();

        List<String> ingredients = new ArrayList<>();
        try {
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select distinct title from ShopItem order by title asc", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String ingredient = cursor.getString(0);
                    ingredients.add(ingredient);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ingredients;
    }

    public static List<ShopItem> getShopItemsByPlan(long planId) {
        return new Select()
                .from(ShopItem.class).where("planId=?", planId)
                .orderBy("title asc").execute();
    }

    public static List<ShopItem> getShopItemsByFood(String foodNo) {
        return new Select()
                .from(ShopItem.class)
                .where("foodNo=?", foodNo)
                .execute();
    }

    public static List<ShopItem> getShopItemsByTag(String tag) {
        return new Select()
                .from(ShopItem.class).where("tag=?", tag)
                .orderBy("title asc").execute();
    }

    public static List<ShopItem> getShopItemsByPlanAndTag(long planId, String tag) {
        // An empty tag, or one equal to Constants.allFilter ignoring case, means no tag filter, so
        // every item in the plan is returned.
        if (TextUtils.isEmpty(tag) || Constants.allFilter.equalsIgnoreCase(tag)) {
            return getShopItemsByPlan(planId);
        }

        return new Select()
                .from(ShopItem.class).where("planId=? and tag=?", planId, tag)
                .orderBy("title asc").execute();
    }

    public static List<String> getTagsByPlan(long planId) {
        List<String> tags = new ArrayList<>();
        try {
            // planId is a long, so concatenating it puts a plain number into the SQL. group by
            // gives one row per distinct tag, in sorted order.
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select tag from ShopItem where planId="+planId+" group by tag order by tag asc", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String tag = cursor.getString(0);
                    if (!TextUtils.isEmpty(tag)) {
                        tags.add(tag);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();

        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return tags;
    }

    public static List<String> getFoodNos() {
        List<String> foodNoList = new ArrayList<>();
        try {
            // group by foodNo yields each food number once, in no requested order. Null or empty
            // values are dropped.
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select foodNo from ShopItem group by foodNo", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String foodNo = cursor.getString(0);
                    if (!TextUtils.isEmpty(foodNo)) {
                        foodNoList.add(foodNo);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();

        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return foodNoList;
    }

    public static List<String> getAllTags() {
        List<String> tags = new ArrayList<>();
        try {
            // Works like getTagsByPlan but across all plans and without an order by clause.
            Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select tag from ShopItem group by tag", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String tag = cursor.getString(0);
                    if (!TextUtils.isEmpty(tag)) {
                        tags.add(tag);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();

        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return tags;
    }
}
