/*
 * Immutable nutrient row holding a name, dv, amount and unit as strings exactly as passed to the
 * constructor, with no parsing, conversion or validation of any of them.
 */
package com.valberen.dietplan.common.ui.model;

public class Nutrition {
    private String name;
    private String dv;
    private String amount;
    private String unit;

    public Nutrition(String name, String dv, String amount, String unit) {
        this.name = name;
        this.dv = dv;
        this.amount = amount;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getDv() {
        return dv;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }
}
