/*
 * Fixed step of a recipe's directions: its recipe id, sequence label and text; only seq and text
 * can be read.
 */
package com.valberen.dietplan.common.ui.model;

public class Direction {
    private String recipeId;
    private String seq;
    private String text;

    public Direction(String recipeId, String seq, String text) {
        this.recipeId = recipeId;
        this.seq = seq;
        this.text = text;
    }

    public String getSeq() {
        return seq;
    }

    public String getText() {
        return text;
    }
}
