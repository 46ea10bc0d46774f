/*
 * Shows the shopping list for one plan in a RecipeShopFragment under a toolbar with a back arrow,
 * using the P_ID extra as the plan ID, or 99999999 when that extra is absent.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.RecipeShopFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class ShopListActivity extends BaseActivity {
    private Long planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_shopping_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> navigateBack(view));

        planId = getLongExtra("P_ID");
        // 99999999 is the same plan ID that ShopItemActivity gives to new items.
        if (planId == null)
            planId = 99999999L;

        RecipeShopFragment fragment = savedInstanceState == null ? new RecipeShopFragment()
                : (RecipeShopFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        // Set on both a new and a restored fragment, so a recreated activity passes the plan
        // again.
        fragment.setPlanId(planId);
        // Adding only on first creation keeps a restored fragment from getting a duplicate on top
        // of it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    private void navigateBack(View view) {
        super.onBackPressed();
    }
}
