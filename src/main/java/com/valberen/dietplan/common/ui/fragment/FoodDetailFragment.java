/*
 * Shows the nutrition facts of one food: its name, serving, calories, protein, carbohydrate and
 * fat. The caller picks the food with loadFood, which reads it from FoodRepository by its number.
 * onCreateView then binds the views, sets their fonts and fills them from that food. loadFood must
 * therefore run before the view is created.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodDetailFragment extends Fragment {

    @BindView(R.id.fa_title)
    TextView foodTitleView;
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

    /**
     * Set only by loadFood; showFood reads it without a null check.
     */
    private Food food;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_detail, container, false);
        ButterKnife.bind(this, view);

        applyStyles();
        // Styles are applied before the text is filled in, and both calls need the views bound by
        // ButterKnife.bind just above.
        this.showFood();

        return view;
    }

    /**
     * Only stores the food. The views show it the next time onCreateView runs, not right away.
     */
    public void loadFood(String foodNo) {
        this.food = FoodRepository.getFoodByNo(foodNo);
    }

    private void showFood() {
        this.foodTitleView.setText(food.getName());
        this.servingValueView.setText(food.getServing());
        this.calValueView.setText(String.valueOf(food.getMainCalories()));
        // intValue() truncates toward zero, so a protein value of 12.8 is shown as "12g".
        // Carbohydrate and fat below are shown the same way.
        this.proteinValueView.setText(Double.valueOf(food.getProtein()).intValue() + "g");
        this.carbValueView.setText(Double.valueOf(food.getCarb()).intValue() + "g");
        this.fatValueView.setText(Double.valueOf(food.getFat()).intValue() + "g");
    }

    /**
     * Every label, and the title, uses Museo Slab; every value uses Asap Regular.
     */
    private void applyStyles() {
        FontHelper.applyMuseoSlab(foodTitleView);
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
    }
}
