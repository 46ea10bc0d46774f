/*
 * Looks up each widget of the recipe detail layout inside the given source view and stores it in a
 * field of the RecipeNativeActivity. It also attaches debounced click listeners that forward the
 * favorite, export and cook buttons to the activity's onFavorite, exportIngredients and onCook
 * methods. The constructor does every lookup at once, so a missing or wrongly typed view fails as
 * soon as binding starts rather than on first use. unbind reverses this by clearing the activity's
 * fields and detaching the three listeners, and it may succeed only once per binding.
 */
package com.valberen.dietplan.common.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.valberen.dietplan.recipe.mealplan.R;

public class RecipeNativeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private RecipeNativeActivity target;

  /**
   * Kept apart from the activity's btnFavorite field so unbind can still remove the click listener
   * after that field has been cleared.
   */
  private View favoriteView;

  private View exportView;

  private View cookView;

  /**
   * Must run on the UI thread with source already holding the inflated layout. Each findRequired
   * call throws if the id is absent or the view has the wrong class, and the quoted field name
   * goes into that error message.
   */
  @UiThread
  public RecipeNativeActivity_ViewBinding(final RecipeNativeActivity target, View source) {
    this.target = target;

    View view;
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'nameView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    target.servingsView = Utils.findRequiredViewAsType(source, R.id.servings_value, "field 'servingsView'", TextView.class);
    target.prepTimeView = Utils.findRequiredViewAsType(source, R.id.prep_value, "field 'prepTimeView'", TextView.class);
    target.cookTimeView = Utils.findRequiredViewAsType(source, R.id.cook_value, "field 'cookTimeView'", TextView.class);
    target.readyTimeView = Utils.findRequiredViewAsType(source, R.id.ready_value, "field 'readyTimeView'", TextView.class);
    target.contentTab = Utils.findRequiredViewAsType(source, R.id.content_tab, "field 'contentTab'", TabLayout.class);
    target.ingredientList = Utils.findRequiredViewAsType(source, R.id.list_ingredient, "field 'ingredientList'", RecyclerView.class);
    target.directionList = Utils.findRequiredViewAsType(source, R.id.list_direction, "field 'directionList'", RecyclerView.class);
    target.nutritionList = Utils.findRequiredViewAsType(source, R.id.list_nutrition, "field 'nutritionList'", RecyclerView.class);
    target.relatedList = Utils.findRequiredViewAsType(source, R.id.list_related, "field 'relatedList'", RecyclerView.class);
    target.reviewList = Utils.findRequiredViewAsType(source, R.id.list_review, "field 'reviewList'", RecyclerView.class);
    // The button is found once as a plain View so the same reference can be cast into the typed
    // field and also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onFavorite'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", FloatingActionButton.class);
    favoriteView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onFavorite only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavorite();
      }
    });
    // Unlike the other ids, this one comes from the Material library's R class, so the layout's
    // container must carry that library id.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.container, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'nestedScrollView'", NestedScrollView.class);
    // Bound as a plain View because no particular widget type is required for the mask.
    target.maskView = Utils.findRequiredView(source, R.id.mask, "field 'maskView'");
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.export_ingredient, "field 'btnExport' and method 'exportIngredients'");
    target.btnExport = Utils.castView(view, R.id.export_ingredient, "field 'btnExport'", MaterialButton.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exportIngredients();
      }
    });
    view = Utils.findRequiredView(source, R.id.cook_step, "field 'btnCook' and method 'onCook'");
    target.btnCook = Utils.castView(view, R.id.cook_step, "field 'btnCook'", MaterialButton.class);
    cookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCook();
      }
    });
    target.reviewTitleView = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitleView'", TextView.class);
    target.similarTitleView = Utils.findRequiredViewAsType(source, R.id.similar_title, "field 'similarTitleView'", TextView.class);
    target.caloriesView = Utils.findRequiredViewAsType(source, R.id.calories_value, "field 'caloriesView'", TextView.class);
    target.nutritionLayout = Utils.findRequiredView(source, R.id.nutrition_layout, "field 'nutritionLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local before nulling the field lets the rest of the method keep reaching the
    // activity.
    RecipeNativeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.nameView = null;
    target.descView = null;
    target.servingsView = null;
    target.prepTimeView = null;
    target.cookTimeView = null;
    target.readyTimeView = null;
    target.contentTab = null;
    target.ingredientList = null;
    target.directionList = null;
    target.nutritionList = null;
    target.relatedList = null;
    target.reviewList = null;
    target.btnFavorite = null;
    target.coordinatorLayout = null;
    target.nestedScrollView = null;
    target.maskView = null;
    target.mAdView = null;
    target.btnExport = null;
    target.btnCook = null;
    target.reviewTitleView = null;
    target.similarTitleView = null;
    target.caloriesView = null;
    target.nutritionLayout = null;

    // The saved View references still point at the buttons even though the activity's typed fields
    // are now null. Clearing the listeners drops the anonymous listeners' hold on the activity.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    cookView.setOnClickListener(null);
    cookView = null;
  }
}
