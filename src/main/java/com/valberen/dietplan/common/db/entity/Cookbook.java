/*
 * ActiveAndroid model for rows of the Cookbook table, one book each. Its title, asin, book file
 * name and download and image URLs are read through getters, and memo is the only field that code
 * sets.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Cookbook")
public class Cookbook extends Model {

    @Column(name = "title")
    private String title;

    @Column(name = "device")
    private String device;

    @Column(name = "category")
    private String category;

    @Column(name = "memo")
    private String memo;

    @Column(name = "asin")
    private String asin;

    @Column(name = "bookFileName")
    private String bookFileName;

    @Column(name = "downloadUrl")
    private String downloadUrl;

    @Column(name = "imageUrl")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    /**
     * memo has no getter here; setting it changes only the object until the model is saved.
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAsin() {
        return asin;
    }

    public String getBookFileName() {
        return bookFileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
