package com.valberen.dietplan.common.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnitConversionTest {

    @Test
    public void kilogramsAndPoundsConvertBothWays() {
        assertEquals(220.462, AppUtils.roundUpToPrecision(100), 0.001);
        assertEquals(100, AppUtils.roundDownToPrecision(220.462), 0.001);
    }

    @Test
    public void centimetresAndInchesConvertBothWays() {
        assertEquals(72, AppUtils.roundToFourPlaces(182.88), 0.0001);
        assertEquals(182.88, AppUtils.roundToSixPlaces(72), 0.0001);
    }

}
