package com.valberen.dietplan.common.db.entity;

/**
 * A bookmarked meal plan, read from the JSON kept in Plan.demo.
 */
public class FavoriteMealPlan {
    private String title;
    private String url;
    private String imageUrl;

    public FavoriteMealPlan(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
