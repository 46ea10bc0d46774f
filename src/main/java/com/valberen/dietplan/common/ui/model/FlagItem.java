package com.valberen.dietplan.common.ui.model;

public class FlagItem {
    public String title;
    public String key;
    public String value;
    public boolean checked;

    public FlagItem(String title, String key, String value, boolean checked) {
        this.title = title;
        this.key = key;
        this.value = value;
        this.checked = checked;
    }
}
