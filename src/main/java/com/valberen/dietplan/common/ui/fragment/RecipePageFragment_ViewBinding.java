/*
 * Connects RecipePageFragment to its layout. It fills webView, favoriteBtn, collectionBtn and
 * mAdView from the source view and sends taps on the favorite button to clickFavoriteBtn. Every
 * lookup is required, so the layout must contain all four ids with matching types. unbind clears
 * these fields and the listener, but leaves alone the fields the fragment sets itself, such as
 * placeholderView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valberen.dietplan.recipe.mealplan.R;

public class RecipePageFragment_ViewBinding implements Unbinder {
  private RecipePageFragment target;

  /**
   * Held only so that unbind can remove the favorite click listener.
   */
  private View favoriteView;

  @UiThread
  public RecipePageFragment_ViewBinding(final RecipePageFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'clickFavoriteBtn'");
    // The same view is checked to be an ImageButton before it is assigned to the field.
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    favoriteView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst toggles the favorite state
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFavoriteBtn();
      }
    });
    target.collectionBtn = Utils.findRequiredView(source, R.id.btn_collection, "field 'collectionBtn'");
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipePageFragment target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.favoriteBtn = null;
    target.collectionBtn = null;
    target.mAdView = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
  }
}
