/*
 * Hosts a product list fragment in a layout without a toolbar, handing it the "category" extra.
 * The fragment is added only on first creation, and any exception during this setup is printed and
 * closes the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import com.valberen.dietplan.common.ui.fragment.ProductListFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class PremiumActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            ProductListFragment fragment = new ProductListFragment();
            fragment.setCategory(getStringExtra("category"));
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
