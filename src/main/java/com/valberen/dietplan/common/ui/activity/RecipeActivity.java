/*
 * Shows a food list in a pager that cannot be swiped and manages an in-app purchase of the
 * "recipe" product, caching ownership in a boolean setting of the same name. onCreate reads the
 * cached flag and starts billing setup; a successful setup starts an inventory query that rewrites
 * the flag, and a successful purchase sets it true. Setup completion and each successful query or
 * purchase post selection event 102; failures show a toast unless the cached flag is true.
 * Purchases are started by event-bus messages, which reach this activity only between onStart and
 * onStop.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.firebase.ui.auth.R;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.adapter.FragmentListPagerAdapter;
import com.valberen.dietplan.common.ui.event.MapEvent;
import com.valberen.dietplan.common.ui.event.PositionEvent;
import com.valberen.dietplan.common.ui.event.SelectionEvent;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.common.util.AppUtils;

import java.util.List;

import de.greenrobot.event.EventBus;
import pub.devrel.easypermissions.EasyPermissions;

public class RecipeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private NonSwipeableViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * True only after setup succeeded and the inventory query started without throwing;
     * launchPurchase refuses to start a purchase otherwise.
     */
    private boolean billingReady;
    private BillingHelper billingHelper;
    /**
     * Also rewritten by showError from the stored setting, so it follows the cache rather than
     * only billing callbacks.
     */
    private boolean premium = false;
    private String logTag = "Billing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valberen.dietplan.recipe.mealplan.R.layout.activity_recipe);

        viewPager = findViewById(com.valberen.dietplan.recipe.mealplan.R.id.vpPager);
        pagerAdapter = new FragmentListPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.addFragment(new FoodListFragment());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);


        // The cached value gives the purchase state before billing has answered.
        premium = AppUtils.isSettingEnabled(this, "recipe");

        setupBilling();
    }

    private void postUiUpdate() {
        SelectionEvent.postSelection(102);
    }


    /**
     * Any exception while creating or starting the helper is printed and swallowed; billingReady
     * then stays false, so a later purchase attempt shows the error toast instead.
     */
    public void setupBilling() {
        try {
            String bk = getString(com.valberen.dietplan.recipe.mealplan.R.string.bk);
            // Setup iab helper
            billingHelper = new BillingHelper(this, bk);
            billingHelper.startSetup(this::onBillingSetup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBillingSetup(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d(logTag, "In-app Billing setup failed: " + result);
            showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            Log.d(logTag, "In-app Billing is set up OK");
            try {
                billingHelper.queryInventoryAsync(queryListener);
                // Set only after queryInventoryAsync returns normally; if it throws, the flag
                // stays false.
                billingReady = true;
            } catch (Exception e) {
                Log.e(logTag, "IabHelper.startSetup", e);
                showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            }
        }
        // Update ui
        postUiUpdate();
    }

    BillingHelper.OnInventoryListener queryListener = new BillingHelper.OnInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // A failed query leaves the stored setting untouched and posts no UI update.
            if (billingHelper == null || result.isFailure()) {
                // Handle query fail
                showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            } else {
                // Handle query success
                premium = (inventory.getPurchase("recipe") != null);
                // The result overwrites the cache, so an inventory without a "recipe" purchase
                // clears a previously stored true.
                AppUtils.saveBooleanSetting(RecipeActivity.this, "recipe", premium);
                postUiUpdate();
            }
        }
    };


    /**
     * Success alone marks the product owned; the purchase argument is not inspected.
     */
    private void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d(logTag, "Purchase end");
        if (result.isFailure()) {
            // Handle error
            showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        } else {
            premium = true;
            AppUtils.saveBooleanSetting(RecipeActivity.this, "recipe", premium);
            // Update ui
            postUiUpdate();
        }
    }


    BillingHelper.OnPurchaseListener purchaseListener = this::onPurchaseFinished;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Show error for unsuccessful operation, unless the recipe purchase is already stored.
     *
     * @param message text to show
     */
    private void showError(String message) {
        // Reading the setting here also resets the premium field, so a toast is suppressed
        // whenever ownership is already stored.
        premium = AppUtils.getBooleanSetting(this, "recipe", false);
        if (!premium) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    public void launchPurchase() {
        try {
            if (!billingReady) {
                showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // Uses request code 10001 and the "pt" string resource; the result comes back through
            // onActivityResult and then purchaseListener.
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(com.valberen.dietplan.recipe.mealplan.R.string.pt));
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showError(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    /**
     * This activity posts selection 102 itself and, while registered, receives it here too, but
     * only 101 starts a purchase.
     */
    public void onEventMainThread(SelectionEvent event) {
        int code = event.getSelected();
        if (code == 101) {
            launchPurchase();
        }
    }

    @Override
    public void onBackPressed() {
        // Any page after the first returns to page 0 before back navigation leaves the activity.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(MapEvent event) {
        int code = event.getCode();
        if (code == 501) {
            launchPurchase();
        }
    }

    public void onEventMainThread(PositionEvent posEvent) {

        int position = posEvent.getPosition();
        // search view pager by position param
        if (position == 102) {
            int column = posEvent.getColumn();
            // Columns outside the adapter are ignored; with only the food list added, the count is
            // 1 and only column 0 is accepted.
            if (column < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(column);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only a grant for request 8002 has an effect, posting position 101.
        if (8002 == requestCode) {
            PositionEvent.postPosition(101);
        }
    }

    /**
     * Denials are ignored, so nothing is posted and nothing is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
