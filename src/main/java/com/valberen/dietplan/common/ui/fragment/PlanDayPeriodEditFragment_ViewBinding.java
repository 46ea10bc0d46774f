/*
 * Sets PlanDayPeriodEditFragment's listView to the meal_list view and clears it on unbind. The
 * view must exist and must be an ExpandableHeightListView, or binding fails.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class PlanDayPeriodEditFragment_ViewBinding implements Unbinder {
  private PlanDayPeriodEditFragment target;

  @UiThread
  public PlanDayPeriodEditFragment_ViewBinding(PlanDayPeriodEditFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.meal_list, "field 'listView'", ExpandableHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPeriodEditFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
