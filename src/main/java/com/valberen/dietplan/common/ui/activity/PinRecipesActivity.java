/*
 * Hosts a PinsFragment in the container with no setup beyond the layout. A fragment object is
 * created each time, but it is added only on first creation, so after recreation the restored
 * fragment stays.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.PinsFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class PinRecipesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_recipes_layout);
        PinsFragment fragment = new PinsFragment();
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
