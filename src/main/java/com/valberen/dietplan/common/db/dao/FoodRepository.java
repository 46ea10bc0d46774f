/*
 * Searches and samples Food rows for paged lists, group filters, favourites and random picks,
 * mostly by building SQL where strings with asinFilter and foodGroupSqlList. Paged methods return
 * a Pair whose Boolean tells whether the page had any rows. Query errors are printed and turned
 * into an empty result.
 */
package com.valberen.dietplan.common.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.android.gms.common.util.CollectionUtils;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.ArrayList;
import java.util.List;

public class FoodRepository {
	/**
	 * Used only by getFavoriteFoodsPage; the search methods take their own pageSize argument,
	 * which hides this field.
	 */
	private static int pageSize = 50;

	private static Pair<Boolean, List<Food>> searchFoods(String keyword, int currentPage, int pageSize) {
		// Pages are 1-based, and the string is SQLite's "offset,count" form: page 3 with pageSize
		// 50 gives "100,50", which skips 100 rows and takes 50.
		String limit = (currentPage - 1) * pageSize + "," + pageSize;
		List<Food> result = new ArrayList<Food>();
		try {
			if (keyword == null || keyword.trim().length() == 0) {
				result = new Select().from(Food.class)
						.where(asinFilter(null))
						.limit(limit)
						.orderBy("name asc")
						.execute();
			} else {
				// The keyword is uppercased and its quotes are doubled, then it is matched
				// anywhere inside name or foodGroup.
				result = new Select().from(Food.class)
						.where(asinFilter(null)+" and (name like '%" + keyword.toUpperCase().replace("'", "''")
								+ "%' or foodGroup like '%" + keyword.toUpperCase().replace("'", "''") + "%')")
						.limit(limit)
						.orderBy("name asc")
						.execute();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}

		// The Boolean is false both for an empty page and for a query that threw, since result
		// then stays the empty list.
		return new Pair<>(result.size() > 0, result);
	}

	private static String asinFilter(Boolean asin) {
		// null adds no asin condition, because "1==1" is always true. true keeps rows without an
		// asin, and false keeps rows that have one.
		if(asin == null) return "1==1";

		return asin ? "asin is null" : "asin is not null";
	}

    public static List<String> getFoodGroups(Boolean asin) {
        List<String> foodGroups = new ArrayList<>();
        try {
			Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select foodGroup from Food where "+asinFilter(asin)+" group by foodGroup order by foodGroup asc", new String[0]);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String foodGroup = cursor.getString(0);
					if (!TextUtils.isEmpty(foodGroup)) {
						// When asin is TRUE, each name gets a "* " prefix, so "Fruits" becomes "*
						// Fruits". Null and empty group values are skipped.
						foodGroups.add(((Boolean.TRUE.equals(asin))?"* ":"")+foodGroup);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) cursor.close();

		} catch(Exception ex) {
			ex.printStackTrace();
		}
        return foodGroups;
    }

	public static int countFoods() {
		int count = 0;
		try {
			// count(id) yields a single row, so the loop reads that one value. If the query fails,
			// 0 is returned.
			Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select count(id) from food", new String[0]);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					count = cursor.getInt(0);
				} while (cursor.moveToNext());
				cursor.close();
			}
		}  catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	public static Pair<Boolean, List<Food>> searchFoodsInGroups(String keyword, List<String> foodGroups, int currentPage, int pageSize) {
		// A null or empty group list falls back to the keyword search over all groups.
		if(CollectionUtils.isEmpty(foodGroups)) return searchFoods(keyword, currentPage, pageSize);

		String limit = (currentPage - 1) * pageSize + "," + pageSize;
		List<Food> result = new ArrayList<Food>();
		try {
			if (TextUtils.isEmpty(keyword)) {
				// Without a keyword, every food in the listed groups is returned, ordered by name
				// and then image.
				result = new Select().from(Food.class)
						.where(asinFilter(null) + " and foodGroup in " + foodGroupSqlList(foodGroups))
						.limit(limit)
						.orderBy("name, image asc")
						.execute();
			} else {
				if(foodGroups.isEmpty()) {
					result = new Select().from(Food.class)
							.where(asinFilter(null) + " and foodGroup in " + foodGroupSqlList(foodGroups) +" and name like '%" + keyword.toUpperCase().replace("'", "''") + "%'")
							.limit(limit)
							.orderBy("name, image asc")
							.execute();
				} else {
					// Only name is matched against the keyword here, unlike searchFoods, which
					// also matches foodGroup.
					result = new Select().from(Food.class)
							.where(asinFilter(null) + " and foodGroup in " + foodGroupSqlList(foodGroups) +" and name like '%" + keyword.toUpperCase().replace("'", "''") + "%'")
							.limit(limit)
							.orderBy("name, image asc")
							.execute();
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}

		return new Pair<>(result.size() > 0, result);
	}

	private static String foodGroupSqlList(List<String> foodGroups) {
		// Builds a quoted SQL IN list with single quotes doubled: ["Fruits","Nuts"] gives
		// ('Fruits','Nuts'), and a null or empty list gives "()".
		if(CollectionUtils.isEmpty(foodGroups)) return "()";

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("(");
		for(int i = 0; i < foodGroups.size(); i++) {
			stringBuffer.append("'"); stringBuffer.append(foodGroups.get(i).replace("'", "''")); stringBuffer.append("'");
			if(i != foodGroups.size() - 1) stringBuffer.append(",");
		}
		stringBuffer.append(")");
		return stringBuffer.toString();
	}

	/**
	 * Get all favorite foods
	 */
	public static List<Food> getFavoriteFoods() {
		// Returns every row tagged 'favorite' at once; getFavoriteFoodsPage pages the same rows 50
		// at a time.
		return new Select()
				.from(Food.class).where("tag='favorite'").orderBy("name asc").execute();
	}

	public static Pair<Boolean, List<Food>> getFavoriteFoodsPage(int currentPage) {
		String limit = pageSize * (currentPage - 1) + "," + pageSize;
		List<Food> result = new ArrayList<Food>();
		try {
			result = new Select().from(Food.class)
					.where("tag='favorite'")
					.limit(limit)
					.orderBy("name asc")
					.execute();
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return new Pair<>(result.size() > 0, result);
	}

	/**
	 * Get food by No
	 */
	public static Food getFoodByNo(String no) {
		// executeSingle returns one matching row, or null when no row has this number.
		return new Select()
				.from(Food.class)
				.where("no=?", no)
				.executeSingle();
	}

	public static Food getByAsin(String asin) {
		return new Select()
				.from(Food.class)
				.where("asin=?", asin)
				.executeSingle();
	}

	/**
	 * A food counts as downloaded when any row carries the given asin.
	 */
	public static boolean isDownloaded(String asin) {
		return getByAsin(asin) != null;
	}

    public static List<Food> getRandomFoods(String foodGroup) {
	    // Without a group, four random foods come from the whole table. Otherwise four come from
	    // that one group, which is quoted through foodGroupSqlList.
	    if(TextUtils.isEmpty(foodGroup)) {
            return new Select()
                    .from(Food.class).where(asinFilter(null))
                    .orderBy("RANDOM()").limit(4).execute();
        }

		List<String> foodGroups = new ArrayList<>();
		foodGroups.add(foodGroup);

        return new Select()
                .from(Food.class).where(asinFilter(null)+" and foodGroup in "+foodGroupSqlList(foodGroups))
                .orderBy("RANDOM()").limit(4).execute();
    }

	public static List<Food> getRandomFoodsWithImage() {
		return new Select()
				.from(Food.class).where("image is not null")
				.orderBy("RANDOM()").limit(3).execute();
	}

	public static boolean hasFoodImage(String image) {
		// True when at least one food uses this exact image value.
		return new Select()
				.from(Food.class).where("image=?", image)
				.orderBy("name asc").executeSingle() != null;
	}
}
