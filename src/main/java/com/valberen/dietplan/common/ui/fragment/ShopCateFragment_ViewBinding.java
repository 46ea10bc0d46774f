/*
 * Connects ShopCateFragment's @BindView fields and its add button click for ButterKnife. The
 * constructor finds list_view, bottom_sheet and btn_add in the source view and fails if any is
 * missing. unbind nulls the fields and removes the click listener, and it may run only once.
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

public class ShopCateFragment_ViewBinding implements Unbinder {
  private ShopCateFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btnAddView;

  @UiThread
  public ShopCateFragment_ViewBinding(final ShopCateFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickAdd'");
    btnAddView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so clickAdd does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCateFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.bottom_sheet = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
