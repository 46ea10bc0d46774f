/*
 * Wires FoodListFragment to its layout. It assigns the search box, category title and header
 * views. It also routes clicks on the category area to showCategoryDialog and clicks on the search
 * button to clickSearch. The two clicked views are kept so that unbind() can remove their
 * listeners, after the three fragment fields are nulled.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class FoodListFragment_ViewBinding implements Unbinder {
    private FoodListFragment fragment;
    /**
     * Kept only so that unbind() can detach this view's click listener; searchButton is kept for
     * the same reason.
     */
    private View categoryButton;
    private View searchButton;

    @UiThread
    public FoodListFragment_ViewBinding(FoodListFragment target, View source) {
        this.fragment = target;

        target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
        target.cateTitle = Utils.findRequiredViewAsType(source, R.id.cate_title, "field 'cateTitle'", TextView.class);
        target.headerView = Utils.findRequiredView(source, com.firebase.ui.auth.R.id.header, "field 'headerView'");

        View categoryButtonSource = Utils.findRequiredView(source, R.id.cate_layout, "method 'showCategoryDialog'");
        categoryButton = categoryButtonSource;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap does not open the dialog or start the search twice.
        categoryButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showCategoryDialog();
            }
        });

        View searchButtonSource = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearch'");
        searchButton = searchButtonSource;
        searchButtonSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodListFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.searchText = null;
        target.cateTitle = null;
        target.headerView = null;

        // Removing the listeners breaks the link from the views back to the fragment, which those
        // listeners captured as target.
        categoryButton.setOnClickListener(null);
        categoryButton = null;

        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
