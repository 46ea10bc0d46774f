/*
 * Plain list-row data with four public string fields, all null until assigned.
 */
package com.valberen.dietplan.common.ui.model;

public class SimpleItem {
    public String image;
    public String subtitle;
    public String footer;
    public String recipeId;
}
