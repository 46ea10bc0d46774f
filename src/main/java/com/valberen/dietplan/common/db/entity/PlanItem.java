/*
 * ActiveAndroid entity for one entry of the PlanItem table: a food or free-text item placed in a
 * plan by plan id, day and time period, with copied nutrient values, serving data and a calorie
 * count. Constructors cover bare items, titled entries and food-based entries that derive calories
 * from fat, protein and carbohydrate. isValid checks required fields, compareTo orders by
 * dateAdded, and toClone produces an unsaved copy of all column values. The static helpers load,
 * delete and doPlan work directly against the database by id or create and save a new row at once.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.dietplan.common.util.AppUtils;

@Table(name = "PlanItem")
public class PlanItem extends Model implements Comparable<PlanItem> {

    @Column(name = "planId")
    private long planId;

    @Column(name = "title")
    private String title;

    @Column(name = "foodNo")
    private String foodNo;

    @Column(name = "count")
    private long count;

    @Column(name = "dateAdded")
    private long dateAdded;

    @Column(name = "foodFat")
    private double foodFat;

    @Column(name = "foodFiber")
    private double foodFiber;

    @Column(name = "foodServings")
    private String foodServings;

    @Column(name = "foodProtein")
    private double foodProtein;

    @Column(name = "foodCarb")
    private double foodCarb;

    @Column(name = "foodServingNum")
    private double foodServingNum;

    @Column(name = "foodCalories")
    private long foodCalories;

    @Column(name = "target")
    private long target;

    @Column(name = "timePeriod")
    private long timePeriod;

    @Column(name = "link")
    private String link;

    @Column(name = "type")
    private long type;

    @Column(name = "image")
    private String image;

    @Column(name = "day")
    private long day;

    /**
     * Stamps dateAdded with AppUtils.getTodayDateLong; the (planId, day, title) and food-based
     * (servingNum, food, timePeriod) constructors leave it at 0, so isValid reports the date
     * message until it is set.
     */
    public PlanItem() {
        super();
        this.dateAdded = AppUtils.getTodayDateLong();
    }

    public PlanItem(long planId, long day, String title) {
        super();
        this.planId = planId;
        this.day = day;
        this.title = title;
    }

    public PlanItem(String title, long count, long dateAdded) {
        super();
        this.title = title;
        this.count = count;
        this.dateAdded = dateAdded;
    }

    /**
     * Copies name, number, macros and serving text from the food; fiber, planId, day and target
     * stay 0.
     */
    public PlanItem(double foodServingNum, Food food, long timePeriod) {
        super();
        this.title = food.getName();
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        // Calories are 9 per gram of fat and 4 per gram of protein and carbohydrate, rounded; e.g.
        // fat 10, protein 20, carb 30 gives 90 + 80 + 120 = 290.
        this.foodCalories = Math.round(foodFat * 9 + foodProtein * 4 + foodCarb * 4);
        // The product from AppUtils.multiply is truncated toward zero by longValue, so fractional
        // calories are dropped rather than rounded.
        this.count = Double.valueOf(AppUtils.multiply(foodServingNum, foodCalories)).longValue();
        this.foodServings = food.getServing();
    }

    /**
     * Same derivation as the constructor above, but also sets planId and the supplied dateAdded.
     */
    public PlanItem(long planId, double foodServingNum, Food food, long dateAdded, long timePeriod) {
        super();
        this.planId = planId;
        this.title = food.getName();
        this.dateAdded = dateAdded;
        this.timePeriod = timePeriod;
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        this.foodCalories = Math.round(foodFat * 9 + foodProtein * 4 + foodCarb * 4);
        this.count = Double.valueOf(AppUtils.multiply(foodServingNum, foodCalories)).longValue();
        this.foodServings = food.getServing();
    }

    public PlanItem(long planId, long day, long timePeriod) {
        super();
        this.dateAdded = AppUtils.getTodayDateLong();
        this.planId = planId;
        this.day = day;
        this.timePeriod = timePeriod;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public double getFoodFat() {
        return foodFat;
    }

    /**
     * Widens an int into the double fat field; setFoodFat(double) below does the same for double
     * arguments.
     */
    public void setFoodFat(int foodFat) {
        this.foodFat = foodFat;
    }

    public String getFoodServings() {
        return foodServings;
    }

    public void setFoodServings(String foodServings) {
        this.foodServings = foodServings;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public void setFoodNo(String foodNo) {
        this.foodNo = foodNo;
    }

    public long getFoodCalories() {
        return foodCalories;
    }

    public void setFoodCalories(long foodCalories) {
        this.foodCalories = foodCalories;
    }

    public double getFoodProtein() {
        return foodProtein;
    }

    public void setFoodProtein(double foodProtein) {
        this.foodProtein = foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public void setFoodCarb(double foodCarb) {
        this.foodCarb = foodCarb;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public void setFoodServingNum(double foodServingNum) {
        this.foodServingNum = foodServingNum;
    }

    public long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(long timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setFoodFat(double foodFat) {
        this.foodFat = foodFat;
    }

    public double getFoodFiber() {
        return foodFiber;
    }

    public void setFoodFiber(double foodFiber) {
        this.foodFiber = foodFiber;
    }


    /**
     * Class-bound wrappers over ActiveAndroid's Model.load and Model.delete by row id.
     */
    public static PlanItem load(long id) {
        return load(PlanItem.class, id);
    }

    public static void delete(long id) {
        delete(PlanItem.class, id);
    }

    /**
     * Returns the first failing rule's message, checked in order title, count, date, or null when
     * all pass; a title of only spaces fails on title even if count is also 0. Negative counts
     * pass the count check.
     */
    public String isValid() {
        if (title == null || title.trim().length() == 0) {
            return "Title cannot be empty!";
        } else if (count == 0) {
            return "Calorie cannot be zero!";
        } else if (dateAdded <= 0) {
            return "Date cannot be empty!";
        } else {
            return null;
        }
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Orders items by dateAdded ascending, using the difference of the two times narrowed to int.
     */
    @Override
    public int compareTo(PlanItem another) {
        return Long.valueOf(dateAdded - another.getDateAdded()).intValue();
    }


    /**
     * Creates the row through the default constructor, so dateAdded is today, copies only the
     * food's name and number, and saves immediately; count, calories and macros stay 0.
     */
    public static void doPlan(long planId, int day, int time, Food food) {
        PlanItem item = new PlanItem();
        item.setTitle(food.getName());
        item.setTimePeriod(time);
        item.setPlanId(planId);
        item.setDay(day);
        item.setFoodNo(food.getNo());
        item.save();
    }

    /**
     * Copies every column value through the setters onto a new instance that has no database id,
     * so it is a separate, unsaved model; the copied dateAdded overwrites the today stamp set by
     * the default constructor.
     */
    public PlanItem toClone() {
        PlanItem clone = new PlanItem();
        clone.setCount(this.getCount());
        clone.setDateAdded(this.getDateAdded());
        clone.setDay(this.getDay());
        clone.setFoodCalories(this.getFoodCalories());
        clone.setFoodCarb(this.getFoodCarb());
        clone.setFoodFat(this.getFoodFat());
        clone.setFoodFiber(this.getFoodFiber());
        clone.setFoodNo(this.getFoodNo());
        clone.setFoodProtein(this.getFoodProtein());
        clone.setFoodServingNum(this.getFoodServingNum());
        clone.setPlanId(this.getPlanId());
        clone.setTarget(this.getTarget());
        clone.setTimePeriod(this.getTimePeriod());
        clone.setTitle(this.getTitle());
        clone.setType(this.getType());
        clone.setFoodServings(this.getFoodServings());
        clone.setLink(this.getLink());
        clone.setImage(this.getImage());
        return clone;
    }
}
