/*
 * Exercises MainActivity's grocery tab against the ActiveAndroid tables ShopCate and ShopItem.
 * setUp saves two categories; each test seeds or adds items, opens the tab, and acts on rows,
 * sheets and the AddShoppingItemFragment editor. It then checks both the stored rows and the
 * titles shown. The RecyclerView lists each category header followed by its items, so row
 * positions mix headers and items. openGroceryTab sets controller, main and grocery, which row and
 * shown need, so it must run before those helpers.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.valberen.dietplan.ButterKnifeClicks;
import com.valberen.dietplan.common.db.entity.ShopCate;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivity;
import com.valberen.dietplan.common.ui.activity.RecipeNativeActivityTest;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroceryListFragmentTest {
    /**
     * Kept so a test can recreate the same MainActivity; main is then replaced by the recreated
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View grocery;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        // Spinner positions follow these categories: 0 is Dairy and 1 is Produce, as the add and
        // edit tests rely on.
        new ShopCate("Dairy", "n").save();
        new ShopCate("Produce", "n").save();
    }

    /** An item added through the editor is stored with its category and shows under it; the editor leaves the back stack. */
    @Test
    public void addedItemShowsUnderItsCategory() {
        openGroceryTab();
        // btn_menu opens an empty editor for a new item.
        grocery.findViewById(R.id.btn_menu).performClick();
        idle();
        View editor = editorView();
        ((AppCompatSpinner) editor.findViewById(R.id.spn_cate)).setSelection(1);
        ((AutoCompleteTextView) editor.findViewById(R.id.et_name)).setText("Apples");
        editor.findViewById(R.id.bt_save).performClick();
        idle();

        List<ShopItem> rows = new Select().from(ShopItem.class).execute();
        assertEquals(1, rows.size());
        assertEquals("Apples", rows.get(0).getTitle());
        assertEquals("Produce", rows.get(0).getTag());
        // The list shows a Produce header followed by its Apples item.
        assertEquals(Arrays.asList("Produce", "Apples"), shown());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A tapped recipe ingredient is stored under the recipe's name and listed there. */
    @Test
    public void recipeIngredientTapShowsInGroceryList() {
        // RecipeNativeActivityTest.start opens the recipe with id 77001 and title Pancakes; its
        // tap helper clicks one ingredient row.
        RecipeNativeActivity recipeScreen = RecipeNativeActivityTest.start("77001", "Pancakes");
        RecyclerView ingredients = recipeScreen.findViewById(R.id.list_ingredient);
        // Tapping ingredient row 1 stores it as a single ShopItem tagged with the recipe's name.
        RecipeNativeActivityTest.tap(ingredients, 1);
        idle();

        ShopItem row = new Select().from(ShopItem.class).executeSingle();
        assertEquals("1 cup flour", row.getTitle());
        assertEquals("Pancakes", row.getTag());
        recipeScreen.findViewById(com.google.android.material.R.id.snackbar_action).performClick(); // Add All
        idle();
        // Two rows for two ingredients show that Add All adds the remaining one without
        // duplicating the flour.
        assertEquals(2, new Select().from(ShopItem.class).where("tag=?", "Pancakes").execute().size());
        openGroceryTab();
        assertEquals(Arrays.asList("Pancakes", "1 cup flour", "2 eggs"), shown());

        RecipeNativeActivityTest.tap(ingredients, 0); // removes "2 eggs", offers Remove All
        idle();
        recipeScreen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(0, new Select().from(ShopItem.class).execute().size());
    }

    @Test
    public void itemsGroupUnderTagsAndUntaggedAreHidden() {
        // Butter and Yogurt come out sorted under Dairy and Kale under Produce, while the row with
        // no tag is not shown at all.
        new ShopItem(99999999L, "Yogurt", "Dairy").save();
        new ShopItem(99999999L, "Kale", "Produce").save();
        new ShopItem(99999999L, "Butter", "Dairy").save();
        new ShopItem(99999999L, "Old note", null).save();
        openGroceryTab();
        assertEquals(Arrays.asList("Dairy", "Butter", "Yogurt", "Produce", "Kale"), shown());
    }

    @Test
    public void tapTogglesCheckedStateAndSavesIt() {
        ShopItem milk = new ShopItem(99999999L, "Milk", "Dairy");
        milk.save();
        openGroceryTab();
        // Position 1 is Milk, since position 0 is the Dairy header; each tap flips the status
        // between 0 and 1 and saves it.
        row(1).performClick();
        assertEquals(1L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());
        row(1).performClick();
        assertEquals(0L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());
    }

    @Test
    public void headerSheetChecksUnchecksAndRemovesOnlyItsTag() {
        ShopItem milk = new ShopItem(99999999L, "Milk", "Dairy");
        milk.save();
        ShopItem kale = new ShopItem(99999999L, "Kale", "Produce");
        kale.save();
        openGroceryTab();
        // Tapping the header at position 0 opens its sheet; check_all sets status 1 only for that
        // header's items, so kale under Produce stays at 0.
        headerSheet(0, R.id.check_all);
        assertEquals(1L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());
        assertEquals(0L, ShopItem.load(ShopItem.class, kale.getId()).getStatus());
        headerSheet(0, R.id.uncheck_all);
        assertEquals(0L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());

        // remove_all clears the tag of the Dairy items instead of deleting the rows, so Dairy and
        // its header vanish from the list.
        headerSheet(0, R.id.remove_all);
        assertEquals(Arrays.asList("Produce", "Kale"), shown());
        assertNull(ShopItem.load(ShopItem.class, milk.getId()).getTag()); // the row stays, untagged
    }

    @Test
    public void editChangesTheSameRow() {
        ShopItem milk = openMilkEditor();
        View editor = editorView();
        assertEquals("Milk", ((TextView) editor.findViewById(R.id.et_name)).getText().toString());
        // Spinner position 0 is Dairy, the category of the row being edited.
        assertEquals(0, ((AppCompatSpinner) editor.findViewById(R.id.spn_cate)).getSelectedItemPosition());
        ((AutoCompleteTextView) editor.findViewById(R.id.et_name)).setText("Oat milk");
        editor.findViewById(R.id.bt_save).performClick();
        idle();

        List<ShopItem> rows = new Select().from(ShopItem.class).execute();
        assertEquals(1, rows.size());
        // Same id and a single row show the editor updated Milk in place instead of inserting a
        // new item.
        assertEquals(milk.getId(), rows.get(0).getId());
        assertEquals("Oat milk", rows.get(0).getTitle());
        assertEquals(Arrays.asList("Dairy", "Oat milk"), shown());
    }

    /** Turning the screen with the editor open still edits that row, and saving does not crash. */
    @Test
    public void turnKeepsTheEditedRow() {
        openMilkEditor();
        // recreate rebuilds MainActivity as on rotation; main must be updated because editorView
        // searches the new instance's fragment manager.
        main = controller.recreate().get();
        idle();
        ((AutoCompleteTextView) editorView().findViewById(R.id.et_name)).setText("Oat milk");
        editorView().findViewById(R.id.bt_save).performClick();
        idle();

        List<ShopItem> rows = new Select().from(ShopItem.class).execute();
        assertEquals(1, rows.size());
        assertEquals("Oat milk", rows.get(0).getTitle());
        // The tag staying Dairy shows the restored editor still refers to the Milk row, not a
        // fresh item.
        assertEquals("Dairy", rows.get(0).getTag());
    }

    @Test
    public void deleteAfterConfirmTakesTheItemOffTheList() {
        ShopItem milk = new ShopItem(99999999L, "Milk", "Dairy");
        milk.save();
        new ShopItem(99999999L, "Butter", "Dairy").save();
        openGroceryTab();
        // Position 2 is Milk: the header at 0, then Butter and Milk in name order.
        row(2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // The delete choice asks for confirmation; the item goes only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Dairy", "Butter"), shown());
        // As with remove_all, the row stays in the table with its tag cleared.
        assertNull(ShopItem.load(ShopItem.class, milk.getId()).getTag());
    }

    @Test
    public void emptyNameIsRefused() {
        openGroceryTab();
        grocery.findViewById(R.id.btn_menu).performClick();
        idle();
        // Saving with the name field left empty shows a toast and stores nothing.
        editorView().findViewById(R.id.bt_save).performClick();
        idle();
        assertEquals("Item name cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Select().from(ShopItem.class).execute().size());
    }

    private void openGroceryTab() {
        // controller is kept for recreate; visible attaches the window so clicks and layout work.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        main.findViewById(R.id.navigation_grocery).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroceryListFragment) grocery = f.getView();
        }
    }

    /** Saves a Milk row and opens its editor from the row's long-press sheet. */
    private ShopItem openMilkEditor() {
        ShopItem milk = new ShopItem(99999999L, "Milk", "Dairy");
        milk.save();
        openGroceryTab();
        // Position 1 is Milk under the Dairy header; a long press opens the item sheet with edit
        // and delete.
        row(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        idle();
        return milk;
    }

    private View editorView() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddShoppingItemFragment) return f.getView();
        }
        // Throwing here fails the test at once when no editor fragment is attached.
        throw new AssertionError("no editor shown");
    }

    /**
     * Opens the sheet of the row at position with a plain click, then taps the action with the
     * given view id in that sheet.
     */
    private void headerSheet(int position, int action) {
        row(position).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        idle();
    }

    /**
     * Returns the clickable lyt_parent of the row at that position after layout; getChildAt
     * indexes laid-out children, so position must be among the rows that fit.
     */
    private View row(int position) {
        RecyclerView list = grocery.findViewById(R.id.shop_list);
        layout(list);
        return list.getChildAt(position).findViewById(R.id.lyt_parent);
    }

    /**
     * Titles of every laid-out row in order, headers and items alike.
     */
    private List<String> shown() {
        RecyclerView list = grocery.findViewById(R.id.shop_list);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * RecyclerView creates its child views only when measured and laid out; a fixed 1000 by 3000
     * pixel box gives room for all the rows these tests add.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
