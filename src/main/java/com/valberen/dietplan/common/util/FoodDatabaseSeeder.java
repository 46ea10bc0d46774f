/*
 * Loads the bundled food data into the food table in four stages. Each stage is gated by a check
 * for one known asin row. Each import reads a '$'-separated asset file line by line and collects
 * the rows into batches of 100. insertFoods writes each batch inside its own transaction and then
 * empties the list so the reader loop can refill it. The first stage also saves shop categories
 * and, once all of its foods exist, applies group assignments from a category file.
 */
package com.valberen.dietplan.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.recipe.mealplan.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FoodDatabaseSeeder {

    /**
     * Each stage runs only if its marker row is missing, so calling this again after a completed
     * seed does nothing. A stage whose marker row is still absent runs again on the next call.
     */
    public static void seedDatabase(Context context) {
        if (!isSeed1Loaded()) {
            importDataFile7(context);
            // Shop categories are created only together with the first food set, so they are not
            // saved again once that stage's marker row exists.
            importShopCategories(context);
        }

        if (!isSeed2Loaded()) {
            importDataFile8(context);
        }

        if (!isSeed3Loaded()) {
            importDataFile9(context);
        }

        if (!isSeed4Loaded()) {
            importDataFile10(context);
        }
    }

    /**
     * getByAsin returning a row means this stage's data is already in the table.
     */
    public static boolean isSeed1Loaded() {
        return FoodRepository.getByAsin("141F1F4ED7AA8D0E5C6ACC4DFB4419F8") != null;
    }

    public static boolean isSeed2Loaded() {
        return FoodRepository.getByAsin("13e077db-757e-344a-afe5-dccab6472151") != null;
    }

    public static boolean isSeed3Loaded() {
        return FoodRepository.getByAsin("d56fb1fc-1c6e-3c94-913d-df98f1eb56d6") != null;
    }

    public static boolean isSeed4Loaded() {
        return FoodRepository.getByAsin("8b1b5b3c-81e5-33fb-b27a-6d8e159cee1a") != null;
    }

    /**
     * Saves one ShopCate per entry of the string array, in array order, each with the flag value
     * "n".
     */
    public static void importShopCategories(Context context) {
        for (String name : context.getResources().getStringArray(R.array.shop_categories)) {
            new ShopCate(name, "n").save();
        }
    }

    /**
     * Follows the same steps as importDataFile7 for a different asset file, without the category
     * update.
     */
    public static void importDataFile10(Context context) {
        BufferedReader reader = null;
        try {
            SQLiteDatabase database = ActiveAndroid.getDatabase();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/10.data.txt")));
            String mLine;
            int lineNo = 1;
            List<String[]> foodList = new ArrayList<>();

            while ((mLine = reader.readLine()) != null) {
                // The '$' is escaped because split takes a regex. Each line is expected to read
                // name$asin$no, optionally followed by $image and $group.
                String[] strings = mLine.split("\\$");
                foodList.add(strings);

                if (foodList.size() == 100) {
                    insertFoods(database, foodList, new ArrayList<String[]>());
                    System.out.println(lineNo);
                }
                lineNo++;
            }

            // Writes whatever is left after the loop. If the file length is a multiple of 100,
            // this runs an empty transaction.
            insertFoods(database, foodList, new ArrayList<String[]>());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as importDataFile10, reading the data/9 asset.
     */
    public static void importDataFile9(Context context) {
        BufferedReader reader = null;
        try {
            SQLiteDatabase database = ActiveAndroid.getDatabase();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/9.data.txt")));
            String mLine;
            int lineNo = 1;
            List<String[]> foodList = new ArrayList<>();

            while ((mLine = reader.readLine()) != null) {
                String[] strings = mLine.split("\\$");
                foodList.add(strings);

                if (foodList.size() == 100) {
                    insertFoods(database, foodList, new ArrayList<String[]>());
                    System.out.println(lineNo);
                }
                lineNo++;
            }

            insertFoods(database, foodList, new ArrayList<String[]>());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as importDataFile10, reading the data/8 asset.
     */
    public static void importDataFile8(Context context) {
        BufferedReader reader = null;
        try {
            SQLiteDatabase database = ActiveAndroid.getDatabase();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/8.data.txt")));
            String mLine;
            int lineNo = 1;
            List<String[]> foodList = new ArrayList<>();

            while ((mLine = reader.readLine()) != null) {
                String[] strings = mLine.split("\\$");
                foodList.add(strings);

                if (foodList.size() == 100) {
                    insertFoods(database, foodList, new ArrayList<String[]>());
                    System.out.println(lineNo);
                }
                lineNo++;
            }

            insertFoods(database, foodList, new ArrayList<String[]>());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void importDataFile7(Context context) {
        BufferedReader reader = null;
        try {
            SQLiteDatabase database = ActiveAndroid.getDatabase();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/7.data.txt")));
            String mLine;
            int lineNo = 1;
            List<String[]> foodList = new ArrayList<>();
            // Any exception from reading or splitting ends the import at that point. Batches
            // already written stay committed.
            while ((mLine = reader.readLine()) != null) {
                String[] strings = mLine.split("\\$");
                foodList.add(strings);

                if (foodList.size() == 100) {
                    insertFoods(database, foodList, new ArrayList<String[]>());
                    System.out.println(lineNo);
                }
                lineNo++;
            }

            insertFoods(database, foodList, new ArrayList<String[]>());
            // This runs after every food row is inserted, so each asin update can find its row.
            // The empty food list makes the call apply only the group updates.
            insertFoods(database, new ArrayList<String[]>(), readCategoryFile(context)); // update the food groups of the imported foods
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads asin$group pairs and keeps only the first two fields of each line. A line with fewer
     * than two fields throws, which is caught, so the pairs read before it are still returned.
     */
    public static List<String[]> readCategoryFile(Context context) {
        List<String[]> catList = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/7.cate.txt")));
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                String[] strings = mLine.split("\\$");
                catList.add(new String[]{strings[0], strings[1]});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return catList;
    }

    /**
     * Make the import as batch
     */
    private static void insertFoods(SQLiteDatabase database, List<String[]> foodList, List<String[]> foodCats) {
        // Null lists skip the whole call, including the category updates.
        if (foodList == null || foodCats == null) return;

        database.beginTransaction();
        try {

            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < foodList.size(); i++) {
                // Each row needs at least three fields. A shorter row throws, and the catch then
                // rolls back and drops the entire batch.
                String[] fields = foodList.get(i);
                contentValues.clear();
                String name = fields[0];
                String asin = fields[1];
                String no = fields[2];
                String image = "";
                if (fields.length >= 4) {
                    image = fields[3];
                }
                String cate = "";
                if (fields.length >= 5) {
                    cate = fields[4];
                }

                contentValues.put("name", name);
                if (!TextUtils.isEmpty(asin)) {
                    contentValues.put("asin", asin);
                }
                contentValues.put("no", no);
                // The cate column is always "recipe"; the optional fifth field goes to foodGroup
                // instead.
                contentValues.put("cate", "recipe"); // DEFAULT VALUE
                if (!TextUtils.isEmpty(asin)) {
                    contentValues.put("asin", asin);
                }
                if (!TextUtils.isEmpty(image)) {
                    contentValues.put("image", image);
                }
                if (!TextUtils.isEmpty(cate)) {
                    contentValues.put("foodGroup", cate);
                }

                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a
                // rejected row doesn't abort the batch.
                database.insert("food", null, contentValues);
            }
            // update categories

            ContentValues catValues = new ContentValues();
            // catValues is reused, and each put replaces the previous foodGroup value. Every row
            // whose asin matches is updated.
            for (String[] foodCat : foodCats) {
                String asin = foodCat[0];
                catValues.put("foodGroup", foodCat[1]);
                database.update("food", catValues, "asin=?", new String[]{asin});
                System.out.println("update: " + asin);
            }

            // Without this mark, endTransaction rolls back, which is what happens when the catch
            // branch runs.
            database.setTransactionSuccessful();

            // The caller's list is cleared on both success and failure. The reader loop depends on
            // this to restart its count of 100.
            foodList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            foodList.clear();
        } finally {
            database.endTransaction();
        }
    }
}
