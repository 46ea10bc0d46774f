/*
 * Hosts a SearchFragment in the shared container layout and forwards clicks on category views to
 * it by view ID.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.valberen.dietplan.common.ui.fragment.SearchFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class SearchFoodActivity extends BaseActivity {
   /**
    * Set in onCreate and used by clickGroup to reach the hosted fragment.
    */
   private SearchFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_no_toolbar);

        try{
            // A recreated activity keeps its restored fragment.
            fragment = savedInstanceState == null ? new SearchFragment()
                    : (SearchFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Passes the clicked view's ID to the fragment, which chooses the category from it.
     */
    public void clickGroup(View v) {
        fragment.onCategorySelected(v.getId());
    }
}
