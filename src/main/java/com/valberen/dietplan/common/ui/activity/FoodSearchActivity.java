/*
 * Hosts a FoodListFragment and puts it into plan mode using the P_PLAN_ID, day and P_PERIOD
 * extras. After recreation, the restored fragment is fetched from the container and given the same
 * plan-mode values, and only a first launch adds a fragment.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodSearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_list_layout);

        int period = getIntExtra("P_PERIOD");
        FoodListFragment fragment = savedInstanceState == null ? new FoodListFragment()
                : (FoodListFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        // This runs on both fresh and restored fragments, so plan mode is applied again after
        // every recreation.
        fragment.setPlanMode(getLongExtra("P_PLAN_ID"), getIntExtra("day"), period);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
