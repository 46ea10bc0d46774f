/*
 * Sets and clears the single foodListView field of a SearchFoodFragment. The constructor finds
 * list_view in the root and casts it to AmazingListView, failing if the view is missing or of
 * another type, and unbind nulls the field.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class SearchFoodFragment_ViewBinding implements Unbinder {
  private SearchFoodFragment target;

  @UiThread
  public SearchFoodFragment_ViewBinding(SearchFoodFragment target, View source) {
    this.target = target;

    target.foodListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'foodListView'", AmazingListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFoodFragment target = this.target;
    // Because target is cleared on the first call, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodListView = null;
  }
}
