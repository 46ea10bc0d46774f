/*
 * Drives the meal ideas page, the second page of MainActivity's ViewPager, through Robolectric. It
 * checks both the page's views and the PlanItemDao rows stored under plan id 99999997. Each step
 * clicks a real view, then drains the main looper with idle() before looking up the
 * AddMealFragment editor or the latest dialog, because those appear only once queued work has run.
 * The helpers share the activity and ideas fields, which start() builds again before every test.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.DragEvents;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.SearchFoodActivity;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealIdeaFragmentTest {

    private MainActivity activity;
    /**
     * Root view of the ideas page; add, list, container and placeholder ids are looked up under it
     * because the week page in PlanWeekFragmentTest uses the same ids.
     */
    private View ideas;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window so views are laid out and respond to clicks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Relies on the pager holding page 0 (the week page) and page 1 as its first two children.
        ideas = ((ViewPager) activity.findViewById(R.id.vpPager)).getChildAt(1);
    }

    private void idle() {
        // Runs every task queued on the paused main looper, so fragment transactions, dialog shows
        // and list refreshes posted by a click take effect before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the view of the first AddMealFragment the manager lists, or null when no editor is
     * attached, which makes callers throw a NullPointerException.
     */
    private View editor() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddMealFragment) return f.getView();
        }
        return null;
    }

    /**
     * editor() is looked up again for the button, so the editor must stay attached between the two
     * lookups; idle lets the save and the list refresh finish.
     */
    private void save(String name) {
        ((EditText) editor().findViewById(R.id.et_name)).setText(name);
        editor().findViewById(R.id.bt_save).performClick();
        idle();
    }

    /**
     * The row for position 0 is built straight from the adapter rather than taken from the
     * laid-out list, and performItemClick opens that row's action sheet, which tests then reach
     * through ShadowDialog.getLatestDialog.
     */
    private void openSheet(int listId) {
        ListView list = ideas.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }

    /** Add an idea, edit its name, then delete it after confirming. */
    @Test
    public void addEditAndDeleteIdea() {
        ideas.findViewById(R.id.add_1).performClick();
        idle();
        // On this page the category spinner is hidden, whereas the week page's addMeal sets it.
        assertEquals(View.GONE, editor().findViewById(R.id.spn_cate).getVisibility());
        save("Greek yogurt bowl");
        // Reads the saved idea back from the database rather than the view, proving that the save
        // reached storage.
        PlanItem stored = PlanItemDao.getDayPlanItems(99999997L, 1).get(0);
        assertEquals("Greek yogurt bowl", stored.getTitle());

        openSheet(R.id.meal_list_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        idle();
        assertEquals("Greek yogurt bowl", ((EditText) editor().findViewById(R.id.et_name)).getText().toString());
        save("Berry yogurt bowl");
        List<PlanItem> day1 = PlanItemDao.getDayPlanItems(99999997L, 1);
        // Editing must update in place: day 1 still has one row, and the next line checks that it
        // keeps the id it was first stored with.
        assertEquals(1, day1.size());
        assertEquals(stored.getId(), day1.get(0).getId());
        assertEquals("Berry yogurt bowl", day1.get(0).getTitle());

        openSheet(R.id.meal_list_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, PlanItemDao.getDayPlanItems(99999997L, 1).size());
        // Once its day is empty, the placeholder is shown again.
        assertEquals(View.VISIBLE, ideas.findViewById(R.id.place_holder_1).getVisibility());
    }

    /** Copy an idea (Edit still edits it) and paste it onto another idea day; a drag that ends without a drop shows the row again; then drag the original there. */
    @Test
    public void copyPasteAndMoveIdea() {
        ideas.findViewById(R.id.add_1).performClick();
        idle();
        save("Avocado toast");
        openSheet(R.id.meal_list_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        idle();
        // Reopening the sheet after copy and choosing edit shows that copying leaves the edit
        // action working on the original.
        openSheet(R.id.meal_list_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        idle();
        assertEquals("Avocado toast", ((EditText) editor().findViewById(R.id.et_name)).getText().toString());
        // Closing the editor without saving leaves the idea as it was.
        editor().findViewById(R.id.bt_close).performClick();
        idle();
        ideas.findViewById(R.id.add_2).performClick();
        idle();
        // With an idea copied, day 2's add button brings up a dialog whose paste option clones
        // that idea into day 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.paste).performClick();
        idle();
        assertEquals("Avocado toast", PlanItemDao.getDayPlanItems(99999997L, 2).get(0).getTitle());

        ListView list = ideas.findViewById(R.id.meal_list_1);
        View row = list.getAdapter().getView(0, null, list);
        View container = ideas.findViewById(R.id.container_2);
        // Calls the long-click listener directly to start the drag; the same row view is then
        // passed as the drag's local state.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // A drag that ends without a drop must make the hidden row visible again.
        DragEvents.send(container, DragEvent.ACTION_DRAG_ENDED, row);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Dropping on day 2's container moves the original, so day 1 ends empty and day 2 lists
        // two ideas: the pasted copy and the moved original.
        DragEvents.send(container, DragEvent.ACTION_DROP, row);
        assertEquals(0, PlanItemDao.getDayPlanItems(99999997L, 1).size());
        assertEquals(2, ((ListView) ideas.findViewById(R.id.meal_list_2)).getAdapter().getCount());
    }

    /** Only the idea days switched on in the settings are shown (first two by default). */
    @Test
    public void daysShownFollowIdeaSetting() {
        // By default day 2 is shown and day 3 is hidden.
        assertEquals(View.VISIBLE, ideas.findViewById(R.id.container_2).getVisibility());
        assertEquals(View.GONE, ideas.findViewById(R.id.container_3).getVisibility());
        AppUtils.saveBooleanSetting(activity, "P_MEAL_IDEA_3", true);
        // After the setting is stored, a PositionEvent with value 110 is posted and the looper
        // drained before day 3 is expected to show.
        PositionEvent.postPosition(110);
        idle();
        assertEquals(View.VISIBLE, ideas.findViewById(R.id.container_3).getVisibility());
    }

    /** Explore opens the food search. */
    @Test
    public void exploreOpensFoodSearch() {
        ideas.findViewById(R.id.btn_explore).performClick();
        idle();
        // getNextStartedActivity hands back the intent the click tried to start; Robolectric does
        // not launch it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchFoodActivity.class.getName(), next.getComponent().getClassName());
    }
}
