/*
 * Shows a LogSummary fragment under a detail toolbar whose close icon finishes the activity, and
 * BaseActivity's finish then plays the back slide animation.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodDiaryActivity extends BaseActivity{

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
        LogSummary logSummary = new LogSummary();
        // After recreation, the LogSummary created above is discarded and the restored one stays
        // in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, logSummary).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything displays an empty options menu.
        return true;
    }
}
