/*
 * Runs PinRecipesActivity under Robolectric. The activity reads pins from the Firebase Realtime
 * Database path prd/database/pins and lays their images out in two columns. savePins writes the
 * pins before the activity is built, and the main looper is idled after setup so the loaded pins
 * are placed. The first test follows a tap into WebRecipeDetailActivity and checks its home
 * button, back handling and refused storage permission. The second test taps refresh twice and
 * counts the pins shown.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.firebase.database.FirebaseDatabase;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinRecipesActivityTest {

    /** Pins from the database show; a tap opens the pin's page in the in-app browser, which takes a cancelled storage request as refused. */
    @Test
    public void pinsShowAndTapOpensItsPage() {
        savePins();
        PinRecipesActivity activity = Robolectric.buildActivity(PinRecipesActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // The first child of column one must be a visible pin once loading has run.
        View first = ((LinearLayout) activity.findViewById(R.id.col1)).getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebRecipeDetailActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // Each pin's link_source starts with recipes.example, so the "url" extra must carry that
        // prefix.
        assertTrue(url.startsWith("http://recipes.example/"));

        WebRecipeDetailActivity browser = Robolectric.buildActivity(WebRecipeDetailActivity.class, web).setup().get();
        WebView page = browser.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // After a different page is loaded, the home button must reload the starting url.
        page.loadUrl("http://recipes.example/other");
        browser.findViewById(R.id.menus_home).performClick();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Two history entries give the WebView a page to go back to. Back then calls goBack once
        // instead of finishing the browser.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory("http://recipes.example/other");
        browser.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // An empty results array, which the platform sends when a request is cancelled, must be
        // treated as refused.
        browser.onRequestPermissionsResult(113, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[0]); // cancelled
        assertEquals("Permission not granted.", ShadowToast.getTextOfLatestToast());
        // A recreated pin screen holds one fragment, not a restored one plus a new one.
        assertEquals(1, Robolectric.buildActivity(PinRecipesActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments().size());
    }

    /** Refresh tapped twice shows the last window's pins only: two or three, 20 indexes apart. */
    @Test
    public void refreshShowsOnlyTheLastWindow() {
        savePins();
        PinRecipesActivity activity = Robolectric.buildActivity(PinRecipesActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_refresh).performClick();
        activity.findViewById(R.id.btn_refresh).performClick();
        shadowOf(getMainLooper()).idle();

        // Only children with a tag count as shown pins.
        int shown = 0;
        for (int column : new int[]{R.id.col1, R.id.col2}) {
            LinearLayout images = activity.findViewById(column);
            for (int i = 0; i < images.getChildCount(); i++) {
                if (images.getChildAt(i).getTag() != null) shown++;
            }
        }
        // Pins sit every 20 indexes, so a window of 40 holds three pins when it starts on one (20,
        // 40, 60) and two otherwise (21 to 61 gives 40, 60). More than three would mean an earlier
        // window's pins stayed.
        assertTrue(shown + " pins", shown >= 2 && shown <= 3);
    }

    private static void savePins() {
        // one pin every 20 indexes, so any random window of 40 holds some
        Map<String, Object> pins = new HashMap<>();
        // Index 0 to 5800 in steps of 20 gives 291 pins, keyed p0, p20 and so on.
        for (int index = 0; index <= 5800; index += 20) {
            Map<String, Object> pin = new HashMap<>();
            pin.put("index", index);
            pin.put("image", "http://pins.example/" + index + ".jpg");
            pin.put("link_source", "http://recipes.example/" + index);
            pins.put("p" + index, pin);
        }
        // setValue replaces everything at the path with this map.
        FirebaseDatabase.getInstance().getReference("prd/database/pins").setValue(pins);
    }
}
