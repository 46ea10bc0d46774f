/*
 * One ingredient line of a recipe: its recipe id, id and text are fixed, and added is the one flag
 * that can change.
 */
package com.valberen.dietplan.common.ui.model;

public class Ingredient {
    private String recipeId;
    private String id;
    private String text;
    private boolean added;

    public Ingredient(String recipeId, String id, String text, boolean added) {
        this.recipeId = recipeId;
        this.id = id;
        this.text = text;
        this.added = added;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
