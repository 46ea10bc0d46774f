/*
 * Connects ShopListFragment's @BindView fields and @OnClick methods for ButterKnife. The
 * placeholder is bound both as a field and as a click target, while btn_add is only a click
 * target. unbind nulls the fields and removes both listeners, and it throws on a second call.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.recipe.mealplan.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  /**
   * Held only so unbind can detach the placeholder's click listener.
   */
  private View placeHolderView;

  private View btnAddView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    View view;
    // One lookup serves both the placeHolder field and the clickPlaceHolder listener.
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    placeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'filterListView'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickNewItem'");
    btnAddView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so clickNewItem does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;
    target.filterListView = null;

    // Detaching the listeners releases the captured target from views that may outlive the
    // binding.
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
