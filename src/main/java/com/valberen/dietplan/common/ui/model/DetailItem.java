/*
 * Plain holder for one detail row: title, caption, subtitle, body, a count, an enabled flag and an
 * extra string.
 */
package com.valberen.dietplan.common.ui.model;

public class DetailItem {
    private String title;
    private String caption;
    private String subtitle;
    private String body;
    private int count;
    private boolean enabled;
    private String extra;

    /**
     * Leaves every field null, 0 or false; subtitle and count then stay that way, since they have
     * no setters.
     */
    public DetailItem() {
    }

    /**
     * Fills every field but extra, which only setExtra sets.
     */
    public DetailItem(String title, String caption, String subtitle, String body, int count, boolean enabled) {
        this.title = title;
        this.caption = caption;
        this.subtitle = subtitle;
        this.body = body;
        this.count = count;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
