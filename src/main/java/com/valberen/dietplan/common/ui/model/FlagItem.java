/*
 * Mutable holder for one flag choice: image, key, value and a checked state, all public fields
 * read and set directly.
 */
package com.valberen.dietplan.common.ui.model;

public class FlagItem {
    public String image;
    public String key;
    public String value;
    public boolean checked;

    public FlagItem(String image, String key, String value, boolean checked) {
        this.image = image;
        this.key = key;
        this.value = value;
        this.checked = checked;
    }
}
