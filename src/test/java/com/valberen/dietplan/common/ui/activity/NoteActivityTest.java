/*
 * Runs NoteActivity under Robolectric; the activity edits a note tied to the recipe number in
 * P_ID. A save goes through toolbar menu item 1, shows a toast and closes the screen. A fresh
 * screen for the same number must show the saved text, and a different number must show an empty
 * field. An empty number closes the screen during setup.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    /** A note written and saved for a recipe is there when its note opens again, and only for that recipe. */
    @Test
    public void savedNoteReadsBack() {
        NoteActivity activity = open("70001");
        ((EditText) activity.findViewById(R.id.note)).setText("Use half the sugar");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        // Menu item 1 is the save action: it confirms with a toast and then finishes.
        assertEquals("Save successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Each open() builds a new activity, so the text here comes from storage, not from the
        // first screen's view.
        assertEquals("Use half the sugar", ((EditText) open("70001").findViewById(R.id.note)).getText().toString());
        assertEquals("", ((EditText) open("70002").findViewById(R.id.note)).getText().toString());
    }

    /** Without a recipe there is no note to write: the screen closes. */
    @Test
    public void noRecipeCloses() {
        assertTrue(open("").isFinishing());
    }

    /**
     * Builds, sets up and shows a NoteActivity for the recipe number, passed as a String extra.
     */
    private static NoteActivity open(String recipeNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("P_ID", recipeNo);
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().visible().get();
    }
}
