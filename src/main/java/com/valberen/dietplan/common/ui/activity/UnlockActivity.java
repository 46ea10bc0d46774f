/*
 * Unlocks content named by the "asin" extra, either through a rewarded video or a one-time
 * "premium" in-app purchase. Premium status is a boolean setting keyed by sku: onCreate reads it,
 * billing setup then queries the inventory and rewrites it, and a finished purchase sets it to
 * true. Watching an ad to the end instead stores a dated unlock for that asin through AssetCrypto.
 * Every success path ends in finishUnlocked, and failures show a toast only while the setting is
 * still false.
 */
package com.valberen.dietplan.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.util.AssetCrypto;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.recipe.mealplan.R;

public class UnlockActivity extends BaseActivity {

    /**
     * Stays null when the user is already premium or ad setup threw, and then the watch-ad button
     * only shows the "not available" toast.
     */
    private RewardedAd rewardedAd;

    private Dialog loadingDialog;

    private String asin;
    private BillingHelper billingHelper;
    /**
     * Set right after the inventory query starts. purchase() refuses to launch a flow until it is
     * true.
     */
    private boolean billingReady;
    /**
     * Used both as the product id for the purchase flow and as the settings key for premium
     * status.
     */
    private String sku = "premium";
    private boolean unlocked = false;
    private String logTag = "Billing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_layout);
        asin = getStringExtra("asin");
        // Without an asin there is nothing to unlock, so the activity closes before any ad or
        // billing setup.
        if (TextUtils.isEmpty(asin)) {
            finish();
            return;
        }

        unlocked = AppUtils.isSettingEnabled(UnlockActivity.this, sku);

        // initAds reads the same premium setting and skips ad setup for premium users. The loading
        // dialog is built last, because it is used only from click handlers.
        initAds();

        setupClickListeners();
        setupBilling();
        createLoadingDialog();
    }

    public void setupBilling() {
        try {
            // The key string comes straight from resources and is passed unchanged to
            // BillingHelper.
            String base64EncodedPublicKey = getString(R.string.bk);
            billingHelper = new BillingHelper(this, base64EncodedPublicKey);

            billingHelper.startSetup(result -> onBillingSetupFinished(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBillingSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d(logTag, "In-app Billing setup failed: " + result);
            // The error text is built by putting the app name in place of the "%1$s" placeholder.
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
            Log.d(logTag, "In-app Billing is set up OK");
            try {
                billingHelper.queryInventoryAsync(inventoryListener);
                // This flag means the query was started without throwing, not that the inventory
                // has arrived.
                billingReady = true;
            } catch (Exception e) {
                Log.e(logTag, "IabHelper.startSetup", e);
                showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            }
        }
    }

    BillingHelper.OnPurchaseListener purchaseListener = (result, purchase) -> onPurchaseFinished(result, purchase);

    private void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d(logTag, "Purchase end");
        if (result.isFailure()) {
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            //enable purchase
            unlocked = true;
            // Saved so that later launches, initAds and onWatchAdClick all treat the user as
            // premium.
            AppUtils.saveBooleanSetting(this, sku, true);
            finishUnlocked();
        }
    }

    BillingHelper.OnInventoryListener inventoryListener = new BillingHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            if (billingHelper == null || result.isFailure()) {
                showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // A missing purchase writes false, so on every launch the stored flag is made to match
            // the store's inventory.
            unlocked = inv.getPurchase(sku) != null;
            AppUtils.saveBooleanSetting(UnlockActivity.this, sku, unlocked);
            if (unlocked) {
                finishUnlocked();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingHelper sees results first, including request code 10001 from purchase(). Results
        // it does not handle go to the superclass.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showMessage(String message) {
        // Reloads premium status from settings, which also overwrites the field. The error toast
        // is shown only to users who are not premium.
        unlocked = AppUtils.getBooleanSetting(UnlockActivity.this, sku, false);
        if (!unlocked) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void purchase() {
        try {
            if (!billingReady) {
                showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // The request code 10001 given here is what handleActivityResult later matches to this
            // flow.
            billingHelper.launchPurchaseFlow(this, sku.toLowerCase(), 10001, purchaseListener, getString(R.string.pt));

        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showMessage(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    private void setupClickListeners() {
        findViewById(R.id.ad_action).setOnClickListener(v -> onWatchAdClick(v));
        findViewById(R.id.premium_action).setOnClickListener(v -> onPremiumClick(v));
    }


    private void onWatchAdClick(View v) {

        // Users who are already premium skip the ad and finish at once.
        if (AppUtils.isSettingEnabled(UnlockActivity.this, sku)) {
            finishUnlocked();
            return;
        }

        if (rewardedAd != null) {
            // Each click makes a new load callback and loads a fresh ad into the same RewardedAd.
            // The loading dialog stays open until one of the two callbacks dismisses it.
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // User earned reward.
                            AssetCrypto.saveBookUnlock(getBaseContext(), asin, AppUtils.getTodayDateLong());
                            finishUnlocked();
                        }

                    };
                    rewardedAd.show(UnlockActivity.this, adCallback);
                    loadingDialog.dismiss();
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    // Ad failed to load.
                    loadingDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Video is not available now. Please try again.", Toast.LENGTH_LONG).show();
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            loadingDialog.show();

        } else {
            loadingDialog.dismiss();
            Toast.makeText(getBaseContext(), "Video is not available now. Please try again.", Toast.LENGTH_LONG).show();
        }
    }


    private void onPremiumClick(View v) {
        purchase();
    }

    private void finishUnlocked() {
        Toast.makeText(getBaseContext(), "Content has been unlocked!", Toast.LENGTH_LONG).show();
        finish();
    }

    private void initAds() {
        try {
            // Premium users never start the ad SDK, so rewardedAd stays null for them.
            if (AppUtils.isSettingEnabled(UnlockActivity.this, sku)) {
                return; //has purchased before
            }
            MobileAds.initialize(this, getString(R.string.ads_app_id));
            rewardedAd = new RewardedAd(this, getString(R.string.ads_unit_reward_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused by every watch-ad click.
     */
    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_loading);
        loadingDialog = builder.create();
    }
}
