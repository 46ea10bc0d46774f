/*
 * Reads shop categories through ActiveAndroid queries, either as full ShopCate rows sorted by name
 * or as a plain array of names.
 */
package com.valberen.dietplan.common.db.dao;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.ShopCate;

import java.util.List;

public class CategoryRepository {

    public static List<ShopCate> getAllShopCategories() {
        return new Select()
                .from(ShopCate.class)
                .orderBy("name asc")
                .execute();
    }

    public static String[] getShopCategoryNames() {
        // This list is ordered by Id, not by name as in getAllShopCategories, so index i of the
        // returned array holds the name of the i-th row by Id.
        List<ShopCate> list = new Select().from(ShopCate.class).orderBy("Id").execute();
        String[] categories = new String[list.size()];
        for(int i = 0; i < list.size(); i++) {
            categories[i] = list.get(i).getName();
        }
        return categories;
    }
}
