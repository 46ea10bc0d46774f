/*
 * Connects FoodPlanDetailFragment to its inflated layout. The constructor looks up every required
 * view by id, stores it in the fragment's matching field, and attaches click listeners that call
 * doSave, numClick and showPeriodDialog. References to the three clickable views are kept so that
 * unbind can detach their listeners. unbind clears every field it set and can run only once per
 * binding; a second call throws.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.recipe.mealplan.R;

public class FoodPlanDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private FoodPlanDetailFragment target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View viewBtnSave;

  private View viewFaNum;

  private View viewFaPeriod;

  @UiThread
  public FoodPlanDetailFragment_ViewBinding(FoodPlanDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.fa_title, "field 'foodTitleView'", TextView.class);
    target.nurTitleView = Utils.findRequiredViewAsType(source, R.id.fa_nur_title, "field 'nurTitleView'", TextView.class);
    target.periodLabelView = Utils.findRequiredViewAsType(source, R.id.fa_period_label, "field 'periodLabelView'", TextView.class);
    target.periodValueView = Utils.findRequiredViewAsType(source, R.id.fa_period_value, "field 'periodValueView'", TextView.class);
    target.numLabelView = Utils.findRequiredViewAsType(source, R.id.fa_num_label, "field 'numLabelView'", TextView.class);
    target.numValueView = Utils.findRequiredViewAsType(source, R.id.fa_num_value, "field 'numValueView'", TextView.class);
    target.servingLabelView = Utils.findRequiredViewAsType(source, R.id.fa_serving_label, "field 'servingLabelView'", TextView.class);
    target.servingValueView = Utils.findRequiredViewAsType(source, R.id.fa_serving_value, "field 'servingValueView'", TextView.class);
    target.calLabelView = Utils.findRequiredViewAsType(source, R.id.fa_cal_label, "field 'calLabelView'", TextView.class);
    target.calValueView = Utils.findRequiredViewAsType(source, R.id.fa_cal_value, "field 'calValueView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.fa_protein_label, "field 'proteinLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.fa_protein_value, "field 'proteinValueView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.fa_carb_label, "field 'carbLabelView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.fa_carb_value, "field 'carbValueView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.fa_fat_label, "field 'fatLabelView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.fa_fat_value, "field 'fatValueView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.btn_more, "field 'moreView'");
    target.nutrLayout = Utils.findRequiredView(source, R.id.nutrition_layout, "field 'nutrLayout'");
    View view;
    // The save button backs both a field and a click method, so it is found once as a plain View
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnView' and method 'doSave'");
    target.btnView = Utils.castView(view, R.id.btn_save, "field 'btnView'", Button.class);
    viewBtnSave = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one burst of taps
    // calls doSave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSave();
      }
    });
    // fa_num and fa_period have no field here; they are bound only for their click methods.
    view = Utils.findRequiredView(source, R.id.fa_num, "method 'numClick'");
    viewFaNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.numClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_period, "method 'showPeriodDialog'");
    viewFaPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPeriodDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodPlanDetailFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.foodTitleView = null;
    target.nurTitleView = null;
    target.periodLabelView = null;
    target.periodValueView = null;
    target.numLabelView = null;
    target.numValueView = null;
    target.servingLabelView = null;
    target.servingValueView = null;
    target.calLabelView = null;
    target.calValueView = null;
    target.proteinLabelView = null;
    target.proteinValueView = null;
    target.carbLabelView = null;
    target.carbValueView = null;
    target.fatLabelView = null;
    target.fatValueView = null;
    target.moreView = null;
    target.nutrLayout = null;
    target.btnView = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewFaNum.setOnClickListener(null);
    viewFaNum = null;
    viewFaPeriod.setOnClickListener(null);
    viewFaPeriod = null;
  }
}
