/*
 * Connects RecipeEditFragment's eight TextView fields to views in the source layout by id, and
 * clears them again on unbind. Each lookup is required and typed as TextView, so a missing id or a
 * view of another type fails in the constructor. No click listeners are set here; the fragment
 * attaches its own to the section layouts.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class RecipeEditFragment_ViewBinding implements Unbinder {
  private RecipeEditFragment target;

  /**
   * source is the inflated root view that is searched for each id.
   */
  @UiThread
  public RecipeEditFragment_ViewBinding(RecipeEditFragment target, View source) {
    this.target = target;

    target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitleView'", TextView.class);
    target.ingredientTitleView = Utils.findRequiredViewAsType(source, R.id.ingredient_title, "field 'ingredientTitleView'", TextView.class);
    target.directionTitleView = Utils.findRequiredViewAsType(source, R.id.direction_title, "field 'directionTitleView'", TextView.class);
    target.nutritionTitleView = Utils.findRequiredViewAsType(source, R.id.nutrition_title, "field 'nutritionTitleView'", TextView.class);
    target.nameValueView = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameValueView'", TextView.class);
    target.ingredientValueView = Utils.findRequiredViewAsType(source, R.id.ingredient_label, "field 'ingredientValueView'", TextView.class);
    target.directionValueView = Utils.findRequiredViewAsType(source, R.id.direction_label, "field 'directionValueView'", TextView.class);
    target.nutritionValueView = Utils.findRequiredViewAsType(source, R.id.nutrition_label, "field 'nutritionValueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeEditFragment target = this.target;
    // unbind works only once: target is cleared first, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds this layout's views after unbinding.
    target.nameTitleView = null;
    target.ingredientTitleView = null;
    target.directionTitleView = null;
    target.nutritionTitleView = null;
    target.nameValueView = null;
    target.ingredientValueView = null;
    target.directionValueView = null;
    target.nutritionValueView = null;
  }
}
