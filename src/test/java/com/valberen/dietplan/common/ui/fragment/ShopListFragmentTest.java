/*
 * Hosts the shopping list fragment in CommonActivity. It checks that the fragment lists the items
 * of one plan, filters them by a tag chip and toggles their status. It also checks that
 * ShopItemActivity edits an item and refuses an empty new one. shown idles, lays the ListView out
 * and reads each row's title, so each check sees the list after pending work has run.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.ShopItemActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListFragmentTest {

    /** The plan's items are listed, a tag chip filters them, a tap edits the tapped item. */
    @Test
    public void tappedItemOpensItsEditorAndSaves() {
        new ShopItem(99999999L, "Milk", "Dairy").save();
        ShopItem kale = new ShopItem(99999999L, "Kale", "Produce");
        kale.save();
        // This item belongs to another plan and must not show; it still counts in the table total
        // below.
        new ShopItem(5L, "Other plan", "Produce").save();
        ActivityController<CommonActivity> host = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("f", ShopListFragment.class.getCanonicalName())).setup().visible();
        // Kale comes before Milk although Milk was saved first.
        assertEquals(Arrays.asList("Kale", "Milk"), shown(host));

        // The first child of item_list holds the chips; child 2 is the "Produce" tag.
        ViewGroup chips = (ViewGroup) ((ViewGroup) host.get().findViewById(R.id.item_list)).getChildAt(0);
        assertEquals("Produce", ((TextView) chips.getChildAt(2).findViewById(R.id.label)).getText().toString());
        chips.getChildAt(2).performClick();
        assertEquals(Arrays.asList("Kale"), shown(host));

        ListView list = host.get().findViewById(R.id.list_view);
        // The one filtered row is clicked with its adapter id, and the fragment starts
        // ShopItemActivity for it.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent editor = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ShopItemActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the intent that was started, so it loads Kale's title into its
        // note field.
        ShopItemActivity item = Robolectric.buildActivity(ShopItemActivity.class, editor).setup().get();
        EditText note = item.findViewById(R.id.note);
        assertEquals("Kale", note.getText().toString());
        note.setText("Baby kale");
        ((Toolbar) item.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);

        assertEquals("Baby kale", ShopItem.load(ShopItem.class, kale.getId()).getTitle());
        // Three rows remain, so the edit updated Kale in place instead of adding a row.
        assertEquals(3, new Select().from(ShopItem.class).execute().size());
        // Cycling the host through stop and restart reloads the list; both items of the plan show
        // again, with the new title.
        host.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("Baby kale", "Milk"), shown(host));
    }

    @Test
    public void newItemWithEmptyNameIsNotSaved() {
        // Built with no extras, the editor has no name to save; saving finishes the screen without
        // storing a row.
        ShopItemActivity item = Robolectric.buildActivity(ShopItemActivity.class).setup().get();
        ((Toolbar) item.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        assertTrue(item.isFinishing());
        assertEquals(0, new Select().from(ShopItem.class).execute().size());
    }

    @Test
    public void checkBoxSavesStatus() {
        ShopItem milk = new ShopItem(99999999L, "Milk", "Dairy");
        milk.save();
        ActivityController<CommonActivity> host = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("f", ShopListFragment.class.getCanonicalName())).setup().visible();
        shown(host);
        View box = ((ListView) host.get().findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.status);
        // Each click on the row's status box flips the stored status, 0 to 1 and back.
        box.performClick();
        assertEquals(1L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());
        box.performClick();
        assertEquals(0L, ShopItem.load(ShopItem.class, milk.getId()).getStatus());
    }

    private static List<String> shown(ActivityController<CommonActivity> host) {
        shadowOf(getMainLooper()).idle();
        ListView list = host.get().findViewById(R.id.list_view);
        // The ListView has no child rows until it is measured and laid out; only rows that fit in
        // 3000 pixels of height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_preivew)).getText().toString());
        }
        return titles;
    }
}
