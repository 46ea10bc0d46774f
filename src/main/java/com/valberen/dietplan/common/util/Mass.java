/*
 * Mass converted between supported units by going through kilograms; the constructor checks the
 * unit code first, so an unknown code throws before the object exists.
 */
package com.valberen.dietplan.common.util;

/**
 * A mass in one of the units the app converts between: 0 = kilogram, 2 = pound.
 */
public class Mass extends NumericValue {

    private int unit;

    public Mass(double value, int unit) throws AppException {
        super(value);
        kilogramsPerUnit(unit);
        this.unit = unit;
    }

    public void convertTo(int newUnit) throws AppException {
        // Five pounds to kilograms: 5 × 0.45359237 / 1.0 ≈ 2.268. An unknown newUnit throws during
        // evaluation, leaving value and unit unchanged.
        value = value * kilogramsPerUnit(unit) / kilogramsPerUnit(newUnit);
        unit = newUnit;
    }

    private static double kilogramsPerUnit(int unit) throws AppException {
        switch (unit) {
            case 0:
                return 1.0;
            case 2:
                return 0.45359237;
            default:
                throw new AppException();
        }
    }
}
