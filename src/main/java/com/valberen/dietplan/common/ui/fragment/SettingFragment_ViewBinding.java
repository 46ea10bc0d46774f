/*
 * Attaches debouncing click listeners on the first_day_layout, idea_type_layout and
 * shop_cate_layout rows, which call showDayDialog, changeIdea and changeShopCate on a
 * SettingFragment. No fragment fields are set, so the binding keeps its own view references, and
 * unbind removes the three listeners. Each lookup throws if its id is missing from source.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View firstDayView;

  private View ideaTypeView;

  private View shopCateView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.first_day_layout, "method 'showDayDialog'");
    firstDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDayDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.idea_type_layout, "method 'changeIdea'");
    ideaTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeIdea();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_cate_layout, "method 'changeShopCate'");
    shopCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeShopCate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared on the first call, a second unbind throws here before reaching
    // views whose references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    firstDayView.setOnClickListener(null);
    firstDayView = null;
    ideaTypeView.setOnClickListener(null);
    ideaTypeView = null;
    shopCateView.setOnClickListener(null);
    shopCateView = null;
  }
}
