/*
 * Shared codes and keys. Meal slots run 0–7, and AppUtils.getMealLabel maps codes 1–5 to labels.
 * The remaining fields are preference, parameter and map keys; deviceIdKey names the CC_SETTING
 * entry holding the generated device id. All fields are public static and not final, so code
 * anywhere can reassign them.
 */
package com.valberen.dietplan.common.util;

public class Constants {
    /**
     * 0 covers the whole day; 6 and 7 have no label in AppUtils.getMealLabel.
     */
    public static int mealAllDay = 0;
    public static int mealBreakfast = 1;
    public static int mealSnackMorning = 2;
    public static int mealLunch = 3;
    public static int mealSnackAfternoon = 4;
    public static int mealDinner = 5;
    public static int mealSnack = 6;
    public static int mealDessert = 7;
    public static String copyFlagKey = "P_COPY";
    public static String allFilter = "All";
    public static String mealIdeaKey = "P_MEAL_IDEA";

    public static String keywordsParam = "PARAM_KEYWORDS";
    public static String filtersParam = "PARAM_FILTERS";
    public static String nativeAdsKey = "native_ads";
    public static String nativeLoadKey = "native_load";
    public static String groupKey = "group";
    public static String loadMoreKey = "LOAD_MORE";

    public static String brandKey = "VALBEREN";
    public static String keywordKey = "KEYWORD";
    public static String groupTypeKey = "GROUP";
    public static String deviceIdKey = "DEVICE_ID";

    public static String nameKey = "name";
    public static String photoKey = "photo";
    public static String emailKey = "email";
    public static String phoneKey = "phone";
    public static String reviewPageUrl = "file:///android_asset/review.html";
}
