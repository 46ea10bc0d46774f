/*
 * Finds the plan list, empty-state views and add button in PlansFragment's layout, sets its fields
 * and sends clicks to clickPlaceHolder and clickAdd. Unbind clears the fields and listeners and
 * may run only once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class PlansFragment_ViewBinding implements Unbinder {
  private PlansFragment target;

  /**
   * Kept so unbind can remove the listeners. The add button exists only here, not on the fragment.
   */
  private View viewPlaceHolder;

  private View viewAdd;

  @UiThread
  public PlansFragment_ViewBinding(final PlansFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    viewPlaceHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansFragment target = this.target;
    // Fails on a repeat call, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    viewPlaceHolder.setOnClickListener(null);
    viewPlaceHolder = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
