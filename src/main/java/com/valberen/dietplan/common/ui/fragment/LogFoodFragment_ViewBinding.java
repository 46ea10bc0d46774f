/*
 * Connects LogFoodFragment's four @BindView fields to views found in the inflated layout and sends
 * clicks on add_layout to clickAdd. unbind later undoes both.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class LogFoodFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that to detect a second call.
   */
  private LogFoodFragment target;

  /**
   * Kept so unbind can detach the listener after the target's fields are cleared.
   */
  private View addLayoutView;

  @UiThread
  public LogFoodFragment_ViewBinding(final LogFoodFragment target, View source) {
    this.target = target;

    View view;
    target.foodList = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'foodList'", ExpandableHeightListView.class);
    target.foodTotalView = Utils.findRequiredViewAsType(source, R.id.food_cal, "field 'foodTotalView'", TextView.class);
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.food_title, "field 'foodTitleView'", TextView.class);
    // One lookup serves both the addView field and the click handler, and the description string
    // names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.add_layout, "field 'addView' and method 'clickAdd'");
    target.addView = view;
    addLayoutView = view;
    // Debouncing means rapid repeat taps do not each call clickAdd.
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
    LogFoodFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodList = null;
    target.foodTotalView = null;
    target.foodTitleView = null;
    target.addView = null;

    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
  }
}
