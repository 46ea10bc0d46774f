package com.valberen.dietplan.common.ui.model;

public class PlanItem2 {
    public String title;
    public String subtitle;
    public String note;
    public String tag;
    public int groupId;

    public PlanItem2() {
    }

    public PlanItem2(String title, String subtitle, String note, int groupId) {
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
        this.groupId = groupId;
    }
}
