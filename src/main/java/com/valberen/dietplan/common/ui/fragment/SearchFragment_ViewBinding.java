/*
 * Connects a SearchFragment to its layout. The constructor fills the eleven category Button fields
 * from their ids, and each lookup throws if the id is missing from source or the view is not a
 * Button, so the layout must contain all of them. It attaches debouncing click listeners on
 * btn_search and btn_float_search that call clickSearch and clickSearchFloat. The two search views
 * have no fragment field, so this binding keeps its own references for unbind, which nulls the
 * category fields and removes both listeners exactly once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchView;

  private View floatSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // All eleven fields must be set before the fragment styles them, because updateCategoryButtons
    // dereferences every one.
    target.groupAll = Utils.findRequiredViewAsType(source, R.id.btn_cate_all, "field 'groupAll'", Button.class);
    target.groupBreakfast = Utils.findRequiredViewAsType(source, R.id.btn_cate_breakfast, "field 'groupBreakfast'", Button.class);
    target.groupLunch = Utils.findRequiredViewAsType(source, R.id.btn_cate_lunch, "field 'groupLunch'", Button.class);
    target.groupDinner = Utils.findRequiredViewAsType(source, R.id.btn_cate_dinner, "field 'groupDinner'", Button.class);
    target.groupDessert = Utils.findRequiredViewAsType(source, R.id.btn_cate_dessert, "field 'groupDessert'", Button.class);
    target.groupHealth = Utils.findRequiredViewAsType(source, R.id.btn_cate_health, "field 'groupHealth'", Button.class);
    target.groupQuick = Utils.findRequiredViewAsType(source, R.id.btn_cate_quick, "field 'groupQuick'", Button.class);
    target.groupChicken = Utils.findRequiredViewAsType(source, R.id.btn_cate_chicken, "field 'groupChicken'", Button.class);
    target.groupSoup = Utils.findRequiredViewAsType(source, R.id.btn_cate_soup, "field 'groupSoup'", Button.class);
    target.groupSlow = Utils.findRequiredViewAsType(source, R.id.btn_cate_slow, "field 'groupSlow'", Button.class);
    target.groupPressure = Utils.findRequiredViewAsType(source, R.id.btn_cate_pressure, "field 'groupPressure'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearch'");
    searchView = view;
    // The debouncing listener ignores further clicks until its posted re-enable step runs, so taps
    // that arrive before then start no second search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_float_search, "method 'clickSearchFloat'");
    floatSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearchFloat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAll = null;
    target.groupBreakfast = null;
    target.groupLunch = null;
    target.groupDinner = null;
    target.groupDessert = null;
    target.groupHealth = null;
    target.groupQuick = null;
    target.groupChicken = null;
    target.groupSoup = null;
    target.groupSlow = null;
    target.groupPressure = null;

    searchView.setOnClickListener(null);
    searchView = null;
    floatSearchView.setOnClickListener(null);
    floatSearchView = null;
  }
}
