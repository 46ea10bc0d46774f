/*
 * Binds SearchActivity's view fields to views found by resource ID inside a source view, and
 * routes clicks on the search button to the activity's clickSearch method. The constructor fills
 * every field and keeps the button view in this binding. unbind then nulls those fields, detaches
 * the button listener and clears the target, so a binding can be unbound only once.
 */
package com.valberen.dietplan.common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from the source view or the view has
    // another type; the quoted text names the field in that error message.
    target.collectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recycler_view, "field 'collectionRecyclerView'", RecyclerView.class);
    target.recyclerStart = Utils.findRequiredViewAsType(source, R.id.recyclerStart, "field 'recyclerStart'", RecyclerView.class);
    target.keywordLabel = Utils.findRequiredViewAsType(source, R.id.label_keyword, "field 'keywordLabel'", TextView.class);
    target.countLabel = Utils.findRequiredViewAsType(source, R.id.label_count, "field 'countLabel'", TextView.class);
    target.keyWordBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'keyWordBtn1'", Button.class);
    target.keyWordBtn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'keyWordBtn2'", Button.class);
    target.keyWordBtn3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'keyWordBtn3'", Button.class);
    target.keyWordBtn4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'keyWordBtn4'", Button.class);
    target.keyWordBtn5 = Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'keyWordBtn5'", Button.class);
    target.keyWordBtn6 = Utils.findRequiredViewAsType(source, R.id.btn_6, "field 'keyWordBtn6'", Button.class);
    target.filterBtnAll = Utils.findRequiredViewAsType(source, R.id.btn_filter_all, "field 'filterBtnAll'", Button.class);
    target.filterBtn1 = Utils.findRequiredViewAsType(source, R.id.btn_filter_1, "field 'filterBtn1'", Button.class);
    target.filterBtn2 = Utils.findRequiredViewAsType(source, R.id.btn_filter_2, "field 'filterBtn2'", Button.class);
    target.filterBtn3 = Utils.findRequiredViewAsType(source, R.id.btn_filter_3, "field 'filterBtn3'", Button.class);
    target.filterBtn4 = Utils.findRequiredViewAsType(source, R.id.btn_filter_4, "field 'filterBtn4'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'viewPager'", ViewPager.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'layoutDots'", LinearLayout.class);
    // Bound as a plain View to the mask ID, so no type check is made here.
    target.progressBar = Utils.findRequiredView(source, R.id.mask, "field 'progressBar'");
    // The button is not stored on the activity; it is looked up only to attach the click handler,
    // and the description names the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'clickSearch'");
    // Kept so unbind can remove the listener from this same view.
    this.view = view;
    // The debouncing listener lets rapid repeated taps reach clickSearch as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
  }

  /**
   * The search button that carries the listener; null after unbind.
   */
  private View view;

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above holds even for the rest of this
    // call.
    this.target = null;

    target.collectionRecyclerView = null;
    target.recyclerStart = null;
    target.keywordLabel = null;
    target.countLabel = null;
    target.keyWordBtn1 = null;
    target.keyWordBtn2 = null;
    target.keyWordBtn3 = null;
    target.keyWordBtn4 = null;
    target.keyWordBtn5 = null;
    target.keyWordBtn6 = null;
    target.filterBtnAll = null;
    target.filterBtn1 = null;
    target.filterBtn2 = null;
    target.filterBtn3 = null;
    target.filterBtn4 = null;
    target.viewPager = null;
    target.layoutDots = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
