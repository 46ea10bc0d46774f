package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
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
    public void planWithItemsSavesAndLoadsBack() {
        Plan plan = new Plan();
        plan.setTitle("Week one");
        plan.setDays(7);
        plan.save();
        PlanItem soup = new PlanItem(plan.getId(), 2, "Lentil soup");
        soup.setTimePeriod(3);
        soup.save();
        PlanItem oats = new PlanItem(plan.getId(), 2, "Overnight oats");
        oats.setTimePeriod(1);
        oats.save();
        new PlanItem(plan.getId(), 3, "Caprese salad").save();

        Plan loaded = Plan.load(Plan.class, plan.getId());
        assertEquals("Week one", loaded.getTitle());
        assertEquals(7, loaded.getDays());
        List<PlanItem> day2 = PlanItemDao.getDayPlanItems(loaded.getId(), 2);
        assertEquals(Arrays.asList("Overnight oats", "Lentil soup"), Arrays.asList(day2.get(0).getTitle(), day2.get(1).getTitle()));
        assertEquals(3, day2.get(1).getTimePeriod());
    }

    @Test
    public void shopItemsComeBackGroupedByTag() {
        new ShopItem(99999999L, "Spinach", "Vegetables").save();
        new ShopItem(99999999L, "Milk", "Dairy").save();
        new ShopItem(99999999L, "Carrots", "Vegetables").save();

        assertEquals(Arrays.asList("Dairy", "Vegetables"), ShopDao.getTagsByPlan(99999999L));
        List<String> vegetables = new ArrayList<>();
        for (ShopItem item : ShopDao.getShopItemsByPlanAndTag(99999999L, "Vegetables")) vegetables.add(item.getTitle());
        assertEquals(Arrays.asList("Carrots", "Spinach"), vegetables);
    }
}
