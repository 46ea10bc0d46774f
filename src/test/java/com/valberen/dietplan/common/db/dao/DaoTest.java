/*
 * Checks that ShopDao returns one plan's items of one tag ordered by title: items saved as Spinach
 * then Carrots come back as Carrots then Spinach.
 */
package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.entity.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void shopItemsOfATagComeBackByTitle() {
        // Both items share plan id 99999999 and the tag "Vegetables", so the query's two filters
        // match both of them.
        new ShopItem(99999999L, "Spinach", "Vegetables").save();
        new ShopItem(99999999L, "Carrots", "Vegetables").save();

        List<String> vegetables = new ArrayList<>();
        for (ShopItem item : ShopDao.getShopItemsByPlanAndTag(99999999L, "Vegetables")) vegetables.add(item.getTitle());
        assertEquals(Arrays.asList("Carrots", "Spinach"), vegetables);
    }
}
