/*
 * Shows a BookContentFragment for the book id read from the "asin" extra. The fragment is added to
 * the container only on a fresh start, so a restored fragment is not duplicated. Any exception
 * during setup finishes the activity.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import com.valberen.dietplan.common.ui.fragment.BookContentFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class CollectionActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);
        try {
            BookContentFragment fragment = new BookContentFragment();
            fragment.setBookId(getStringExtra("asin"));
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
