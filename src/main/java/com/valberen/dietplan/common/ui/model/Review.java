/*
 * Immutable review record filled in one constructor call; only userId, name, dateTime and review
 * have getters.
 */
package com.valberen.dietplan.common.ui.model;

public class Review {
    private String userId;
    private String name;
    /**
     * dateTime is stored as a string in whatever format the caller supplies; nothing here parses
     * or checks it.
     */
    private String dateTime;
    private String review;
    private String image;
    private double rating;

    public Review(String userId, String name, String dateTime, String review, String image, double rating) {
        this.userId = userId;
        this.name = name;
        this.dateTime = dateTime;
        this.review = review;
        this.image = image;
        this.rating = rating;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getReview() {
        return review;
    }
}
