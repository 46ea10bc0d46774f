/*
 * Connects FoodLogDetailFragment to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type and stores it on the fragment. It also attaches debouncing
 * click listeners to the save button, the serving row and the period row, which call doSave,
 * numClick and showPeriodDialog. It keeps those three clicked views so unbind can remove their
 * listeners. unbind clears every view field on the fragment, so the fragment must not touch its
 * views afterwards, and a second unbind call throws.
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

public class FoodLogDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as proof that the bindings
     * were already cleared.
     */
    private FoodLogDetailFragment target;

    /**
     * These clicked views are kept only so unbind can detach their listeners.
     */
    private View saveView;
    private View numView;
    private View periodView;

    @UiThread
    public FoodLogDetailFragment_ViewBinding(final FoodLogDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the id is missing from the layout
        // or the view has a different type.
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
        // The save button is both a field and a click target, so one lookup serves both: the view
        // is cast for btnView and also gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnView' and method 'doSave'");
        target.btnView = Utils.castView(view, R.id.btn_save, "field 'btnView'", Button.class);
        saveView = view;
        // The debouncing listener ignores further clicks until the main thread has finished with
        // the one it handled, so a quick double tap does not save or delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSave();
            }
        });
        target.nutritionLayout = Utils.findRequiredView(source, R.id.nutrition_layout, "field 'nutritionLayout'");
        // The serving and period rows have no field on the fragment, only click handlers, so their
        // views are kept only here.
        view = Utils.findRequiredView(source, R.id.fa_num, "method 'numClick'");
        numView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fa_period, "method 'showPeriodDialog'");
        periodView = view;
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
        // A local copy lets the fragment's fields be cleared after this.target is nulled.
        FoodLogDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes a second unbind throw instead of running on against
        // cleared views.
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
        target.btnView = null;
        target.nutritionLayout = null;

        // Listeners are removed before the references are dropped, so clicks after unbind reach no
        // fragment.
        saveView.setOnClickListener(null);
        saveView = null;
        numView.setOnClickListener(null);
        numView = null;
        periodView.setOnClickListener(null);
        periodView = null;
    }
}
