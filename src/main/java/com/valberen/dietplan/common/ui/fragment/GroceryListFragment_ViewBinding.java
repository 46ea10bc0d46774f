/*
 * Binds GroceryListFragment's list, persistent sheet and placeholder views by id and sends the
 * menu button's click to clickMenu; unbind nulls those fields, detaches the listener, and throws
 * if called a second time.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class GroceryListFragment_ViewBinding implements Unbinder {
  private GroceryListFragment target;

  /**
   * Kept only so that unbind can remove the menu button's listener.
   */
  private View viewBtnMenu;

  @UiThread
  public GroceryListFragment_ViewBinding(final GroceryListFragment target, View source) {
    this.target = target;

    target.groceryList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'groceryList'", RecyclerView.class);
    target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'clickMenu'");
    viewBtnMenu = view;
    // Quick repeated taps on the menu button are dropped, so one burst opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroceryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above.
    this.target = null;

    target.groceryList = null;
    target.bottom_sheet = null;
    target.placeHolder = null;

    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
  }
}
