/*
 * Wires the favorite, more, collection and share views of a RecipeWebFragment's layout to its
 * fields and click methods, and later undoes that wiring. The constructor looks up each view in
 * the given root and stores it on the fragment where a field exists. It also keeps its own
 * reference to each view and attaches a debouncing listener that forwards clicks to the fragment.
 * unbind runs once after construction and clears the fields and every listener, so the views stop
 * holding the fragment.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class RecipeWebFragment_ViewBinding implements Unbinder {
  private RecipeWebFragment target;

  private View favoriteView;

  private View moreView;

  private View collectionView;

  private View shareView;

  @UiThread
  public RecipeWebFragment_ViewBinding(final RecipeWebFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source, and castView throws if the view is not an
    // ImageButton; the quoted text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'clickFavoriteBtn'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFavoriteBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreBtn' and method 'onMoreMenu'");
    target.moreBtn = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'collectionBtn' and method 'clickCollection'");
    target.collectionBtn = view;
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollection();
      }
    });
    // Share has a click handler but no field on the fragment, so only this binding keeps the view.
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeWebFragment target = this.target;
    // Nulling target before the clearing steps makes a second unbind throw here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteBtn = null;
    target.moreBtn = null;
    target.collectionBtn = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
