/*
 * Mutable plan entry with public fields; the four-argument constructor leaves tag null, so callers
 * that need a tag assign it directly.
 */
package com.valberen.dietplan.common.ui.model;

public class PlanItem2 {
    public String title;
    public String subtitle;
    public String image;
    public String tag;
    public int groupId;

    public PlanItem2() {
    }

    public PlanItem2(String title, String subtitle, String image, int groupId) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.groupId = groupId;
    }
}
