/*
 * Queries Cookbook rows in three ways: a search whose where clause is built as one SQL string, a
 * full list ordered by title, and a daily pick that is pinned to a date through the memo column.
 */
package com.valberen.dietplan.common.db.dao;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.Cookbook;
import com.valberen.dietplan.common.util.AppUtils;

import java.util.Date;
import java.util.List;

public class CookbookDao {
    public static List<Cookbook> searchCookbooks(String keyword, String device, String category) {
        // Starting with "1=1" lets each optional filter be appended as " and ...". With all three
        // arguments empty, every cookbook matches.
        StringBuilder where = new StringBuilder();
        where.append("1=1");

        if(!TextUtils.isEmpty(device)) {
            where.append(String.format(" and device='%s'", device.replace("'", "''")));
        }

        if(!TextUtils.isEmpty(category)) {
            where.append(String.format(" and category='%s'", category.replace("'", "''")));
        }

        if(!TextUtils.isEmpty(keyword)) {
            where.append(" and lower(title) like '%");
            where.append(keyword.toLowerCase().replace("'", "''"));
            where.append("%'");
        }

        return new Select()
                .from(Cookbook.class)
                .where(where.toString())
                .execute();
    }

    public static List<Cookbook> getAllCookbooks() {
        return new Select()
                .from(Cookbook.class)
                .orderBy("title")
                .execute();
    }

    public static List<Cookbook> getDailyCookbook(Date today) {
        String memo = String.valueOf(AppUtils.dateToLong(today));
        List<Cookbook> list = new Select().from(Cookbook.class).where("memo = ?", memo).execute();
        // If no row is stamped with this date, one random row is stamped with the memo and saved,
        // so later calls for the same date return that row. An empty table yields an empty list.
        if(list == null || list.isEmpty()) {
            list = new Select().from(Cookbook.class).orderBy("RANDOM()").limit(1).execute();
            if (list != null && !list.isEmpty()) {
                Cookbook cookbook = list.get(0);
                cookbook.setMemo(memo);
                cookbook.save();
            }
        }

        return list;
    }
}
