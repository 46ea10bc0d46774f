package com.valberen.dietplan.common.ui.model;

public class SimpleItem {
    public String title;
    public String subtitle;
    public String footer;
    public String iconUrl;
}
