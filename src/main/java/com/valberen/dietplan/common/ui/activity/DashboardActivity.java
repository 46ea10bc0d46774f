/*
 * Shows a plan's title and description from intent extras in custom fonts, and the recipe button
 * opens RecipeOnlineActivity with the same three extras. ButterKnife binds the views before the
 * extras are read, and setupToolbar then fills them.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class DashboardActivity extends BaseActivity{
    @BindView(butterknife.R.id.title)
    TextView titleView;
    @BindView(R.id.desc)
    TextView descView;

    private String planTitle;
    private String planDescription;
    private String planId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        ButterKnife.bind(this);

        planTitle = getStringExtra("P_TITLE");
        planDescription = getStringExtra("description");
        planId = getStringExtra("P_ID");

        // finish only marks the activity to close, so setupToolbar below still runs in this call.
        if (TextUtils.isEmpty(planId) || TextUtils.isEmpty(planTitle)) {
            finish();
        }
        setupToolbar();
    }

    @OnClick(R.id.guide)
    public void clickPlan() {

    }

    @OnClick(R.id.recipe)
    public void clickRecipe() {
        Intent intent = new Intent(this, RecipeOnlineActivity.class);
        // Passes on the three extras under the same keys this screen reads them from.
        intent.putExtra("P_ID", planId);
        intent.putExtra("P_TITLE", planTitle);
        intent.putExtra("description", planDescription);
        startActivity(intent);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty toolbar title leaves the visible title to titleView, which is filled from the
        // extra just below.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        titleView.setText(planTitle);
        descView.setText(planDescription);

        FontHelper.applyMuseoSlab(findViewById(butterknife.R.id.title));
        FontHelper.applyAsapRegular(findViewById(R.id.desc));
        FontHelper.applyAsapRegular(findViewById(R.id.label_recipe));
        FontHelper.applyAsapRegular(findViewById(R.id.label_guide));
    }

}
