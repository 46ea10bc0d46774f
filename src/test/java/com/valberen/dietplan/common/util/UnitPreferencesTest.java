/*
 * Saves weight unit 1, converts a weight and a height for display, and checks that the height unit
 * ends up stored as 1 in the CC_SETTING preferences.
 */
package com.valberen.dietplan.common.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnitPreferencesTest {

    /**
     * weightUnit and heightUnit are static, so resetting them to -1 after each test keeps one
     * test's units out of the next.
     */
    @After
    public void forgetUnits() {
        UnitPreferences.weightUnit = -1;
        UnitPreferences.heightUnit = -1;
    }

    /** A stored weight unit is the one read back: unit 1 shows kilograms as pounds; height keeps its default. */
    @Test
    public void storedUnitIsReadBack() {
        // Resetting before the test as well keeps values left by any earlier test from deciding
        // this test's conversions.
        UnitPreferences.weightUnit = -1;
        UnitPreferences.heightUnit = -1;
        AppUtils.saveIntSetting(RuntimeEnvironment.getApplication(), "UNIT_WEIGHT", 1);

        // Under unit 1, 100 becomes 100 × 2.20462 = 220.462, checked to within 0.001.
        assertEquals(220.462, UnitPreferences.toDisplayWeight(100), 0.001);
        assertEquals(182.88, UnitPreferences.toDisplayHeight(182.88), 0.0001);
        // getInt falls back to 0, so reading 1 shows the height unit was written during the reads,
        // under which 182.88 came back unchanged.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("CC_SETTING", 0).getInt("UNIT_HEIGHT", 0));
    }
}
