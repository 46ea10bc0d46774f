/*
 * Static helpers used across the app: BigDecimal arithmetic rounded to five decimals, conversion
 * between Date, yyyyMMdd longs and display text, meal labels, body unit conversions, and
 * SharedPreferences access. Plain settings, day flags and the device id all live in the private
 * CC_SETTING file. Premium values go to a separate PREMIUM file under a key prefix. The date
 * methods share one SimpleDateFormat and set its pattern before each use, so every call relies
 * only on the pattern it applied itself.
 */
package com.valberen.dietplan.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valberen.dietplan.recipe.mealplan.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class AppUtils {
    /**
     * Shared by every date method; its pattern is replaced on each call, never fixed once.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");

    /**
     * new BigDecimal(double) keeps the exact binary value, and only the product is rounded half-up
     * to 5 places. For example, 0.1 × 3 gives 0.30000000000000001665…, which rounds to 0.30000 and
     * returns 0.3.
     */
    public static double multiply(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.multiply(bd2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);

        return bd1.add(bd2).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * If either operand is 0 the division is skipped and 0 is returned, so a zero divisor never
     * reaches BigDecimal.divide. For example, divide(10, 3) gives 3.33333, rounded half-up at 5
     * places.
     */
    public static double divide(double d1, double d2) {
        BigDecimal bdResult = new BigDecimal(0);
        if (d1 != 0 && d2 != 0) {
            BigDecimal bd1 = new BigDecimal(d1);
            BigDecimal bd2 = new BigDecimal(d2);
            bdResult = bd1.divide(bd2, 5, RoundingMode.HALF_UP).setScale(5, BigDecimal.ROUND_HALF_UP);
        }
        return bdResult.doubleValue();
    }

    /**
     * Uses the default time zone and returns a number such as yyyyMMdd read as a long, so later
     * days compare as larger values.
     */
    public static long getTodayDateLong() {
        dateFormat.applyPattern("yyyyMMdd");
        return Long.valueOf(dateFormat.format(new Date()));
    }

    /**
     * A null date returns 0, the same value callers treat as "not set".
     */
    public static long dateToLong(Date inputDate) {
        long dateLong = 0;
        try {
            if (inputDate != null) {
                dateFormat.applyPattern("yyyyMMdd");
                dateLong = Long.valueOf(dateFormat.format(inputDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    /**
     * Inverse of dateToLong. If parsing fails, the stack trace is printed and null is returned, so
     * callers must check for null.
     */
    public static Date longToDate(long dateLong) {
        Date date = null;
        try {
            dateFormat.applyPattern("yyyyMMdd");
            date = dateFormat.parse(String.valueOf(dateLong));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Any exception during formatting is caught, and the placeholder "--" is returned instead.
     */
    public static String formatDateWithWeekday(Date inputDate) {
        String dateString = "--";
        try {
            dateFormat.applyPattern("EEE MMM d, yyyy");
            dateString = dateFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatDateShort(Date inputDate) {
        String dateString = "--";
        try {
            dateFormat.applyPattern("MMM d, yyyy");
            dateString = dateFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Values of 0 or less return "--" without parsing. Otherwise the yyyyMMdd number is parsed,
     * and the same shared formatter is then switched to the display pattern.
     */
    public static String formatDateFromLong(long dateLong) {
        String date = "--";

        if (dateLong > 0) {
            try {
                dateFormat.applyPattern("yyyyMMdd");
                Date tempDate = dateFormat.parse(String.valueOf(dateLong));
                dateFormat.applyPattern("MMM d, yyyy");
                date = dateFormat.format(tempDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return date;
    }

    /**
     * Only codes 1–5 have labels. Any other code, including the Constants values 0, 6 and 7,
     * returns an empty string.
     */
    public static String getMealLabel(int meal, Context context) {
        String mealLabel = "";

        switch (meal) {
            case 1:
                mealLabel = context.getString(R.string.label_breakfast);
                break;
            case 2:
                mealLabel = context.getString(R.string.label_snack_morning);
                break;
            case 3:
                mealLabel = context.getString(R.string.label_lunch);
                break;
            case 4:
                mealLabel = context.getString(R.string.label_snack_afternoon);
                break;
            case 5:
                mealLabel = context.getString(R.string.label_dinner);
                break;
            default:
                break;
        }

        return mealLabel;
    }

    /**
     * The preference is stored as text, and the device locale's first day is the default. A value
     * that doesn't parse as an int leaves the initial Calendar.SUNDAY.
     */
    public static int getFirstDayOfWeek(Context context) {
        int firstDay = java.util.Calendar.SUNDAY;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String firstDayOfWeek = preferences.getString("first_day_week", String.valueOf(java.util.Calendar.getInstance().getFirstDayOfWeek()));
            firstDay = Integer.valueOf(firstDayOfWeek);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstDay;
    }

    /**
     * "#.#" drops a trailing zero: 2.0 formats as "2" and 2.36 as "2.4".
     */
    public static String formatOneDecimal(double d) {
        return oneDecimalFormat.format(d);
    }

    /**
     * Premium keys are stored with this prefix in their own preference file, separate from
     * CC_SETTING.
     */
    private static final String premiumPrefix = "premium_";
    private static final String PREFERENCE_PREMIUM = "PREMIUM";
    private static final String PREFERENCE_CC_SETTING = "CC_SETTING";

    /**
     * The save methods silently do nothing when the context is null or the key is empty. apply()
     * writes to disk in the background.
     */
    public static void saveStringSetting(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
            settingRef.edit().putString(key, value).apply();
        }
    }

    public static void saveBooleanSetting(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
            settingRef.edit().putBoolean(key, value).apply();
        }
    }

    public static void saveLongSetting(Context context, String key, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
            settingRef.edit().putLong(key, value).apply();
        }
    }

    public static void saveIntSetting(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
            settingRef.edit().putInt(key, value).apply();
        }
    }


    /**
     * Any exception, such as one from a null context, is caught, and the default is returned.
     */
    public static String getPremiumString(Context context, String key, String defaultValue) {
        String value = defaultValue;
        try {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_PREMIUM, Context.MODE_PRIVATE);
            value = settingRef.getString(premiumPrefix + key, defaultValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void savePremiumString(Context context, String key, String value) {
        try {
            SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_PREMIUM, Context.MODE_PRIVATE);
            settingRef.edit().putString(premiumPrefix + key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the save methods, these getters don't check their arguments before use.
     */
    public static boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
        return settingRef.getBoolean(key, defaultValue);
    }

    public static String getStringSetting(Context context, String key, String defaultValue) {
        SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
        return settingRef.getString(key, defaultValue);
    }

    public static long getLongSetting(Context context, String key, long defaultValue) {
        SharedPreferences settingRef = context.getSharedPreferences(PREFERENCE_CC_SETTING, Context.MODE_PRIVATE);
        return settingRef.getLong(key, defaultValue);
    }

    /**
     * The key joins plan and day with an underscore, so plan 12, day 3 reads "12_3" from
     * CC_SETTING. A flag never saved reads as false.
     */
    public static boolean isFlagSet(Context context, long planId, int day) {
        String key = planId + "_" + day;
        return AppUtils.getBooleanSetting(context, key, false);
    }

    public static boolean isSettingEnabled(Context context, String key) {
        return AppUtils.getBooleanSetting(context, key, false);
    }

    /**
     * Builds the same "plan_day" key as isFlagSet, so a long day and an int day with equal values
     * refer to the same flag.
     */
    public static void saveFlag(Context context, long planId, long day, boolean value) {
        String key = planId + "_" + day;
        saveBooleanSetting(context, key, value);
    }

    // Converts the value from mass unit 0 to mass unit 2
    public static double kilogramsToPounds(double value) {
        // If the conversion throws AppException, the input value is returned unconverted.
        try {
            Mass mass = new Mass(value, 0);
            mass.convertTo(2);
            value = mass.value;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return value;
    }

    // Converts the value from mass unit 2 to mass unit 0
    public static double poundsToKilograms(double value) {
        try {
            Mass mass = new Mass(value, 2);
            mass.convertTo(0);
            value = mass.value;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Divides by the kilograms-to-stones factor, so 10 stones gives about 63.503 kg. An input of 0
     * returns 0 through divide's zero check.
     */
    public static double stonesToKilograms(double value) {
        try {
            value = divide(value, 0.157473);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Inverse of stonesToKilograms, using the same factor as a multiplier and rounding to 5
     * places.
     */
    public static double kilogramsToStones(double value) {
        try {
            value = multiply(value, 0.157473);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // Converts the value from length unit 6 to length unit 4
    public static double centimetresToInches(double value) {
        // As with the mass helpers, an AppException leaves the value unchanged.
        try {
            Length length = new Length(value, 6);
            length.convertTo(4);
            value = length.value;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return value;
    }

    // Converts the value from length unit 4 to length unit 6
    public static double inchesToCentimetres(double value) {
        try {
            Length length = new Length(value, 4);
            length.convertTo(6);
            value = length.value;
        } catch (AppException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Any failure from the lookup, most often an unknown package, returns false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The id is a random UUID created on the first call and stored under Constants.deviceIdKey. A
     * missing or empty stored value causes a new id to be generated and saved.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getStringSetting(context, Constants.deviceIdKey, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            saveStringSetting(context, Constants.deviceIdKey, deviceId);
        }
        return deviceId;
    }

    /**
     * The listing address is built from the running package name. An empty string is returned if
     * that lookup throws.
     */
    public static String getStoreUrl(Context context) {
        String result = "";
        try {
            result = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
