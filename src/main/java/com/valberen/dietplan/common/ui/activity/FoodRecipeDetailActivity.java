/*
 * Shows either a recipe page or a food detail for the P_ID extra, with the choice made by
 * P_FOOD_RECIPE, and manages the premium mask and the interstitial ad around that screen. onCreate
 * reads the extras, prepares the ads and the views, and then picks the fragment. An empty id or
 * type, or a type other than "recipe" or "food", finishes the activity. The boolean "premium"
 * setting is read through AppUtils at each step: it skips ad setup, hides the recipe mask and lets
 * back navigation pass straight through.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.ui.fragment.RecipePageFragment;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.FontHelper;
import com.valberen.dietplan.recipe.mealplan.R;

public class FoodRecipeDetailActivity extends BaseActivity {
    private InterstitialAd interstitialAd;
    /**
     * This is the key of the boolean setting read by initAds, updateRecipeMask and onBackPressed.
     */
    private String premiumKey = "premium";
    /**
     * Comes from the "asin" extra. When it is empty, the recipe mask stays hidden even for users
     * who are not premium.
     */
    private String asin;
    private View recipeMask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);

        String foodNo = getStringExtra("P_ID");
        // asin must be read before setupViews, because updateRecipeMask uses it there.
        asin = getStringExtra("asin");

        initAds();
        setupViews();

        buildLoadingDialog();

        String type = getStringExtra("P_FOOD_RECIPE");
        Fragment fragment = null;
        if (TextUtils.isEmpty(foodNo) || TextUtils.isEmpty(type)) {
            finish();
            return;
        } else if ("recipe".equals(type)) {
            RecipePageFragment recipePageFragment = new RecipePageFragment();
            recipePageFragment.setRecipeId(foodNo);
            fragment = recipePageFragment;
        } else if ("food".equals(type)) {
            // After a restore, the fragment already in the container receives loadFood again with
            // the same number instead of a new instance being made.
            FoodDetailFragment foodDetailFragment = savedInstanceState == null ? new FoodDetailFragment()
                    : (FoodDetailFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
            foodDetailFragment.loadFood(foodNo);
            fragment = foodDetailFragment;
        } else {
            finish();
            return;
        }

        // Only a first creation adds the fragment. After a restore, the fragment manager has
        // already re-attached the earlier one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(com.google.android.material.R.id.container, fragment).commit();
    }

    private void updateRecipeMask() {
        boolean premium = AppUtils.isSettingEnabled(this, premiumKey);
        // The mask is visible only when the user is not premium and asin is non-empty. Premium, or
        // an empty asin, gives GONE.
        recipeMask.setVisibility((premium || TextUtils.isEmpty(asin)) ? View.GONE : View.VISIBLE);
    }

    private void setupViews() {
        FontHelper.applyMuseoSlab(findViewById(butterknife.R.id.title));
        FontHelper.applyMuseoSlab(findViewById(R.id.ad_text));
        FontHelper.applyMuseoSlab(findViewById(R.id.ad_btn_label));
        FontHelper.applyMuseoSlab(findViewById(R.id.premium_text));
        FontHelper.applyMuseoSlab(findViewById(R.id.premium_btn_label));

        // The mask view must be found before updateRecipeMask runs, since that method calls
        // setVisibility on it.
        recipeMask = findViewById(R.id.recipe_mask);

        updateRecipeMask();
    }

    private void initAds() {
        // Any exception during ad setup is printed and swallowed so that onCreate continues. If
        // the failure happens before the ad object is built, interstitialAd stays null, and
        // onBackPressed checks for that.
        try {
            boolean premium = AppUtils.isSettingEnabled(this, premiumKey);
            if (premium) return;

            MobileAds.initialize(this, getString(R.string.ads_app_id));

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ads_unit_interstitial_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading starts now so the ad may be ready by the time the user presses back.
            interstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        boolean premium = AppUtils.isSettingEnabled(this, premiumKey);
        if (premium) {
            super.onBackPressed();
            return;
        }

        // Interstitial is shown on every fourth recipe view
        long viewCount = AppUtils.getLongSetting(this, "recipe_view_count", 1);
        // With the default count of 1 no ad shows. Counts of 4, 8 and 12 show one; counts of 5, 6
        // and 7 do not.
        boolean showAds = viewCount % 4 == 0;
        // The ad is shown only if it has finished loading. If it is still loading it is skipped,
        // and back navigation goes ahead either way.
        if (showAds && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // super runs after show(), so the activity is closed while the interstitial is displayed
        // over it.
        super.onBackPressed();
    }

    private void buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_loading);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
