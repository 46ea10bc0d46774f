/*
 * Seeds three plan items for today, opens the calendar screen's week page and moves the week
 * forward and back, reading the texts that fall within the snapshot area. It then taps share and
 * checks that a PNG was written in the external-storage snapshot folder and sent by an ACTION_SEND
 * intent whose stream uri uses the app's file provider. snapshotTexts and collect read the screen
 * by walking the scroll view's content tree.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.CalendarActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarPlanFragmentTest {

    /** Next and previous move the week and its days' diary meals; share writes the week's PNG under VALBEREN/snapshot and sends it through the file provider. */
    @Test
    public void weekMovesAndShareSendsPng() {
        // Share writes to external storage, so the write permission is granted before the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long today = AppUtils.dateToLong(new Date());
        String[] meals = {"Oat porridge", "Lentil soup", "Apple crumble"};
        // Each meal gets its own time period value: 1, 3 and 7.
        long[] periods = {1, 3, 7};
        for (int i = 0; i < meals.length; i++) {
            PlanItem item = new PlanItem(99999999L, today, meals[i]);
            item.setTimePeriod(periods[i]);
            item.save();
        }
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.week_title);
        String thisWeek = title.getText().toString();
        assertTrue(thisWeek.startsWith("WEEK "));
        ViewGroup scrollView = activity.findViewById(R.id.nestedScrollView);
        List<String> shown = snapshotTexts(scrollView);
        // Seven days minus the one holding today's meals leaves six empty-day prompts; the next
        // week, with no meals, shows all seven.
        assertEquals(6, Collections.frequency(shown, "Tap to plan this day"));
        assertTrue(shown.containsAll(Arrays.asList(meals)));
        assertTrue(shown.contains("Dessert"));
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotEquals(thisWeek, title.getText().toString());
        shown = snapshotTexts(scrollView);
        assertEquals(7, Collections.frequency(shown, "Tap to plan this day"));
        // Today's meals belong to this week only, so none may appear after moving forward.
        assertFalse(shown.contains(meals[0]));
        activity.findViewById(R.id.prev_button).performClick();
        shadowOf(getMainLooper()).idle();
        // Previous must undo next exactly, restoring the same title and the meals.
        assertEquals(thisWeek, title.getText().toString());
        assertTrue(snapshotTexts(scrollView).containsAll(Arrays.asList(meals)));

        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valberen.dietplan.recipe.mealplan.service.GenericFileProvider", uri.getAuthority());
        // The file is looked up by the uri's last path segment inside the snapshot folder, so the
        // name in the uri must match the file on disk.
        File png = new File(new File(Environment.getExternalStorageDirectory(), "VALBEREN/snapshot"), uri.getLastPathSegment());
        assertTrue(png.getName().endsWith("_plan.png"));
        // A non-empty file shows the image was written, not just named.
        assertTrue(png.length() > 0);
    }

    /** Texts shown within the snapshot's height, the sum of the scroll view's children. */
    private static List<String> snapshotTexts(ViewGroup scrollView) {
        // The limit is the first child's own height, and top starts at 0 so positions are measured
        // from that child.
        return collect(scrollView.getChildAt(0), scrollView.getChildAt(0).getHeight(), 0, new ArrayList<>());
    }

    /**
     * Depth-first walk that adds the text of each visible TextView with a non-zero height whose
     * bottom lies within height; a rejected view's whole subtree is skipped. top is the sum of the
     * ancestors' top offsets, so top plus getBottom is the view's bottom in the root's
     * coordinates. Example: bottom 40 inside a parent at top 100 gives 140, which is kept only
     * when height is at least 140.
     */
    private static List<String> collect(View view, int height, int top, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0 || top + view.getBottom() > height) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition tests instanceof first, so plain views run no iterations and the cast
        // is reached only for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), height, top + view.getTop(), out);
        }
        return out;
    }
}
