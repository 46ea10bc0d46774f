/*
 * Hosts CalendarFragment in a bare AppCompatActivity and checks its two event paths over the
 * default EventBus. In the first test, the test class subscribes itself and records the MapEvents
 * the fragment posts when a day on the strip is tapped. In the second, the test posts code 300
 * events itself and checks the bottom sheet the fragment shows for each food. tearDown unregisters
 * so no subscriber lingers on the shared bus.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    /**
     * Collects every MapEvent delivered to onEvent, in the order the bus delivers them.
     */
    private final List<MapEvent> posted = new ArrayList<>();

    /**
     * EventBus finds this subscriber by its onEvent name and MapEvent parameter, so it must stay
     * public with this signature.
     */
    public void onEvent(MapEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Choosing a day on the strip posts MapEvent 210 and 211 with that day as a yyyyMMdd Long. */
    @Test
    public void chosenDatePostsDayValue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalendarFragment()).commitNow();
        shadowOf(getMainLooper()).idle();
        // Registering only after set-up means posted holds just the events that follow, so the
        // size check below counts the tap's events alone.
        EventBus.getDefault().register(this);

        // The strip runs from a month before today; its fourth cell is that day plus three.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(0);
        strip.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();

        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.MONTH, -1);
        chosen.add(Calendar.DAY_OF_MONTH, 3);
        // The yyyyMMdd text is parsed into a Long so it compares equal to the Long the fragment
        // puts under P_DATE.
        Long expected = Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.US).format(chosen.getTime()));
        assertEquals(2, posted.size());
        assertEquals(210, posted.get(0).getCode());
        assertEquals(211, posted.get(1).getCode());
        assertEquals(expected, posted.get(0).getValues().get("P_DATE"));
        assertEquals(expected, posted.get(1).getValues().get("P_DATE"));
    }

    /** A second food's sheet replaces the open one, and its preview opens that food's recipe. */
    @Test
    public void secondSheetReplacesFirst() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalendarFragment()).commitNow();
        shadowOf(getMainLooper()).idle();
        Map<String, Object> values = new HashMap<>();
        values.put("P_LOG_ID", 1L);
        values.put("P_FOOD_NO", "11");
        MapEvent.postCodeWithValues(300, values);
        // The first sheet is captured before the second post so it can be checked for being closed
        // afterwards.
        Dialog first = ShadowDialog.getLatestDialog();
        // The same map is reused; only the food number changes, so the log id stays 1.
        values.put("P_FOOD_NO", "22");
        MapEvent.postCodeWithValues(300, values);
        shadowOf(getMainLooper()).idle();

        assertFalse(first.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_preview).performClick();
        // The recipe screen gets the food number as its P_ID extra; 22 here proves the preview
        // belongs to the newer sheet.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("22", next.getStringExtra("P_ID"));
    }
}
