package com.valberen.dietplan.common.ui.model;

public class RecipeItem {
    private String name;
    private String code;
    private String description;
    private String image;
    private int count;

    public RecipeItem() {
    }

    public RecipeItem(String name, String code, String description, int count) {
        this.name = name;
        this.code = code;
        this.description = description;
        this.count = count;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
