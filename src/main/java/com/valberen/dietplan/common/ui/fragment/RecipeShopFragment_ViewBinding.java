/*
 * Links RecipeShopFragment to its inflated layout. The constructor looks up the three annotated
 * views by id into the fragment's fields and wires the menu button to showDialogFullscreen through
 * a debouncing click listener. unbind clears those fields and the listener, and a second call
 * throws IllegalStateException.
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

public class RecipeShopFragment_ViewBinding implements Unbinder {
  private RecipeShopFragment target;

  private View btnMenuView;

  @UiThread
  public RecipeShopFragment_ViewBinding(final RecipeShopFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the id is absent or the
    // view has the wrong type.
    target.ingredientList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'ingredientList'", RecyclerView.class);
    target.bottom_sheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottom_sheet'");
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'showDialogFullscreen'");
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialogFullscreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeShopFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ingredientList = null;
    target.bottom_sheet = null;
    target.placeHolder = null;

    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
