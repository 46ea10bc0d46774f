/*
 * Mutable holder for a pin's image, link source and url strings, each null until its setter is
 * called.
 */
package com.valberen.dietplan.common.web.models;

public class Pin {
    private String image;
    private String linkSource;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLinkSource() {
        return linkSource;
    }

    public void setLinkSource(String linkSource) {
        this.linkSource = linkSource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
