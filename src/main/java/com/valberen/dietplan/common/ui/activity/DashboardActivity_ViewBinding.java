/*
 * Binds DashboardActivity's title and description TextViews, and attaches debouncing click
 * listeners that call clickRecipe and clickPlan. It keeps the two clickable views so that unbind
 * can remove their listeners. unbind nulls every reference it set and throws IllegalStateException
 * if called twice.
 */
package com.valberen.dietplan.common.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  /**
   * Held only so that unbind can detach the listener, since the activity has no field for this
   * view.
   */
  private View recipeButton;

  private View guideButton;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, com.valberen.dietplan.recipe.mealplan.R.id.desc, "field 'descView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.valberen.dietplan.recipe.mealplan.R.id.recipe, "method 'clickRecipe'");
    recipeButton = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls clickRecipe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecipe();
      }
    });
    view = Utils.findRequiredView(source, com.valberen.dietplan.recipe.mealplan.R.id.guide, "method 'clickPlan'");
    guideButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;

    recipeButton.setOnClickListener(null);
    recipeButton = null;
    guideButton.setOnClickListener(null);
    guideButton = null;
  }
}
