/*
 * ActiveAndroid entity for the Plan table holding a plan's title, day count, added time, a demo
 * string and a tag, exposed through plain getters and setters with no checks.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Plan")
public class Plan extends Model {
    /**
     * Fixed tag value that callers can store in or compare against the tag column.
     */
    public static final String TAG_MEAL_PLAN = "meal_plan";

    @Column(name = "title")
    private String title;

    @Column(name = "days")
    private int days;

    @Column(name = "dateAdded")
    private long dateAdded;

    @Column(name = "demo")
    private String demo;

    @Column(name = "tag")
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
