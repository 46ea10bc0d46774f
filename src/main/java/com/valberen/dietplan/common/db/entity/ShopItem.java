/*
 * ActiveAndroid model for one shopping-list row. A row is either a custom item tied to a plan, or
 * an item taken from a recipe ingredient with its food and ingredient numbers. status starts at 0
 * and changes only through setStatus.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ShopItem")
public class ShopItem extends Model {

    @Column(name = "planId")
    private long planId;

    @Column(name = "title")
    private String title;

    @Column(name = "tag")
    private String tag;

    @Column(name = "foodNo")
    private String foodNo;

    @Column(name = "ingredientNo")
    private String ingredientNo;

    @Column(name = "status")
    private long status;

    /**
     * Needed by ActiveAndroid to build rows loaded from the table; fields stay at their defaults
     * until it fills them.
     */
    public ShopItem() {
        super();
    }

    public ShopItem(long planId, String title, String tag) {
        super();
        this.planId = planId;
        this.title = title;
        this.tag = tag;
        // Listed under RecipeShopFragment's "Custom List" group until a recipe number is set.
        this.foodNo = "Custom List";
    }

    /**
     * Recipe form: planId stays 0 and tag null until setters fill them. foodNo names the group the
     * item is listed under, as Custom List does for custom items.
     */
    public ShopItem(String foodNo, String ingredientNo, String title) {
        super();
        this.foodNo = foodNo;
        this.ingredientNo = ingredientNo;
        this.title = title;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public void setIngredientNo(String ingredientNo) {
        this.ingredientNo = ingredientNo;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
