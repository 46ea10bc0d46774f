/*
 * Shows and edits one food log entry. The host must call createItem or loadItem to set planItem
 * and food before the view is built. onCreateView then binds the views, styles them and fills them
 * from planItem through refreshViews. The serving and meal-period pickers write into planItem and
 * call refreshViews again. doSave checks the entry, then stores a new entry or deletes a stored
 * one, and closes the host activity. An entry with a positive id counts as stored: both pickers
 * then do nothing and the button reads as delete.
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

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FoodLogDetailFragment extends Fragment {

    /**
     * The entry being shown and edited; every handler and refreshViews read it, so it must be set
     * before onCreateView runs.
     */
    private PlanItem planItem;
    /**
     * Food found by number; numClick uses its macros for the per-serving calorie total.
     */
    private Food food;
    /**
     * Built on first use by showPeriodDialog and reused on later clicks.
     */
    private AlertDialog periodDialog;

    @BindView(R.id.fa_title)
    TextView foodTitleView;
    @BindView(R.id.fa_nur_title)
    TextView nurTitleView;
    @BindView(R.id.fa_period_label)
    TextView periodLabelView;
    @BindView(R.id.fa_period_value)
    TextView periodValueView;
    @BindView(R.id.fa_num_label)
    TextView numLabelView;
    @BindView(R.id.fa_num_value)
    TextView numValueView;
    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;
    @BindView(R.id.fa_serving_value)
    TextView servingValueView;
    @BindView(R.id.fa_cal_label)
    TextView calLabelView;
    @BindView(R.id.fa_cal_value)
    TextView calValueView;
    @BindView(R.id.fa_protein_label)
    TextView proteinLabelView;
    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;
    @BindView(R.id.fa_carb_label)
    TextView carbLabelView;
    @BindView(R.id.fa_carb_value)
    TextView carbValueView;
    @BindView(R.id.fa_fat_label)
    TextView fatLabelView;
    @BindView(R.id.fa_fat_value)
    TextView fatValueView;
    @BindView(R.id.btn_more)
    View moreView;
    @BindView(R.id.btn_save)
    Button btnView;
    @BindView(R.id.nutrition_layout)
    View nutritionLayout;

    public FoodLogDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.log_food_detail, container, false);
        // Binding must come before styleViews and refreshViews, because both touch the bound
        // views.
        ButterKnife.bind(this, rootView);

        //apply fonts
        styleViews();

        //refresh views based on current item
        refreshViews();

        return rootView;
    }

    /**
     * Builds a new unsaved entry for the given food with one serving and the given period, then
     * sets its day from the same timestamp.
     */
    public void createItem(String foodNo, int timePeriod, long timestamp) {
        this.food = FoodRepository.getFoodByNo(foodNo);
        this.planItem = new PlanItem(99999999L, 1d, food, timestamp, timePeriod);
        this.planItem.setDay(timestamp);
    }

    public void loadItem(long id) {
        // Loads the entry by id; when none is found the host activity is finished and food stays
        // unset.
        this.planItem = PlanItem.load(id);

        if (this.planItem == null) {
            //nothing is found
            getActivity().finish();
            return;
        }

        this.food = FoodRepository.getFoodByNo(planItem.getFoodNo());
    }

    @OnClick(R.id.fa_num)
    public void numClick() {
        // A stored entry cannot change its serving count.
        if (isSaved()) return;

        // The dialog is shown through the host activity's fragment manager, so the fragment must
        // be attached when the row is clicked.
        NumberPickerBuilder numPic = new NumberPickerBuilder()
            .setFragmentManager(getActivity().getSupportFragmentManager())
            .setStyleResId(R.style.BetterPickersDialogFragment_Light);

        numPic.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                // The chosen number becomes the serving count; zero passes the picker minimum and
                // is rejected later by doSave.
                planItem.setFoodServingNum(fullNumber.doubleValue());

                // Calories per serving are worked out from the macros at 9 per fat gram and 4 per
                // protein or carb gram, e.g. fat 10, protein 20, carb 30 gives 90 + 80 + 120 =
                // 290.
                Integer totalCal = (int) Math.round(
                    food.getFat() * 9 +
                    food.getProtein() * 4 +
                    food.getCarb() * 4);
                // The count is servings times that total, cut toward zero: 1.5 servings of 290
                // gives 435.
                planItem.setCount(new Double(fullNumber.doubleValue() * totalCal).intValue());
                refreshViews();
            }
        });

        // A minimum of 0 and a hidden sign control keep the input from going negative.
        numPic.setMinNumber(new BigDecimal(0));
        numPic.setPlusMinusVisibility(View.INVISIBLE);
        numPic.show();
    }

    @OnClick(R.id.btn_save)
    public void doSave() {

        // Rejects zero or negative servings, a positive-calorie food whose count is not positive,
        // or a period not yet chosen (0 or less); a toast is shown and nothing is written.
        if (planItem.getFoodServingNum() <= 0
            || (planItem.getFoodCalories() > 0 && planItem.getCount() <= 0)
            || planItem.getTimePeriod() <= 0) {

            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // an already stored item is deleted, a new one is saved
        if (planItem.getId() != null && planItem.getId() > 0) {
            planItem.delete();
        } else {
            planItem.save();
        }

        // The activity closes after both a save and a delete.
        getActivity().finish();
    }

    private boolean isSaved() {
        // Uses the same test as styleViews when it picks the button label.
        return planItem != null && planItem.getId() != null
            && planItem.getId() > 0;
    }

    /**
     * Fills every value view from planItem, so it must not run before planItem is set.
     */
    private void refreshViews() {
        foodTitleView.setText(planItem.getTitle());
        // The period number is turned into a meal label, e.g. 3 gives the lunch label chosen in
        // showPeriodDialog.
        periodValueView.setText(AppUtils.getMealLabel(new Long(planItem.getTimePeriod()).intValue(), getContext()));
        numValueView.setText(String.valueOf(planItem.getFoodServingNum()));
        servingValueView.setText(planItem.getFoodServings());
        // The count is shown as a double, so 435 displays as 435.0.
        calValueView.setText(String.valueOf(new Double(planItem.getCount())));
        // Each macro is scaled by servings and cut toward zero: 12.5 g protein times 1.5 servings
        // is 18.75, shown as 18g.
        proteinValueView.setText(String.valueOf(new Double(planItem.getFoodProtein() * planItem.getFoodServingNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(new Double(planItem.getFoodCarb() * planItem.getFoodServingNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(new Double(planItem.getFoodFat() * planItem.getFoodServingNum()).intValue()) + "g");

        moreView.setVisibility(View.GONE);
        // The nutrition rows show only when the food has positive calories.
        nutritionLayout.setVisibility(
            planItem.getFoodCalories() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.fa_period)
    public void showPeriodDialog() {
        // A stored entry keeps its period.
        if (isSaved()) return;

        if (periodDialog == null) {
            // The items run in meal order from breakfast to dinner, and that order sets the stored
            // period.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_period_select));
            String[] periodItems = new String[]{
                getString(R.string.label_breakfast)
                , getString(R.string.label_snack_morning)
                , getString(R.string.label_lunch)
                , getString(R.string.label_snack_afternoon)
                , getString(R.string.label_dinner)
            };
            builder.setItems(periodItems, new DialogInterface.OnClickListener() {
                // List position maps to periods 1 to 5, so picking lunch at index 2 stores period
                // 3; any pick passes the period check in doSave.
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    planItem.setTimePeriod(which + 1);
                    refreshViews();
                    dialog.dismiss();
                }
            });

            // Cancel only closes the dialog and leaves the period unchanged.
            builder.setNegativeButton(R.string.picker_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Close the dialog
                    dialog.dismiss();

                }

            });


            periodDialog = builder.create();
        }
        periodDialog.show();
    }

    private void styleViews() {
        // Shows delete for a stored entry and save for a new one; the test appears inline because
        // styleViews runs before any handler.
        btnView.setText((planItem != null && planItem.getId() != null && planItem.getId() > 0) ? R.string.label_delete : R.string.label_save);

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
}
