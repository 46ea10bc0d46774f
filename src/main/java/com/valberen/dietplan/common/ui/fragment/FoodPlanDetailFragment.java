/*
 * Shows one food entry of a meal plan and lets the user set its serving count and meal period,
 * then save it or, when it already has a stored id, delete it. One of createPlanItem or
 * loadPlanItem must run before the view is created, because onCreateView binds the views and
 * refreshViews reads both planItem and food straight away. The serving picker and the period
 * dialog change planItem in memory and redraw through refreshViews; nothing is written until
 * doSave. Items with a positive id are read-only: both editors return early and the action button
 * reads as delete.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FoodPlanDetailFragment extends Fragment {

    @BindView(R.id.fa_title) TextView foodTitleView;
    @BindView(R.id.fa_nur_title) TextView nurTitleView;
    @BindView(R.id.fa_period_label) TextView periodLabelView;
    @BindView(R.id.fa_period_value) TextView periodValueView;
    @BindView(R.id.fa_num_label) TextView numLabelView;
    @BindView(R.id.fa_num_value) TextView numValueView;
    @BindView(R.id.fa_serving_label) TextView servingLabelView;
    @BindView(R.id.fa_serving_value) TextView servingValueView;
    @BindView(R.id.fa_cal_label) TextView calLabelView;
    @BindView(R.id.fa_cal_value) TextView calValueView;
    @BindView(R.id.fa_protein_label) TextView proteinLabelView;
    @BindView(R.id.fa_protein_value) TextView proteinValueView;
    @BindView(R.id.fa_carb_label) TextView carbLabelView;
    @BindView(R.id.fa_carb_value) TextView carbValueView;
    @BindView(R.id.fa_fat_label) TextView fatLabelView;
    @BindView(R.id.fa_fat_value) TextView fatValueView;
    @BindView(R.id.btn_more) View moreView;
    @BindView(R.id.nutrition_layout) View nutrLayout;
    @BindView(R.id.btn_save) Button btnView;
    /**
     * Food looked up by the plan item's food number; its macro values drive the calorie total and
     * decide whether the nutrition block is shown.
     */
    private Food food;
    /**
     * Item being shown or edited; a null or non-positive id means it has not been stored yet.
     */
    private PlanItem planItem;
    /**
     * Built on first use in showPeriodDialog and reused on later taps.
     */
    private AlertDialog periodDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_food_detail, container, false);

        // Views must be bound before initViews and refreshViews touch them.
        ButterKnife.bind(this, view);
        initViews();
        refreshViews();
        return view;
    }


    /**
     * Create placeholder item
     */
    public void createPlanItem(long planId, String foodNo, int period, long day) {
        food = FoodRepository.getFoodByNo(foodNo);
        // A new item starts at one serving and today's date; day is set on the next line because
        // the constructor takes no day argument.
        planItem = new PlanItem(planId,1.0, food, AppUtils.getTodayDateLong(), period);
        planItem.setDay(day);
    }

    /**
     * load plan item from stored id
     */
    public void loadPlanItem(long itemId) {
        planItem = PlanItem.load(itemId);
        // No stored item has this id, so the screen closes instead of showing anything.
        if(planItem == null) {
            //quit
            getActivity().finish();
            return;
        }
        food = FoodRepository.getFoodByNo(planItem.getFoodNo());
    }

    @OnClick(R.id.fa_num)
    public void numClick() {
        //saved items can't be edited
        if (isSaved()) {
            return;
        }

        com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder npd = new com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);
        npd.addNumberPickerDialogHandler(new com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                // The picker result becomes the serving count, and the stored count is then
                // recomputed from it.
                planItem.setFoodServingNum(fullNumber.doubleValue());
                // Calories per serving come from macro grams at 9 per gram of fat and 4 per gram
                // of protein and carbohydrate, rounded to whole kcal: fat 3.7, protein 10.2 and
                // carb 20.9 give 33.3 + 40.8 + 83.6 = 157.7, so 158.
                int totalCal = (int) Math.round(food.getFat() * 9 + food.getProtein() * 4 + food.getCarb() * 4);
                // Scaled by servings and truncated, so 158 at 1.5 servings stores 237.
                planItem.setCount(Double.valueOf(totalCal * fullNumber.doubleValue()).intValue());
                refreshViews();
            }
        });
        npd.setMinNumber(new BigDecimal(0));
        npd.setPlusMinusVisibility(View.INVISIBLE);
        npd.show();
    }

    @OnClick(R.id.btn_save)
    public void doSave() {
        // Rejects a zero or negative serving count and a period that was never chosen; the period
        // dialog only ever stores 1 to 5.
        if (planItem.getFoodServingNum() <= 0 || (planItem.getTimePeriod() <= 0)) {
            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The same button saves a new item or deletes a stored one, matching the label chosen
            // in initViews.
            if (planItem.getId() != null && planItem.getId() > 0) {
                planItem.delete();
            } else {
                planItem.save();
                // The flag for this plan and day is set only when a new item is stored, not on
                // delete.
                AppUtils.saveFlag(getActivity(), planItem.getPlanId(),planItem.getDay(), true);
            }
            // The activity closes after a save or a delete; on the error path above it stays open.
            getActivity().finish();
        }
    }

    /**
     * True only for an item with a positive stored id; blocks the serving picker and the period
     * dialog.
     */
    private boolean isSaved() {
        return planItem != null && planItem.getId() != null &&
                planItem.getId() > 0;
    }

    private void refreshViews() {

        foodTitleView.setText(planItem.getTitle());

        // Period is stored as a long and narrowed to int for the meal label lookup.
        periodValueView.setText(
                AppUtils.getMealLabel(Long.valueOf(planItem.getTimePeriod()).intValue(), getContext())
        );

        numValueView.setText(String.valueOf(planItem.getFoodServingNum()));
        servingValueView.setText(planItem.getFoodServings());
        // Count is shown through Double, so 220 appears as 220.0.
        calValueView.setText(String.valueOf(Double.valueOf(planItem.getCount())));
        // Per-serving grams times servings, truncated: 10.2 g at 1.5 servings shows 15g. Carbs and
        // fat below follow the same rule.
        proteinValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodProtein() * planItem.getFoodServingNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodCarb() * planItem.getFoodServingNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodFat() * planItem.getFoodServingNum()).intValue()) + "g");
        moreView.setVisibility(View.GONE);
        // The nutrition block is hidden when the food has no positive calorie value.
        nutrLayout.setVisibility(food.getCalories() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // Label is chosen once, at view creation, by the same test as isSaved: save for an
        // unstored item and delete for a stored one.
        btnView.setText((planItem == null || planItem.getId() == null || planItem.getId() <= 0) ? R.string.label_save : R.string.label_delete);
        // Titles and labels get one typeface and the values the other.
        FontHelper.applyMuseoSlab(foodTitleView);
        FontHelper.applyMuseoSlab(nurTitleView);
        FontHelper.applyMuseoSlab(numLabelView);
        FontHelper.applyAsapRegular(numValueView);
        FontHelper.applyMuseoSlab(servingLabelView);
        FontHelper.applyAsapRegular(servingValueView);
        FontHelper.applyMuseoSlab(proteinLabelView);
        FontHelper.applyAsapRegular(proteinValueView);
        FontHelper.applyMuseoSlab(carbLabelView);
        FontHelper.applyAsapRegular(carbValueView);
        FontHelper.applyMuseoSlab(fatLabelView);
        FontHelper.applyAsapRegular(fatValueView);
        FontHelper.applyMuseoSlab(calLabelView);
        FontHelper.applyAsapRegular(calValueView);
        FontHelper.applyMuseoSlab(btnView);
        FontHelper.applyMuseoSlab(periodLabelView);
        FontHelper.applyMuseoSlab(periodValueView);
    }

    @OnClick(R.id.fa_period)
    public void showPeriodDialog() {
        if (isSaved()) {
            return;
        }
        if (periodDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_period_select));
            // The order of these entries fixes the stored period: breakfast becomes 1 and dinner
            // becomes 5 once onPeriodPicked adds one.
            builder.setItems(
                    new String[]{
                            getString(R.string.label_breakfast),
                            getString(R.string.label_snack_morning),
                            getString(R.string.label_lunch),
                            getString(R.string.label_snack_afternoon),
                            getString(R.string.label_dinner)
                    },
                    (dialog, which) -> onPeriodPicked(dialog, which)
            );

            builder.setNegativeButton(R.string.picker_cancel,
                    (dialog, which) -> dismissDialog(dialog, which)
            );

            periodDialog = builder.create();
        }
        periodDialog.show();
    }

    private void onPeriodPicked(DialogInterface dialog, int which) {
        // Dialog positions start at 0, so adding 1 keeps every chosen period above the zero that
        // doSave rejects.
        planItem.setTimePeriod(which + 1);
        refreshViews();
        dialog.dismiss();
    }

    /**
     * Cancel only closes the dialog and leaves planItem unchanged.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
