/*
 * Base activity for web screens that sets up a toolbar and switches between loading and no-data
 * views. Subclasses must call setContentView before setupToolbar and initStateViews, because both
 * look up views by id. Every show or hide method checks each view for null, so a layout without
 * one of them still works.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.valberen.dietplan.recipe.mealplan.R;

public class WebBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    private Activity activity;

    private LinearLayout loadingView;
    private LinearLayout noDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * Passing false hides the action bar's own title, so a subclass can show the title in a view
     * of its own.
     */
    public void setupToolbar(boolean showAppName) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //setup title
        getSupportActionBar().setDisplayShowTitleEnabled(showAppName);

    }

    /**
     * Does nothing if no action bar was set, for example when setupToolbar was never called.
     */
    public void showHomeUpButton() {
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true for every item, marking it handled without doing anything.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {


        return true;
    }


    /* ============================================================================
     * ====   Loading State
     * ==============================================================
     */
    public void initStateViews() {
        loadingView = findViewById(R.id.loadingView);
        noDataView = findViewById(R.id.noDataView);
    }

    /**
     * Loading and no-data never show together: showing one hides the other.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Called once content is shown, so neither the loading view nor the no-data view covers it.
     */
    public void hideAllStates() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }


}
