/*
 * Shows a meal plan web page in a WebAdsFragment, with a share action in the toolbar and a
 * floating button that adds the plan to or removes it from the favorites. The title, url and image
 * come from extras and are kept in fields for sharing and for the favorite button. Favorite state
 * is keyed on the title alone: the initial icon and every toggle look the plan up in
 * PlanRepository by title.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.fragment.WebAdsFragment;
import com.valberen.dietplan.recipe.mealplan.R;

public class MealPlanWebActivity extends BaseActivity {
    private FloatingActionButton favoriteButton;
    private String title;
    private String url;
    private String image;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_plan_web);
        favoriteButton = findViewById(R.id.btn_favorite);

        title = getStringExtra("P_TITLE");
        url = getStringExtra("url");
        image = getStringExtra("P_IMAGE");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A null or empty title becomes blank toolbar text.
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A new fragment is built and given the url on every creation, but it is added only on the
        // first one.
        WebAdsFragment fragment = new WebAdsFragment();
        fragment.setUrl(getStringExtra("url"));
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();

        setupFavoriteButton(title, url, image);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi = menu.add(Menu.NONE, 1, Menu.NONE, "Share this plan");
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The click result is whatever sharePlan returns.
        mi.setOnMenuItemClickListener(item-> sharePlan(item));
        return true;
    }

    /**
     * Sends plain text through a chooser. For a title of "Keto Week" and url u, the text is "Keto
     * Week. Check it out:  u". A null title is concatenated as "null". Returning false leaves the
     * click unconsumed.
     */
    private boolean sharePlan(MenuItem item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                title + ". Check it out:  " + url);
        startActivity(Intent.createChooser(shareIntent, "Share it"));
        return false;
    }

    private void setupFavoriteButton(String title, String url, String image) {
        // The lambda captures the arguments, so each toggle uses the title, image and url passed
        // at creation.
        favoriteButton.setOnClickListener(view -> toggleFavorite(title, image, url, view));

        // The initial icon is the filled yellow heart if a plan with this title is stored, and the
        // outlined white heart otherwise.
        boolean favorited = PlanRepository.getMealPlanByTitle(title) != null;
        favoriteButton.setImageResource(favorited ? R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp);
    }

    private void toggleFavorite(String title, String image, String url, View view) {
        // State is read from the repository again on each click rather than cached, so it reflects
        // the stored data at that moment.
        boolean favorited = PlanRepository.getMealPlanByTitle(title) != null;
        if(favorited) {
            // The second lookup fetches the entity to delete. The null check covers the plan
            // disappearing between the two lookups.
            Plan plan = PlanRepository.getMealPlanByTitle(title);
            if(plan != null) {
                plan.delete();
                favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
            }
        } else {
            // Adding shows a toast. Removing only changes the icon.
            PlanRepository.addMealPlan(title, image, url);
            favoriteButton.setImageResource( R.drawable.ic_favorite_yellow_600_24dp);
            Toast.makeText(this, "Added it into your favorite list.", Toast.LENGTH_SHORT).show();
        }
    }
}
