/*
 * Looks up LogSummary's ten bound views in the inflated layout. It also attaches debounced click
 * listeners that call preDate and nextDate from the date_left and date_right views. LogSummary has
 * no fields for those two arrow views, so the binding keeps its own references to them. unbind
 * clears every field it set, uses those references to remove the listeners, and refuses to run a
 * second time.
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

public class LogSummary_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null value marks the binding as already cleared.
   */
  private LogSummary target;

  /**
   * Held only here because LogSummary has no field for the left arrow, yet unbind must still reach
   * it.
   */
  private View dateLeftView;

  private View dateRightView;

  @UiThread
  public LogSummary_ViewBinding(final LogSummary target, View source) {
    this.target = target;

    View view;
    // chartLayout is found as a plain View with no type check, unlike the TextView fields below,
    // which must match their declared type.
    target.chartLayout = Utils.findRequiredView(source, R.id.chart_layout, "field 'chartLayout'");
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.ls_protein_label, "field 'proteinLabelView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.ls_fat_label, "field 'fatLabelView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.ls_carb_label, "field 'carbLabelView'", TextView.class);
    target.calorieLabelView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_label, "field 'calorieLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.ls_protein_value, "field 'proteinValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.ls_fat_value, "field 'fatValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.ls_carb_value, "field 'carbValueView'", TextView.class);
    target.calorieValueView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_value, "field 'calorieValueView'", TextView.class);
    // The description names only the method because no field takes this view; the text appears in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.date_left, "method 'preDate'");
    dateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preDate();
      }
    });
    // Reuses the local view variable; dateLeftView already holds the left arrow for unbind.
    view = Utils.findRequiredView(source, R.id.date_right, "method 'nextDate'");
    dateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogSummary target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartLayout = null;
    target.dateView = null;
    target.proteinLabelView = null;
    target.fatLabelView = null;
    target.carbLabelView = null;
    target.calorieLabelView = null;
    target.proteinValueView = null;
    target.fatValueView = null;
    target.carbValueView = null;
    target.calorieValueView = null;

    // Removing the listeners stops the arrow views from calling preDate or nextDate on the
    // released fragment.
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;
    dateRightView.setOnClickListener(null);
    dateRightView = null;
  }
}
