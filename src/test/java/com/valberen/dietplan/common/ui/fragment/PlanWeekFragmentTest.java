/*
 * Exercises the week planner, page 0 of MainActivity's pager, against the PlanItemDao rows stored
 * under plan id 99999998 and against the day labels. Each label shows a day name, two spaces and
 * the kcal total. addMeal drives the whole editor path: it taps a day's add button, drains the
 * looper so AddMealFragment attaches, fills in the name, period spinner and calories, then saves
 * and drains again. Copy, paste, drag, delete and reset then act on rows made this way, and each
 * dialog is read from ShadowDialog only after the looper has run.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valberen.dietplan.DragEvents;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanWeekFragmentTest {

    private MainActivity activity;
    private View week;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Child 0 of the pager is the week page; child 1 is the ideas page used in
        // MealIdeaFragmentTest.
        week = ((ViewPager) activity.findViewById(R.id.vpPager)).getChildAt(0);
    }

    /**
     * Unlike the ideas test, this keeps the last AddMealFragment listed, so the newest editor wins
     * if an older one is still attached.
     */
    private View editor() {
        View editor = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddMealFragment) editor = f.getView();
        }
        return editor;
    }

    /**
     * periodIndex is the spinner position stored as the item's time period (index 1 is read back
     * as 1), and kcal is typed as text and may be empty, as for Pancakes below.
     */
    private void addMeal(int addId, String name, int periodIndex, String kcal) {
        week.findViewById(addId).performClick();
        shadowOf(getMainLooper()).idle();
        View editor = editor();
        ((EditText) editor.findViewById(R.id.et_name)).setText(name);
        ((Spinner) editor.findViewById(R.id.spn_cate)).setSelection(periodIndex);
        ((EditText) editor.findViewById(R.id.calories)).setText(kcal);
        editor.findViewById(R.id.bt_save).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the text of a view under the week page; used for the day labels.
     */
    private String text(int id) {
        return ((TextView) week.findViewById(id)).getText().toString();
    }

    /** A finger pressed on one meal and lifted on the next starts no drag: both meals stay shown. */
    @Test
    public void liftOnNextMealHidesNoMeal() {
        addMeal(R.id.add_4, "Toast", 1, "200");
        addMeal(R.id.add_4, "Soup", 3, "300");
        ListView list = week.findViewById(R.id.meal_list_4);
        // When i is 0 it sends ACTION_DOWN on the first row; when i is 1 it sends ACTION_UP five
        // pixels below the second row's top; each touch is followed by 100 ms of looper time.
        for (int i = 0; i < 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                    10, list.getChildAt(i).getTop() + 5, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further second of looper time covers any long-press delay; because a started drag
        // hides its row, a visible first row shows that no drag began.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
    }

    /** Add through the editor: the row is stored in the week plan, the day shows its kcal total; the editor leaves the back stack. */
    @Test
    public void addedMealIsStoredAndTotalled() {
        addMeal(R.id.add_1, "Oat porridge", 1, "350");
        addMeal(R.id.add_1, "Lentil soup", 3, "450");

        // Meals land on day 1 in the order they were added, so porridge is at index 0.
        List<PlanItem> day1 = PlanItemDao.getDayPlanItems(99999998L, 1);
        assertEquals(2, day1.size());
        assertEquals("Oat porridge", day1.get(0).getTitle());
        assertEquals(1, day1.get(0).getTimePeriod());
        assertEquals(350, day1.get(0).getCount());
        // Day 1 is labelled Sun, and 350 + 450 gives the 800 kcal total.
        assertEquals("Sun  800 kcal", text(R.id.label_day_1));
        assertEquals(2, ((ListView) week.findViewById(R.id.meal_list_1)).getAdapter().getCount());
        // Saving pops the editor, leaving the back stack empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Copy on one day (Edit still edits it); the placeholder of another day offers paste, which clones it there. */
    @Test
    public void copyThenPasteOntoAnotherDay() {
        addMeal(R.id.add_2, "Caprese salad", 3, "300");
        ListView list = week.findViewById(R.id.meal_list_2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        shadowOf(getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Caprese salad", ((EditText) editor().findViewById(R.id.et_name)).getText().toString());
        editor().findViewById(R.id.bt_close).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping day 5's empty placeholder brings up the dialog that offers paste.
        week.findViewById(R.id.place_holder_5).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.paste).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Caprese salad", PlanItemDao.getDayPlanItems(99999998L, 5).get(0).getTitle());
        // Pasting clones rather than moves: day 2 keeps its one meal.
        assertEquals(1, PlanItemDao.getDayPlanItems(99999998L, 2).size());
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // After the paste, the first item of the system clipboard holds empty text.
        assertEquals("", clip.getItemAt(0).getText().toString());
    }

    /** A long-pressed meal dropped outside the days shows again when the drag ends; dropped on another day's container, it moves there. */
    @Test
    public void dragMovesMealToDroppedDay() {
        addMeal(R.id.add_3, "Stir fry", 5, "600");
        ListView list = week.findViewById(R.id.meal_list_3);
        View row = list.getAdapter().getView(0, null, list);
        View container = week.findViewById(R.id.container_6);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // A long click hides the dragged row.
        assertEquals(View.INVISIBLE, row.getVisibility());
        DragEvents.send(container, DragEvent.ACTION_DRAG_ENDED, row);
        assertEquals(View.VISIBLE, row.getVisibility());

        // Dropping on day 6's container moves the stored row from day 3 to day 6, labelled Fri
        // with 600 kcal.
        DragEvents.send(container, DragEvent.ACTION_DROP, row);

        assertEquals(0, PlanItemDao.getDayPlanItems(99999998L, 3).size());
        assertEquals("Stir fry", PlanItemDao.getDayPlanItems(99999998L, 6).get(0).getTitle());
        assertEquals("Fri  600 kcal", text(R.id.label_day_6));
    }

    /** Delete (after confirming) takes the meal off its day; reset empties the whole week. */
    @Test
    public void deleteAndResetEmptyTheWeek() {
        addMeal(R.id.add_4, "Tacos", 5, "700");
        // Pancakes on day 7 is saved with an empty calories field; reset below must clear it.
        addMeal(R.id.add_7, "Pancakes", 1, "");
        ListView list = week.findViewById(R.id.meal_list_4);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, PlanItemDao.getDayPlanItems(99999998L, 4).size());
        // With no meals left, the label shows the day name with no total.
        assertEquals("Wed", text(R.id.label_day_4));

        // Reset also waits for a confirmation; afterwards day 7 is empty and its placeholder
        // visible.
        week.findViewById(R.id.btn_reset).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, PlanItemDao.getDayPlanItems(99999998L, 7).size());
        assertEquals(View.VISIBLE, week.findViewById(R.id.place_holder_7).getVisibility());
    }

    /** The print button opens the print preview in CommonActivity. */
    @Test
    public void printOpensPreview() {
        week.findViewById(R.id.btn_print).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // The preview is CommonActivity hosting PrePrintFragment, named through the "f" extra.
        assertEquals(PrePrintFragment.class.getCanonicalName(), next.getStringExtra("f"));
    }
}
