/*
 * Hosts an OnlineRecipeFragment for the recipe id passed in the intent and sells access to it
 * through in-app billing. onCreate reads the extras, attaches the fragment and starts
 * BillingHelper setup, whose callback records whether billing can be used. The activity and
 * fragment talk over EventBus: a SelectionEvent with value 101 starts the purchase flow, and this
 * activity posts 102 after setup finishes or a purchase succeeds. A completed purchase is stored
 * as a boolean setting keyed by the recipe id, which is where later purchased checks read from.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.firebase.ui.auth.R;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.fragment.OnlineRecipeFragment;
import com.valberen.dietplan.common.util.AppUtils;

import de.greenrobot.event.EventBus;

public class RecipeOnlineActivity extends BaseActivity {

    private BillingHelper billingHelper;
    private String logTag = "Billing";
    /**
     * Mirrors the boolean setting stored under recipeId; it is refreshed from storage in onCreate
     * and again in showToast.
     */
    private boolean purchased = false;
    private String recipeId;
    private String recipeTitle;
    private String recipeDescription;
    /**
     * Stays false until the setup callback reports success; startPurchase refuses to run while it
     * is false.
     */
    private boolean billingReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.valberen.dietplan.recipe.mealplan.R.layout.common_no_toolbar);

        recipeId = getStringExtra("P_ID");
        recipeTitle = getStringExtra("P_TITLE");
        recipeDescription = getStringExtra("description");

        // Without an id there is nothing to load or buy, so the activity closes before any
        // fragment or billing setup.
        if (TextUtils.isEmpty(recipeId)) {
            finish();
            return;
        }

        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is looked up instead of added twice. The recipe id is set in both
        // cases.
        OnlineRecipeFragment fragment = savedInstanceState == null ? new OnlineRecipeFragment()
                : (OnlineRecipeFragment) getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.container);
        fragment.setRecipeId(recipeId);

        if (savedInstanceState == null) getSupportFragmentManager()
            .beginTransaction()
            .add(com.google.android.material.R.id.container, fragment)
            .commit();

        purchased = AppUtils.isSettingEnabled(this, recipeId);

        setupBilling();
    }

    /**
     * Errors thrown while creating the helper or starting setup are only printed, and billingReady
     * then stays false.
     */
    public void setupBilling() {

        try {

            final String key_to_decode = getString(com.valberen.dietplan.recipe.mealplan.R.string.bk);
            billingHelper = new BillingHelper(this, key_to_decode);

            billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {

                    // The state change below is posted whether setup failed or succeeded, so
                    // listeners always hear when setup ends.
                    billingReady = result.isSuccess();
                    if (!billingReady) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue)
                            .replace("%1$s", getString(R.string.app_name)));
                    }

                    notifyStateChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BillingHelper gets the first chance at each result because the purchase flow is started with
     * request code 10001. Results it does not handle go to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-reads the stored flag first, so no error message appears for a recipe that is already
     * purchased.
     */
    private void showToast(String message) {

        purchased = AppUtils.isSettingEnabled(this, recipeId);
        if (!purchased) {
            // No message once the recipe is purchased
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private BillingHelper.OnPurchaseListener purchaseListener = new BillingHelper.OnPurchaseListener() {
        @Override
        public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {

            Log.d(logTag, "Purchase end");

            if (result.isFailure()) {
                showToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)));
            } else {
                purchased = true;

                // The flag is saved before finishPurchase, so an exception there does not lose the
                // recipe's purchased state.
                AppUtils.saveBooleanSetting(RecipeOnlineActivity.this, recipeId, true);

                try {
                    billingHelper.finishPurchase(purchase, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyStateChanged();
            }
        }
    };

    public void startPurchase() {

        try {

            if (!billingReady) {
                showToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue)
                    .replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Every recipe is bought under this same product id. The request code is what
            // onActivityResult hands on to the helper.
            String skuPurchase = "premium";
            int requestCode = 10001;
            billingHelper.launchPurchaseFlow(this, skuPurchase, requestCode, purchaseListener,
                getString(com.valberen.dietplan.recipe.mealplan.R.string.pt));

        } catch (Exception e) {

            e.printStackTrace();

            showToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", getString(R.string.app_name)));
        }
    }

    private void notifyStateChanged() {
        SelectionEvent.postSelection(102);
    }

    /**
     * EventBus delivers this on the main thread only while the activity is registered between
     * onStart and onStop. Selection values other than 101 are ignored.
     */
    public void onEventMainThread(SelectionEvent event) {

        if (event.getSelected() == 101) {

            //Request the Purchase screen
            startPurchase();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tying registration to onStart and onStop keeps events from reaching a stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
