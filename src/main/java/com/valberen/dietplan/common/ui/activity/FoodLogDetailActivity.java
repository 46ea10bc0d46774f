/*
 * Opens a FoodLogDetailFragment either for an existing log entry, when P_LOG_ID is positive, or
 * for a new entry built from a food id, a period and a date. It finishes if those three values are
 * incomplete. On recreation it reuses the fragment restored in the container and calls loadItem or
 * createItem on it again. A fragment is added only on a fresh start.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.FoodLogDetailFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodLogDetailActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_detail_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_detail);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FoodLogDetailFragment foodLogDetailFragment = savedInstanceState == null ? new FoodLogDetailFragment()
                : (FoodLogDetailFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        Long logId = getLongExtra("P_LOG_ID");
        // A missing key reads as 0, and a missing extras bundle reads as null, so both fall
        // through to the create branch; P_LOG_ID 42, for example, loads entry 42.
        if (logId != null && logId > 0) {
            foodLogDetailFragment.loadItem(logId);
        } else {
            String foodNo = getStringExtra("P_ID");
            Integer period = getIntExtra("P_PERIOD");
            Long date = getLongExtra("P_DATE");
            // period and date are null only when the intent has no extras at all; a missing key
            // reads as 0 and passes this check.
            if (TextUtils.isEmpty(foodNo) || period == null || date == null) {
                finish();
                return;
            }
            foodLogDetailFragment.createItem(foodNo, period, date);
        }
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, foodLogDetailFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
