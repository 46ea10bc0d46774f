/*
 * Opens the shopping category fragment in CommonActivity, adds a category through its edit dialog,
 * and deletes it again through the row dialog and a confirmation. Counts are taken against the
 * number of categories present at the start, so the test does not depend on how many exist
 * beforehand.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.valberen.dietplan.common.db.dao.CategoryRepository;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.recipe.mealplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCateFragmentTest {

    /** A category added through the dialog is listed and stored; delete (confirmed) removes it. */
    @Test
    public void addAndDeleteCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", ShopCateFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        int before = CategoryRepository.getAllShopCategories().size();

        activity.findViewById(R.id.btn_add).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_post)).setText("Bakery");
        edit.findViewById(R.id.bt_submit).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(before + 1, list.getAdapter().getCount());
        // Finds the position of "Bakery" in repository order; the click below relies on the list
        // showing categories in that same order.
        int row = 0;
        while (!"Bakery".equals(CategoryRepository.getAllShopCategories().get(row).getName())) row++;

        // The row is built from the adapter and clicked, which opens the row dialog; its delete
        // asks for a confirmation whose positive button removes the category.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(before, CategoryRepository.getAllShopCategories().size());
        // Both the stored categories and the list's adapter drop back to the starting count.
        assertEquals(before, list.getAdapter().getCount());
    }
}
