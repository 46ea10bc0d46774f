/*
 * Persists one user's body profile as a row in the ActiveAndroid table Goals: sex, age, height,
 * weight, body fat, activity, target and modified times, and a sync value. Height and weight pass
 * through UnitPreferences both ways: setters store the result of toStoredHeight or toStoredWeight,
 * and getters return toDisplayHeight or toDisplayWeight of the stored column. getOriginHeight and
 * getOriginWeight return the stored column untouched, as does direct access to the public weight
 * field. getSexValue and isCompleted read the stored fields directly.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.dietplan.common.util.UnitPreferences;
import com.valberen.dietplan.recipe.mealplan.R;

@Table(name = "Goals")
public class Goal extends Model {

    /**
     * Defaults to 1, which getSexValue maps to the female label; 0 maps to the male label and any
     * other value to "--".
     */
    @Column(name = "sex")
    private long sex = 1;

    @Column(name = "age")
    private long age;

    @Column(name = "height")
    private double height;

    @Column(name = "weight")
    public double weight;

    @Column(name = "body_fat")
    private double fat;

    @Column(name = "activity")
    private long activity;

    @Column(name = "dateTarget")
    private long dateTarget;

    @Column(name = "dateModifed")
    private long dateModifed;

    @Column(name = "sync")
    private long sync;

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public long getDateTarget() {
        return dateTarget;
    }

    public void setDateTarget(long dateTarget) {
        this.dateTarget = dateTarget;
    }

    public long getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(long dateModifed) {
        this.dateModifed = dateModifed;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    /**
     * Returns the stored column passed through toDisplayHeight, so a value given to setHeight
     * comes back through toStoredHeight and then toDisplayHeight.
     */
    public double getHeight() {
        return UnitPreferences.toDisplayHeight(height);
    }

    public void setHeight(double height) {
        this.height = UnitPreferences.toStoredHeight(height);
    }

    /**
     * Raw stored height with no display conversion applied.
     */
    public double getOriginHeight() {
        return height;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public double getWeight() {
        return UnitPreferences.toDisplayWeight(weight);
    }

    public double getOriginWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = UnitPreferences.toStoredWeight(weight);
    }

    public String getSexValue(Context context) {
        if(sex == 1){
            return context.getString(R.string.label_female);
        } else if(sex == 0){
            return context.getString(R.string.label_male);
        } else {
            return "--";
        }
    }

    /**
     * Complete only when sex is non-negative and height, weight and age are all positive; a fresh
     * Goal passes on sex (default 1) but fails on the zero height, weight and age. Height and
     * weight are compared in stored form.
     */
    public boolean isCompleted(){
        return sex >=0 && height > 0 && weight > 0 && age > 0;
    }
}
