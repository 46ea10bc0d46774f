/*
 * Points MealPlanListFragment's gridView and progressBar fields at the views with the matching ids
 * in the inflated layout, and clears them on unbind. findRequiredViewAsType fails if either view
 * is missing or has another type, so the layout must contain both ids.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class MealPlanListFragment_ViewBinding implements Unbinder {
  private MealPlanListFragment target;

  @UiThread
  public MealPlanListFragment_ViewBinding(MealPlanListFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealPlanListFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.progressBar = null;
  }
}
