/*
 * Opens the settings screen directly on its general-preferences fragment under Robolectric. It
 * then checks that the first-day list preference shows Sunday as its first entry and that the
 * value it stores is the one AppUtils.getFirstDayOfWeek returns.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.valberen.dietplan.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The general settings' first-day list writes the one first-day setting that every screen reads. */
    @Test
    public void firstDayPreferenceIsTheOneSetting() {
        // EXTRA_SHOW_FRAGMENT makes PreferenceActivity open straight on the general fragment
        // instead of the headers list, so the first fragment in the manager is that one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsActivity.GeneralPreferenceFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible().get();
        // Fragment transactions are posted to the main looper; idling runs them so getFragments is
        // not empty on the next line.
        shadowOf(getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
        ListPreference pref = (ListPreference) fragment.findPreference("first_day_week");
        assertEquals("Sunday", pref.getEntries()[0].toString());

        // What the list dialog does with a picked entry (ListPreference.onDialogClosed)
        pref.setValue("3");
        // The stored string "3" must come back as the int 3, which ties the preference key and
        // value format to what AppUtils reads.
        assertEquals(3, AppUtils.getFirstDayOfWeek(activity));
    }
}
