/*
 * Shows a GuideWebFragment that receives the "data" extra, under a toolbar with a back arrow and
 * no title. When the extra is empty, the activity finishes before any view is configured.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.GuideWebFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class GuideWebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        String data = getStringExtra("data");
        // The check comes before the toolbar setup, so nothing is prepared for an activity that is
        // about to finish.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is configured directly and is never passed to setSupportActionBar, so no
        // options menu is attached to it.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The arrow goes through onBackPressed, so the toolbar arrow and the system back button
        // behave the same.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A recreated activity keeps its restored fragment, which gets the data again.
        GuideWebFragment fragment = savedInstanceState == null ? new GuideWebFragment()
                : (GuideWebFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        fragment.setData(data);
        // Only the first creation adds the fragment. A restored fragment is already in the
        // container and has just received the data again.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }
}
