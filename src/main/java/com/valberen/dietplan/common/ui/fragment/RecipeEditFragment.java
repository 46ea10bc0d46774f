/*
 * Shows a recipe's name, ingredients, directions and nutrition as four title/value pairs of
 * TextViews. onCreateView inflates the layout, binds the fields and styles them: all eight views
 * get the same font helper, and the four titles get the primary color as background. A tap on any
 * section's layout reaches onLayoutClicked with that layout's id.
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

import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class RecipeEditFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.name_title)
    TextView nameTitleView;
    @BindView(R.id.name_label)
    TextView nameValueView;
    @BindView(R.id.ingredient_title)
    TextView ingredientTitleView;
    @BindView(R.id.ingredient_label)
    TextView ingredientValueView;
    @BindView(R.id.direction_title)
    TextView directionTitleView;
    @BindView(R.id.direction_label)
    TextView directionValueView;
    @BindView(R.id.nutrition_title)
    TextView nutritionTitleView;
    @BindView(R.id.nutrition_label)
    TextView nutritionValueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recipe_edit, container, false);
        // Binding must come before setupViews, because styleViews and applyTitleColor use the
        // bound fields.
        ButterKnife.bind(this, contentView);

        setupViews(contentView);
        initData();

        return contentView;
    }

    private void setupViews(View contentView) {
        styleViews();
        applyTitleColor();

        // The four section layouts are looked up directly rather than bound, and each one uses
        // this fragment as its click listener.
        contentView.findViewById(R.id.name_layout).setOnClickListener(this);
        contentView.findViewById(R.id.ingredient_layout).setOnClickListener(this);
        contentView.findViewById(R.id.direction_layout).setOnClickListener(this);
        contentView.findViewById(R.id.nutrition_layout).setOnClickListener(this);
    }

    private void applyTitleColor() {
        int titleColor = getResources().getColor(R.color.primary);
        nameTitleView.setBackgroundColor(titleColor);
        ingredientTitleView.setBackgroundColor(titleColor);
        directionTitleView.setBackgroundColor(titleColor);
        nutritionTitleView.setBackgroundColor(titleColor);
    }

    private void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void styleViews() {
        FontHelper.applyMuseoSlab(nameTitleView);
        FontHelper.applyMuseoSlab(ingredientTitleView);
        FontHelper.applyMuseoSlab(directionTitleView);
        FontHelper.applyMuseoSlab(nutritionTitleView);

        FontHelper.applyMuseoSlab(nameValueView);
        FontHelper.applyMuseoSlab(ingredientValueView);
        FontHelper.applyMuseoSlab(directionValueView);
        FontHelper.applyMuseoSlab(nutritionValueView);
    }

    @Override
    public void onClick(View v) {
        // Only the view id is passed on, so onLayoutClicked tells sections apart by ids such as
        // R.id.name_layout.
        onLayoutClicked(v.getId());
    }

    public void onLayoutClicked(int layoutId) {
    }
}
