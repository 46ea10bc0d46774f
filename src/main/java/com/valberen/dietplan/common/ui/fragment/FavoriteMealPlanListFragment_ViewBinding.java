/*
 * Binds the grid and placeholder views of the favorite-meal-plan layout into
 * FavoriteMealPlanListFragment and releases them again. Both lookups happen in the constructor,
 * and unbind() nulls both fields and the fragment reference.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class FavoriteMealPlanListFragment_ViewBinding implements Unbinder {
    private FavoriteMealPlanListFragment fragment;

    @UiThread
    public FavoriteMealPlanListFragment_ViewBinding(FavoriteMealPlanListFragment target, View source) {
        this.fragment = target;

        // This lookup also checks that the view with this id is a GridView and fails if it is not.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteMealPlanListFragment target = this.fragment;
        // Calling unbind() a second time throws, because the first call already nulled the
        // fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.gridView = null;
        target.placeHolder = null;
    }
}
