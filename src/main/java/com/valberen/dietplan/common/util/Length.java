/*
 * Length converted between supported units by going through metres; the constructor checks the
 * unit code first, so an unknown code throws before the object exists.
 */
package com.valberen.dietplan.common.util;

/**
 * A length in one of the units the app converts between: 4 = inch, 6 = centimetre.
 */
public class Length extends NumericValue {

    private int unit;

    public Length(double value, int unit) throws AppException {
        super(value);
        metresPerUnit(unit);
        this.unit = unit;
    }

    public void convertTo(int newUnit) throws AppException {
        // Ten inches to centimetres: 10 × 0.0254 / 0.01 = 25.4. An unknown newUnit throws while
        // this is evaluated, so value and unit stay unchanged.
        value = value * metresPerUnit(unit) / metresPerUnit(newUnit);
        unit = newUnit;
    }

    private static double metresPerUnit(int unit) throws AppException {
        switch (unit) {
            case 4:
                return 0.0254;
            case 6:
                return 0.01;
            default:
                throw new AppException();
        }
    }
}
