/*
 * Connects PlanDayPreviewFragment's eleven text fields to their views by id, and routes clicks on
 * the container view to clickEdit through a debouncing listener. Every id must be present as a
 * TextView, or binding fails. unbind nulls the fields and detaches the container's listener so the
 * views no longer reach the fragment. It sets target to null first, so a second call is detected.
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

public class PlanDayPreviewFragment_ViewBinding implements Unbinder {
  private PlanDayPreviewFragment target;

  /**
   * Stored only so unbind can remove the click listener.
   */
  private View containerView;

  @UiThread
  public PlanDayPreviewFragment_ViewBinding(final PlanDayPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.labelBreakfast = Utils.findRequiredViewAsType(source, R.id.label_breakfast, "field 'labelBreakfast'", TextView.class);
    target.labelLunch = Utils.findRequiredViewAsType(source, R.id.label_lunch, "field 'labelLunch'", TextView.class);
    target.labelDinner = Utils.findRequiredViewAsType(source, R.id.label_dinner, "field 'labelDinner'", TextView.class);
    target.labelSnack = Utils.findRequiredViewAsType(source, R.id.label_snack, "field 'labelSnack'", TextView.class);
    target.labelAll = Utils.findRequiredViewAsType(source, R.id.label_all, "field 'labelAll'", TextView.class);
    target.contentBreakfast = Utils.findRequiredViewAsType(source, R.id.content_breakfast, "field 'contentBreakfast'", TextView.class);
    target.contentLunch = Utils.findRequiredViewAsType(source, R.id.content_lunch, "field 'contentLunch'", TextView.class);
    target.contentDinner = Utils.findRequiredViewAsType(source, R.id.content_dinner, "field 'contentDinner'", TextView.class);
    target.contentSnack = Utils.findRequiredViewAsType(source, R.id.content_snack, "field 'contentSnack'", TextView.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The description names the method, so a missing container view is reported together with the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.container, "method 'clickEdit'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPreviewFragment target = this.target;
    // Throws on a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBreakfast = null;
    target.labelLunch = null;
    target.labelDinner = null;
    target.labelSnack = null;
    target.labelAll = null;
    target.contentBreakfast = null;
    target.contentLunch = null;
    target.contentDinner = null;
    target.contentSnack = null;
    target.contentAll = null;
    target.titleView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
