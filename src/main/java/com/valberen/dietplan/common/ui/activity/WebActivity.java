/*
 * Hosts a WebAdsFragment under a toolbar. The fragment gets the "url" extra, the toolbar shows the
 * "P_TITLE" extra, and the back arrow behaves like the system back button.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.WebAdsFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_toolbar);

        String title = getStringExtra("P_TITLE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing or empty title gives a blank toolbar instead of a null title.
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        WebAdsFragment f = new WebAdsFragment();
        f.setUrl(getStringExtra("url"));
        // The fragment is added without a back stack entry, so pressing back leaves the activity
        // rather than removing the fragment. A recreated activity keeps its restored fragment.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, f).commit();


    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
