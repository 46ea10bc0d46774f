package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanDayEditActivityTest {

    /** A tapped plan item (MapEvent 400) opens the sheet of menu_bottom_headers_sheet; its delete asks to confirm. */
    @Test
    public void itemTapOpensSheetWithViewAndDelete() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDayEditActivity.class);
        intent.putExtra("P_ID", 5L);
        intent.putExtra("day", 1);
        PlanDayEditActivity activity = Robolectric.buildActivity(PlanDayEditActivity.class, intent).setup().visible().get();

        Map<String, Object> values = new HashMap<>();
        values.put("P_ID", 7L);
        values.put("P_FOOD_NO", "101");
        values.put("P_FOOD_RECIPE", "recipe");
        MapEvent.postCodeWithValues(400, values);
        shadowOf(getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetMenuDialog);
        assertTrue(sheet.isShowing());
        Menu menu = new MenuBuilder(activity);
        new MenuInflater(activity).inflate(R.menu.menu_bottom_headers_sheet, menu);
        List<TextView> rows = new ArrayList<>();
        collectClickable(sheet.getWindow().getDecorView(), rows);
        List<String> titles = new ArrayList<>();
        for (TextView row : rows) {
            titles.add(row.getText().toString());
        }
        assertTrue(titles.contains(menu.findItem(R.id.view).getTitle().toString()));
        String deleteTitle = menu.findItem(R.id.delete).getTitle().toString();
        assertTrue(titles.contains(deleteTitle));

        rows.get(titles.indexOf(deleteTitle)).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, confirm);
        assertTrue(confirm instanceof AlertDialog);
        assertEquals(true, confirm.isShowing());
    }

    private static void collectClickable(View view, List<TextView> out) {
        if (view instanceof TextView && view.hasOnClickListeners()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
