/*
 * Drives the shopping list screen opened for P_ID 42, where each recipe's header row is followed
 * by its ingredient rows. setUp saves the recipe "Pasta bake" under number "77002" and two
 * ingredients tied to it, so each test starts from three rows: header, "Pasta", "Tomato". Tests
 * act on rows through headerSheet, row and list, which lay out the RecyclerView so its rows exist.
 * They check both the stored ShopItem rows and the titles that shown reads back.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valberen.dietplan.ButterKnifeClicks;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivityTest;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeShopFragmentTest {
    private ShopListActivity screen;
    private ShopItem pasta;
    private ShopItem tomato;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        Food food = new Food();
        food.setNo("77002");
        food.setName("Pasta bake");
        food.save();
        pasta = new ShopItem("77002", "1", "Pasta");
        pasta.save();
        tomato = new ShopItem("77002", "2", "Tomato");
        tomato.save();
        // The screen is built after the rows are saved, so its first load already holds them.
        screen = Robolectric.buildActivity(ShopListActivity.class, new Intent().putExtra("P_ID", 42L)).setup().visible().get();
    }

    /** Ingredients added on recipe pages show under each recipe's own header, and a tap on one toggles it. */
    @Test
    public void recipeHeadsItsIngredientsAndTapToggles() {
        // Ingredients are added from two recipe pages; the expected list shows each recipe's
        // header followed by what was added from it, in the order the pages were used.
        RecipeNativeActivityTest.tap(RecipeNativeActivityTest.start("777", "Pancakes").findViewById(R.id.list_ingredient), 1);
        RecipeNativeActivity crepes = RecipeNativeActivityTest.start("888", "Crepes");
        RecipeNativeActivityTest.tap(crepes.findViewById(R.id.list_ingredient), 0);
        idle();
        crepes.findViewById(com.google.android.material.R.id.snackbar_action).performClick(); // Add All
        // A fresh screen is built so the list is read after the recipe pages added their rows.
        screen = Robolectric.buildActivity(ShopListActivity.class, new Intent().putExtra("P_ID", 42L)).setup().visible().get();
        assertEquals(Arrays.asList("Pasta bake", "Pasta", "Tomato", "Pancakes", "1 cup flour", "Crepes", "2 eggs", "1 cup flour"), shown());
        // Position 2 is "Tomato": 0 is the "Pasta bake" header and 1 is "Pasta". Each tap flips
        // its stored status between 0 and 1.
        row(2).performClick();
        assertEquals(1L, ShopItem.load(ShopItem.class, tomato.getId()).getStatus());
        row(2).performClick();
        assertEquals(0L, ShopItem.load(ShopItem.class, tomato.getId()).getStatus());
    }

    @Test
    public void headerSheetActions() {
        headerSheet(R.id.check_all);
        assertEquals(1L, ShopItem.load(ShopItem.class, pasta.getId()).getStatus());
        assertEquals(1L, ShopItem.load(ShopItem.class, tomato.getId()).getStatus());
        headerSheet(R.id.uncheck_all);
        assertEquals(0L, ShopItem.load(ShopItem.class, tomato.getId()).getStatus());

        headerSheet(R.id.export_ingredient);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String nl = System.getProperty("line.separator");
        // The started intent carries the send intent in EXTRA_INTENT; its text is every title of
        // the tapped recipe, header first, each ended by the platform line separator.
        assertEquals("Pasta bake" + nl + "Pasta" + nl + "Tomato" + nl, send.getStringExtra(Intent.EXTRA_TEXT));

        headerSheet(R.id.lyt_preview);
        Intent recipe = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeNativeActivity.class.getName(), recipe.getComponent().getClassName());
        // Preview opens the recipe by its number as a String extra, here "77002".
        assertEquals("77002", recipe.getStringExtra("P_ID"));

        headerSheet(R.id.add_ingredient);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_submit).performClick();
        // Submitting an empty ingredient only shows a toast; the table still holds the two rows
        // from setUp.
        assertTrue(ShadowToast.showedToast("Please fill ingredient."));
        assertEquals(2, new Select().from(ShopItem.class).execute().size());
        headerSheet(R.id.add_ingredient);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_post)).setText("Basil");
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals(Arrays.asList("Pasta bake", "Pasta", "Tomato", "Basil"), shown());

        headerSheet(R.id.remove_all);
        assertEquals(0, new Select().from(ShopItem.class).where("foodNo=?", "77002").execute().size());
        // Remove all deletes the recipe's rows from the table, and the header leaves the list with
        // them.
        assertEquals(new ArrayList<String>(), shown());
    }

    @Test
    public void longPressDeletesTheIngredient() {
        // Row 1 is "Pasta"; the bt_details button of the long-press dialog deletes it from both
        // the list and the table.
        row(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_details).performClick();
        assertEquals(Arrays.asList("Pasta bake", "Tomato"), shown());
        assertEquals(null, ShopItem.load(ShopItem.class, pasta.getId()));

        screen = Robolectric.buildActivity(ShopListActivity.class, screen.getIntent()).setup().recreate().visible().get();
        // After recreate the screen must hold exactly one fragment, so the list is not shown
        // twice.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        assertEquals(Arrays.asList("Pasta bake", "Tomato"), shown());
    }

    @Test
    public void itemAddedFromMenuGoesToCustomList() {
        new ShopCate("Pantry", "n").save();
        screen.findViewById(R.id.btn_menu).performClick();
        idle();
        ((AutoCompleteTextView) screen.findViewById(R.id.et_name)).setText("Salt");
        screen.findViewById(R.id.bt_save).performClick();
        idle();
        // A name saved from the menu lands under a "Custom List" header placed after the recipe's
        // rows.
        assertEquals(Arrays.asList("Pasta bake", "Pasta", "Tomato", "Custom List", "Salt"), shown());
    }

    private void headerSheet(int action) {
        // Row 0 is the header of the first recipe; tapping it opens the dialog whose action button
        // is then pressed.
        row(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        idle();
    }

    private View row(int position) {
        return list().getChildAt(position).findViewById(R.id.lyt_parent);
    }

    private RecyclerView list() {
        idle();
        RecyclerView list = screen.findViewById(R.id.shop_list);
        // A RecyclerView creates no child views until it is measured and laid out, and only rows
        // that fit in 3000 pixels of height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private List<String> shown() {
        RecyclerView list = list();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header and ingredient rows both have a title view, so the list holds both kinds in
            // screen order.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
