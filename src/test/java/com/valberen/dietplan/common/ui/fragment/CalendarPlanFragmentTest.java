package com.valberen.dietplan.common.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.ui.activity.CalendarActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarPlanFragmentTest {

    /** Next and previous move the week; share writes the week's PNG under VALBEREN/snapshot and sends it through the file provider. */
    @Test
    public void weekMovesAndShareSendsPng() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.week_title);
        String thisWeek = title.getText().toString();
        assertTrue(thisWeek.startsWith("WEEK "));
        activity.findViewById(R.id.next_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotEquals(thisWeek, title.getText().toString());
        activity.findViewById(R.id.prev_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(thisWeek, title.getText().toString());

        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valberen.dietplan.recipe.mealplan.service.GenericFileProvider", uri.getAuthority());
        File png = new File(new File(Environment.getExternalStorageDirectory(), "VALBEREN/snapshot"), uri.getLastPathSegment());
        assertTrue(png.getName().endsWith("_plan.png"));
        assertTrue(png.length() > 0);
    }
}
