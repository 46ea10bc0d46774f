/*
 * Checks SearchFoodActivity's category and search buttons. The chosen category is marked selected
 * and passed as the "group" extra to SearchResultActivity, together with the keyword. "All" passes
 * an empty group, and an empty keyword starts nothing and shows a toast. ButterKnifeClicks.enable
 * is called in a @Before method, and a visible activity is built in another. The third test
 * replaces it with a recreated one.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.valberen.dietplan.ButterKnifeClicks;

import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFoodActivityTest {
    /**
     * Rebuilt for each test; the recreate test overwrites it with its own instance.
     */
    private SearchFoodActivity activity;

    @Before
    public void enableClicks() throws Exception {
        ButterKnifeClicks.enable();
    }

    @Before
    public void setUp() {
        // visible() attaches and shows the window after setup, so clicks act on laid-out views.
        activity = Robolectric.buildActivity(SearchFoodActivity.class).setup().visible().get();
    }

    /** A chosen category button and a keyword open the results with the keyword and the group key. */
    @Test
    public void keywordAndCategoryOpenTheResults() {
        activity.findViewById(R.id.btn_cate_slow).performClick();
        // Picking slow must deselect all: only one category button is selected at a time.
        assertTrue(activity.findViewById(R.id.btn_cate_slow).isSelected());
        assertFalse(activity.findViewById(R.id.btn_cate_all).isSelected());
        ((TextView) activity.findViewById(R.id.et_search)).setText("beef");
        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("beef", next.getStringExtra("PARAM_KEYWORDS"));
        // The btn_cate_slow button maps to the group key "slowcooker".
        assertEquals("slowcooker", next.getStringExtra("group"));
    }

    /** "All" gives an empty group key; an empty keyword opens nothing and asks for one. */
    @Test
    public void allGivesNoGroupAndEmptyKeywordAsks() {
        activity.findViewById(R.id.btn_cate_all).performClick();
        // The floating search button is pressed while the keyword field is still empty.
        activity.findViewById(R.id.btn_float_search).performClick();
        shadowOf(getMainLooper()).idle();
        // Null means no activity was started for the empty keyword.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please input keyword first!", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_search)).setText("soup");
        activity.findViewById(R.id.btn_float_search).performClick();
        shadowOf(getMainLooper()).idle();
        // After "all", the group extra is present as an empty string rather than missing.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("group"));
    }

    /** A recreated screen (e.g. turned) keeps one search page, whose category buttons still answer. */
    @Test
    public void recreatedKeepsOneWorkingPage() {
        // Replaces the setUp activity with a recreated one. The fragment count shows no duplicate
        // page, and the click checks that the new views still answer.
        activity = Robolectric.buildActivity(SearchFoodActivity.class).setup().recreate().visible().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.findViewById(R.id.btn_cate_slow).performClick();
        assertTrue(activity.findViewById(R.id.btn_cate_slow).isSelected());
    }
}
