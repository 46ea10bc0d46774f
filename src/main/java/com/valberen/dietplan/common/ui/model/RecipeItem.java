/*
 * Mutable bean for a recipe entry: name, code, asin, recipeId and an int iconRes, each reachable
 * through a plain getter and setter with no checks or side effects.
 */
package com.valberen.dietplan.common.ui.model;

public class RecipeItem {
    private String name;
    private String code;
    private String asin;
    private String recipeId;
    private int iconRes;

    public RecipeItem() {
    }

    /**
     * recipeId is not taken here and stays null until setRecipeId is called; the no-argument
     * constructor instead leaves every string null and iconRes at 0.
     */
    public RecipeItem(String name, String code, String asin, int iconRes) {
        this.name = name;
        this.code = code;
        this.asin = asin;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
