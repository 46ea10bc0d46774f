/*
 * Wires MoreFragment to its layout by setting weightLabel and giving each of the four rows a
 * debouncing click listener. The rows map as follows: diet to clickRecipeLabel, rate to clickRate,
 * weight to clickWeight and setting to clickSetting. Each row view is kept in a field so unbind
 * can remove its listener. Without that step, the listeners would keep a reference to the fragment
 * after its views are gone.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * Row views are stored only so unbind can detach their listeners.
   */
  private View dietView;

  private View rateView;

  private View weightView;

  private View settingView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.weightLabel = Utils.findRequiredViewAsType(source, R.id.label_weight, "field 'weightLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.diet, "method 'clickRecipeLabel'");
    dietView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecipeLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'clickRate'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "method 'clickWeight'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightLabel = null;

    // Each listener is cleared before its field is dropped, so the views keep no path back to
    // target.
    dietView.setOnClickListener(null);
    dietView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
