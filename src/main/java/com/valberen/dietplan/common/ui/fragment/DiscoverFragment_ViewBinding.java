/*
 * Wires DiscoverFragment's layout. The four title TextViews go into the fragment's fields, and
 * each of the four cards gets a click listener that calls the matching fragment method. The
 * fragment holds no reference to the card views, so this object keeps them in its own fields to
 * let unbind remove each listener. unbind throws if the bindings were already cleared.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
   private DiscoverFragment target;

   private View instantPotView;

   private View allRecipesView;

   /**
    * Holds the card served by the third web-page click method; the field name does not match that
    * card's id.
    */
   private View pressureCookView;

   private View tasteRecipesView;

   @UiThread
   public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
      this.target = target;

      View view;
      target.titlePot = Utils.findRequiredViewAsType(source, R.id.title_instant_pot, "field 'titlePot'", TextView.class);
      target.titleAllRecipe = Utils.findRequiredViewAsType(source, R.id.title_all_recipes, "field 'titleAllRecipe'", TextView.class);
      target.titleAmyRecipe = Utils.findRequiredViewAsType(source, R.id.title_amy, "field 'titleAmyRecipe'", TextView.class);
      target.titleTasteRecipe = Utils.findRequiredViewAsType(source, R.id.title_taste, "field 'titleTasteRecipe'", TextView.class);
      // A missing id or wrong view type throws at bind time, naming the method or field in the
      // message.
      view = Utils.findRequiredView(source, R.id.instant_pot, "method 'clickInstantPot'");
      instantPotView = view;
      // Debounced listeners drop a click that arrives before an earlier debounced click has been
      // handled, so a quick double tap starts one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickInstantPot();
         }
      });
      view = Utils.findRequiredView(source, R.id.all_recipes, "method 'clickAllRecipes'");
      allRecipesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickAllRecipes();
         }
      });
      view = Utils.findRequiredView(source, R.id.amy_recipes, "method 'clickAmyRecipes'");
      pressureCookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickAmyRecipes();
         }
      });
      view = Utils.findRequiredView(source, R.id.taste_recipes, "method 'clickTasteRecipes'");
      tasteRecipesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickTasteRecipes();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      DiscoverFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling target first makes a repeat unbind throw above instead of touching views that were
      // already cleared.
      this.target = null;

      target.titlePot = null;
      target.titleAllRecipe = null;
      target.titleAmyRecipe = null;
      target.titleTasteRecipe = null;

      instantPotView.setOnClickListener(null);
      instantPotView = null;
      allRecipesView.setOnClickListener(null);
      allRecipesView = null;
      pressureCookView.setOnClickListener(null);
      pressureCookView = null;
      tasteRecipesView.setOnClickListener(null);
      tasteRecipesView = null;
   }
}
