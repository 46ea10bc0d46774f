/*
 * Reads and removes PlanItem rows keyed by plan, day and time period, and lists distinct item
 * titles across all plans.
 */
package com.valberen.dietplan.common.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.valberen.dietplan.common.db.entity.PlanItem;

import java.util.ArrayList;
import java.util.List;

public class PlanItemDao {
	public static List<PlanItem> getPlanItemsByTimePeriod(long planId, long day, long timePeriod) {
		return new Select()
			.from(PlanItem.class)
			.where("planId=? and day=? and timePeriod=?", planId, day, timePeriod)
			.orderBy("title asc")
			.execute();
	}

	public static List<String> getPlanItemTitles(String typedText) {
        // Only an empty typedText short-circuits. Any other text returns every distinct title in
        // the table, sorted, without filtering by that text.
        if (TextUtils.isEmpty(typedText)) return new ArrayList<>();

        List<String> planItemTitle = new ArrayList<>();
        try {
			Cursor cursor = ActiveAndroid.getDatabase().rawQuery("select distinct title from PlanItem order by title asc", new String[0]);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String title = cursor.getString(0);
					planItemTitle.add(title);
				} while (cursor.moveToNext());
			}
			if (cursor != null) cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        return planItemTitle;
    }

	public static List<PlanItem> getDayPlanItems(long planId, long day) {
		// A day's items come grouped by timePeriod and are sorted by title within each period.
		return new Select()
			.from(PlanItem.class)
			.where("planId=? and day=?", planId, day)
			.orderBy("timePeriod, title asc")
			.execute();
	}

	public static void deletePlanItems(long planId) {
		// Removes the plan's rows outright, unlike unlinkPlanItems, which keeps them.
		new Delete()
			.from(PlanItem.class).where("planId=?", planId)
			.execute();
	}
	
	public static void unlinkPlanItems(long planId) {
		// Keeps the rows but moves them to planId 0, so lookups by the old plan id no longer find
		// them.
		new Update(PlanItem.class).set("planId=?", 0).where("planId=?", planId).execute();
	}
}
