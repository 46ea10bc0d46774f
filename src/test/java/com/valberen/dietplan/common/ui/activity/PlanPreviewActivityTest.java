/*
 * Runs PlanPreviewActivity under Robolectric. The activity opens a plan from the P_ID extra or
 * from the id query parameter of a VIEW link, and lists one row per plan day with that day's meals
 * by period. Toolbar items are reached by id counted from Menu.FIRST: FIRST opens
 * ShopListActivity, FIRST + 1 asks to delete and FIRST + 2 asks for a new title. Results are
 * checked in the database through Plan.load and on screen through the toolbar title and the
 * started intents.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanPreviewActivityTest {

    /** The days list their meals per period; the menu renames, opens the shopping list and deletes. */
    @Test
    public void daysShowMealsAndMenuRenamesShopsDeletes() {
        // A two-day plan with Oats in period 1 and Soup in period 5, both on day 1, so day 1 has
        // breakfast and dinner but no lunch.
        Plan plan = new Plan();
        plan.setTitle("Detox");
        plan.setDays(2);
        plan.save();
        PlanItem oats = new PlanItem(plan.getId(), 1, "Oats");
        oats.setTimePeriod(1);
        oats.save();
        PlanItem soup = new PlanItem(plan.getId(), 1, "Soup");
        soup.setTimePeriod(5);
        soup.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanPreviewActivity.class);
        intent.putExtra("P_ID", plan.getId());
        intent.putExtra("P_TITLE", "Detox");
        PlanPreviewActivity activity = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();

        ListView days = activity.findViewById(R.id.list_view);
        // The row count follows the plan's days (2), not the number of items.
        assertEquals(2, days.getAdapter().getCount());
        // Builds the row for position 0 directly from the adapter, with no recycled view and a
        // throwaway parent, so its fields can be read without scrolling.
        View day1 = days.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("Oats", ((TextView) day1.findViewById(R.id.content_breakfast)).getText().toString());
        assertEquals("Soup", ((TextView) day1.findViewById(R.id.content_dinner)).getText().toString());
        // A day with no item in the lunch period hides lu_layout.
        assertEquals(View.GONE, day1.findViewById(R.id.lu_layout).getVisibility());
        // Position 0 with id 1 must start the day editor with day 1, so days are numbered from 1.
        days.performItemClick(day1, 0, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDayEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("day", 0));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // FIRST + 2 opens the rename dialog; its text field is found by walking the dialog's
        // views.
        toolbar.getMenu().performIdentifierAction(android.view.Menu.FIRST + 2, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("Cleanse");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The new title must be saved to the plan row and also shown in the toolbar.
        assertEquals("Cleanse", Plan.load(Plan.class, plan.getId()).getTitle());
        assertEquals("Cleanse", toolbar.getTitle().toString());

        toolbar.getMenu().performIdentifierAction(android.view.Menu.FIRST, 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        // The shopping list receives the plan id as a long P_ID extra.
        assertEquals((long) plan.getId(), shop.getLongExtra("P_ID", 0));

        // FIRST + 1 asks to confirm. The positive button deletes the plan, so Plan.load returns
        // null, and the screen closes.
        toolbar.getMenu().performIdentifierAction(android.view.Menu.FIRST + 1, 0);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(Plan.load(Plan.class, plan.getId()));
        assertTrue(activity.isFinishing());
    }

    /** A link with ?id= opens the same plan as the P_ID extra does. */
    @Test
    public void queryIdOpensPlan() {
        Plan plan = new Plan();
        plan.setTitle("Keto");
        plan.setDays(4);
        plan.save();
        // No P_ID extra here: the plan id comes only from the link's id parameter, and the row
        // count 4 matches the plan's days.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://plan?id=" + plan.getId()));
        PlanPreviewActivity activity = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());

        // After recreate from the same link, the screen holds one fragment and still lists 4 days.
        PlanPreviewActivity turned = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        assertEquals(4, ((ListView) turned.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /**
     * Depth-first search for an EditText: it returns the view itself if it is one, else the first
     * match among children in order. A view that is not a ViewGroup skips the loop, and null is
     * returned when none is found.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
