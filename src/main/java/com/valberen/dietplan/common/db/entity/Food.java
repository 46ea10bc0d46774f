/*
 * ActiveAndroid model for the food table: each field maps to the column named in its @Column. Text
 * fields carry the name, numbers and labels; the calories are whole numbers, and protein, carb and
 * fat are decimals. FoodListAdapter reads a food to draw its row, using mainCalories, serving, tag
 * and image.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "food")
public class Food extends Model {

    @Column(name = "name")
    private String name;

    @Column(name = "no")
    private String no;

    @Column(name = "asin")
    private String asin;

    @Column(name = "image")
    private String image;

    @Column(name = "cate")
    private String cate;

    @Column(name = "foodGroup")
    private String foodGroup;

    @Column(name = "tag")
    private String tag;

    /**
     * Stored in the description column though the field is desc; the column name, not the field
     * name, is what the table holds.
     */
    @Column(name = "description")
    private String desc;

    @Column(name = "data")
    private String data;

    @Column(name = "serving")
    private String serving;

    /**
     * Both calorie columns are long; FoodListAdapter shows mainCalories as kcal only when it is
     * above zero.
     */
    @Column(name = "calories")
    private long calories;

    @Column(name = "mainCalories")
    private long mainCalories;

    @Column(name = "protein")
    private double protein;

    @Column(name = "carb")
    private double carb;

    @Column(name = "fat")
    private double fat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getFoodGroup() {
        return foodGroup;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A tag equal to favorite, in any letter case, makes FoodListAdapter show the favourite mark.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * data, serving and the nutrition values have no setters here, so they keep what ActiveAndroid
     * loaded from the row.
     */
    public String getData() {
        return data;
    }

    public String getServing() {
        return serving;
    }

    public long getCalories() {
        return calories;
    }

    public long getMainCalories() {
        return mainCalories;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }
}
