/*
 * Tests the plans page, the third page of CalendarActivity's pager, through its add and edit
 * dialogs, which are platform AlertDialogs read with ShadowAlertDialog. A created plan is checked
 * in PlanRepository and in its PlanAdapter row. That row shows day cells p_1, p_2 and so on up to
 * the plan's day count, and a flag saved for day 2 gives p_2 a colour other than p_1's. The edit
 * flow is started by posting a ParamsEvent with code 202 rather than by a click, and must keep the
 * plan's PlanItem rows.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.CalendarActivity;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.event.ParamsEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlansFragmentTest {

    /** Add: a title and 3 days make a Plan row, the list shows it with 3 day cells, and its preview opens. */
    @Test
    public void createdPlanIsListedAndOpened() {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        // The calendar's pages: the day strip, the week share, then my plans.
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.btn_add).performClick();
        // The latest platform AlertDialog is the add dialog opened by the click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText("Detox");
        ((NumberPicker) dialog.findViewById(R.id.days_picker)).setValue(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Positive saves the plan; draining the looper lets the list and the next activity start
        // follow.
        shadowOf(getMainLooper()).idle();

        List<Plan> plans = PlanRepository.getAllPlans();
        // Exactly one plan exists after the add.
        assertEquals(1, plans.size());
        assertEquals("Detox", plans.get(0).getTitle());
        assertEquals(3, plans.get(0).getDays());
        // Saving also opens PlanPreviewActivity with the new plan's id as a long P_ID extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((long) plans.get(0).getId(), opened.getLongExtra("P_ID", 0));

        // Marks day 2 of the plan; notifying the adapter and draining the looper rebuild the row
        // with that flag.
        AppUtils.saveFlag(activity, plans.get(0).getId(), 2, true);
        ListView list = activity.findViewById(R.id.list_view);
        ((com.valberen.dietplan.common.ui.adapter.PlanAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Detox", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // With 3 days, cell p_3 is shown and p_4 is gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.p_3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.p_4).getVisibility());
        assertNotEquals(color(row, R.id.p_1), color(row, R.id.p_2));

        // Tapping the row opens the preview again, this time carrying the title as P_TITLE.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Detox", opened.getStringExtra("P_TITLE"));
    }

    /** Edit (event 202) renames the plan and keeps its meals. */
    @Test
    public void editedTitleKeepsMeals() {
        Plan plan = new Plan();
        plan.setTitle("Detox");
        plan.setDays(3);
        plan.save();
        // The plan and one day-1 meal are saved directly, before the activity exists, so the page
        // loads them at start.
        new PlanItem(plan.getId(), 1, "Green smoothie").save();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();

        // Posts code 202 with the plan id; the test expects the title dialog for that plan to
        // appear.
        ParamsEvent.postCodeWithParams(202, Collections.singletonMap("P_ID", plan.getId()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText("Detox week");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Detox week", PlanRepository.getAllPlans().get(0).getTitle());
        // The meal stored for day 1 is still there after the rename.
        assertEquals(1, PlanItemDao.getDayPlanItems(plan.getId(), 1).size());
    }

    /**
     * Returns a day cell's background colour; it throws ClassCastException if the background is
     * not a ColorDrawable.
     */
    private static int color(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }
}
