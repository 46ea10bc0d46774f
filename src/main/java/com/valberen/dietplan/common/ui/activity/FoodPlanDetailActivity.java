/*
 * Hosts a FoodPlanDetailFragment under a toolbar with a close icon, and tells the fragment either
 * to load an existing plan item or to create a new one from the intent extras. A positive P_LOG_ID
 * selects loading. Otherwise P_ID, P_PERIOD and day must all be present, or the activity finishes.
 * When the activity is recreated, the restored fragment is fetched from the container and
 * configured again, so a new fragment is added only on first launch.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.FoodPlanDetailFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodPlanDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_detail_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_detail);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        setSupportActionBar(toolbar);
        // The close icon finishes the activity directly rather than going through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This lookup must come before the extras are used, because both branches below call into
        // the fragment, and after a restore the fragment manager already holds the instance.
        FoodPlanDetailFragment fragment = savedInstanceState == null ? new FoodPlanDetailFragment()
                : (FoodPlanDetailFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        Long planLogId = getLongExtra("P_LOG_ID");
        Long planId = getLongExtra("P_PLAN_ID");
        // A null log id, or one of zero or less, falls through to the create path. For example,
        // P_LOG_ID 0 with P_ID set creates a new item.
        if (planLogId != null && planLogId > 0) {
            fragment.loadPlanItem(planLogId);
        } else {
            String foodNo = getStringExtra("P_ID");
            Integer period = getIntExtra("P_PERIOD");
            Integer day = getIntExtra("day");
            // The plan id is not validated here and is passed to createPlanItem as read.
            if (TextUtils.isEmpty(foodNo) || period == null || day == null) {
                finish();
                return;
            }
            fragment.createPlanItem(planId, foodNo, period, day);
        }

        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
