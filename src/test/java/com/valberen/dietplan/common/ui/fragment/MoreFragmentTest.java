/*
 * Hosts MoreFragment in CommonActivity and clicks each row in turn, checking the intent that click
 * would start. Settings gets an explicit SettingsActivity intent, the rate and weight rows get
 * data URIs for app pages, and the diet row's intent is checked only by its view action. Draining
 * the main looper after each click lets the posted handlers run before getNextStartedActivity
 * takes that row's intent.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.SettingsActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /** Each row opens what it names: settings, this app's store page, the weight app, the developer page. */
    @Test
    public void rowsOpenWhatTheyName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", MoreFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Get Weight App", ((TextView) activity.findViewById(R.id.label_weight)).getText().toString());

        activity.findViewById(R.id.setting).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rate).performClick();
        shadowOf(getMainLooper()).idle();
        // The rate row opens this app's package page through a web URI.
        assertEquals("https://play.google.com/store/apps/details?id=com.valberen.dietplan.recipe.mealplan",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.weight).performClick();
        shadowOf(getMainLooper()).idle();
        // The weight row uses the market: scheme with the weight app's package id.
        assertEquals("market://details?id=com.valberen.weight", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.diet).performClick();
        shadowOf(getMainLooper()).idle();
        // Only the diet row's action is checked, not its data.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
