package com.valberen.dietplan.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UnitPreferences {
    public static int weightUnit = -1;
    public static int heightUnit = -1;
    public static int defaultUnit = 1;
    public static Context context;

    private static int readUnitSetting(String key) {
        SharedPreferences settings = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static long getWeightUnit() {
        if (UnitPreferences.weightUnit < 0) {
            UnitPreferences.weightUnit = readUnitSetting("UNIT_WEIGHT");
            // no stored weight unit (0) maps to weight unit 2; a stored one is kept
            if (UnitPreferences.weightUnit == 0) {
                UnitPreferences.weightUnit = 2;
            }
            AppUtils.saveIntSetting(context, "UNIT_WEIGHT", UnitPreferences.weightUnit);
        }

        return UnitPreferences.weightUnit;
    }

    public static long getHeightUnit() {
        if (UnitPreferences.heightUnit < 0) {
            UnitPreferences.heightUnit = readUnitSetting("UNIT_HEIGHT");
            // no stored height unit (0) maps to height unit 1; a stored one is kept
            if (UnitPreferences.heightUnit == 0) {
                UnitPreferences.heightUnit = 1;
            }
            AppUtils.saveIntSetting(context, "UNIT_HEIGHT", UnitPreferences.heightUnit);
        }
        return UnitPreferences.heightUnit;
    }

    /**
     * To be used when we need to display something to the user.
     * Does not change anything unless the weight unit is 1 or 3.
     */
    public static double toDisplayWeight(double kg) {
        long unit = getWeightUnit();
        double returnValue = kg;
        if (unit == 1L) {
            returnValue = AppUtils.kilogramsToPounds(returnValue);
        } else if (unit == 3L) {
            returnValue = AppUtils.kilogramsToStones(returnValue);
        }
        return returnValue;
    }

    /**
     * To be used for calculation purposes.
     * Does not change anything unless the weight unit is 1 or 3.
     */
    public static double toStoredWeight(double displayWeight) {
        long unit = getWeightUnit();
        double returnValue = displayWeight;
        if (unit == 1L) {
            returnValue = AppUtils.poundsToKilograms(returnValue);
        } else if (unit == 3L) {
            returnValue = AppUtils.stonesToKilograms(returnValue);
        }
        return returnValue;
    }

    /**
     * To be used when we need to display something to the user.
     * Does not change anything unless the height unit is 2.
     */
    public static double toDisplayHeight(double centimeter) {
        long unit = getHeightUnit();
        double returnValue = centimeter;
        if (unit == 2L) {
            returnValue = AppUtils.centimetresToInches(returnValue);
        }
        return returnValue;
    }

    /**
     * To be used for calculation purposes.
     */
    public static double toStoredHeight(double inchOrOriginal) {
        long unit = getHeightUnit();
        double returnValue = inchOrOriginal;
        if (unit == 2L) {
            returnValue = AppUtils.inchesToCentimetres(returnValue);
        }
        return returnValue;
    }
}
