/*
 * Shows FavoriteFoodsFragment under a toolbar titled with the favorites string. The toolbar's back
 * arrow acts like the system back key, including BaseActivity's back slide animation.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.FavoriteFoodsFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class FavoriteFoodsActivity extends BaseActivity{
    private int fixedCode = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_favorites);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> this.onNavigationClick(view));
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so no second copy is added.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, new FavoriteFoodsFragment()).commit();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
