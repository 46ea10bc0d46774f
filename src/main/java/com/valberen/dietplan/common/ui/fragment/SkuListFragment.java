/*
 * A list screen offering random web recipes, a premium upgrade, cookbook collections, a free guide
 * and a rating prompt, plus the in-app purchase of premium. onCreateView fills the adapter with
 * fixed entries, binds the list and starts billing setup. A click is routed by the entry's count
 * (matched against drawable ids), then its subtitle, then its extra. Billing runs in order: setup,
 * then on success an inventory query whose listener records whether the premium purchase is owned;
 * launchPurchase requires that setup succeeded, and purchase results come back through
 * onActivityResult to the helper. Error toasts are suppressed for users the saved setting marks as
 * premium.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.ui.model.DetailItem;
import com.valberen.dietplan.common.util.AnalyticsEvents;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.PinRecipesActivity;
import com.valberen.dietplan.common.ui.activity.PremiumActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.recipe.mealplan.R;

public class SkuListFragment extends Fragment {

    private SkuAdapter adapter;

    /**
     * Used both as the product id in billing and as the settings key that stores premium status.
     */
    private String premiumSku = "premium";
    private boolean isPremium = false;
    private String logTag = "Billing";
    /**
     * Set only after setup succeeds and the inventory query has been started; launchPurchase
     * refuses to run without it.
     */
    private boolean billingReady;

    private BillingHelper billingHelper;
    private Gson gson;
    private FirebaseAnalytics analytics;

    public SkuListFragment() {}

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View v = layoutInflater.inflate(R.layout.list_sku, container, false);

        gson = new GsonBuilder().create();

        //Add title and subtitle items to list
        addItems();

        //setup purchase items list
        setupList(v);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        //Play billing setup
        setupBilling();

        return v;
    }

    /**
     * Entry order fixes the list positions; the click handler recognises the plain entries by
     * comparing getCount() with the same drawable ids used here.
     */
    private void addItems(){
        adapter = new SkuAdapter(getContext());
        adapter.addItem(adapter.createItem("Get Random Recipes from Internet", "Web", "", "", R.drawable.ic_dice_red));
        adapter.addItem(adapter.createItem("Upgrade to Premium Membership to Remove Ads", "Premium Membership", "", "", R.drawable.ic_crown));
        // Extras "slowcooker", "airfryer" and "prep" are among the names onItemClicked sends to
        // PremiumActivity; "B06X3QKWLG" is not, so it reaches the collection branch unless its
        // subtitle is non-empty.
        adapter.addItem(adapter.createRemoteItem("Slow Cooker Cookbooks", "Collections", "http://assets.example/recipe/ic_slow_cooker.png", "slowcooker"));
        adapter.addItem(adapter.createRemoteItem("Air Fryer Cookbooks", "Collections", "http://assets.example/recipe/ic_air_fryer.png", "airfryer"));
        adapter.addItem(adapter.createRemoteItem("Meal Prep Cookbooks", "Collections", "http://assets.example/recipe/ic_meal_prep.png", "prep"));
        adapter.addItem(adapter.createRemoteItem("How to use Instant Pot", "Free", "http://assets.example/recipe/B06X3QKWLG.png", "B06X3QKWLG"));
        adapter.addItem(adapter.createItem("How about a rating on Google Play?", "", "", "", R.drawable.ic_star_yellow_600_24dp));
    }

    private void setupList(View v){
        ListView listView = v.findViewById(R.id.list_view);
        listView.setOnItemClickListener((adapterView, view, position, id) -> onItemClicked(adapterView, view, position, id));
        listView.setAdapter(adapter);
        // The adapter is refreshed here and again on every onResume.
        adapter.refresh();
    }

    private void onItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        DetailItem sku = adapter.getSku(position);

        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        // Branch order matters: drawable ids first, then a non-empty subtitle, then the known
        // category extras, and anything else with an extra opens a collection.
        if(sku.getCount() == R.drawable.ic_dice_red){
            activity.startActivity(new Intent(activity, PinRecipesActivity.class));
            AnalyticsEvents.logDietSelect(analytics, "Random Web");
        }else if(sku.getCount() == R.drawable.ic_crown){
            //Premium click --> purchase flow
            launchPurchase();
            AnalyticsEvents.logDietSelect(analytics, "Premium Membership");
        }else if(sku.getCount() == R.drawable.ic_star_yellow_600_24dp){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valberen.dietplan.recipe.mealplan")));
            AnalyticsEvents.logDietSelect(analytics, "Rate");
        }else if(!TextUtils.isEmpty(sku.getSubtitle())){
            //Online recipe detail
            AnalyticsEvents.logDietSelect(analytics, sku.getTitle());
            Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
            // The subtitle is passed as the page URL for the recipe detail screen.
            intent.putExtra("url", sku.getSubtitle());
            intent.putExtra("P_TITLE", sku.getTitle());
            intent.putExtra("P_IMAGE", "https://dfbkuy5licyr9.cloudfront.net/wp-content/uploads/2019/03/website-logo-instantpot.png");
            activity.startActivity(intent);
        }else if("list".equalsIgnoreCase(sku.getExtra()) || "slowcooker".equalsIgnoreCase(sku.getExtra()) || "airfryer".equalsIgnoreCase(sku.getExtra()) || "prep".equalsIgnoreCase(sku.getExtra())){
            AnalyticsEvents.logDietSelect(analytics, sku.getExtra());
            Intent intent = new Intent(activity, PremiumActivity.class);
            intent.putExtra("category", sku.getExtra());
            activity.startActivity(intent);
        }else{
            //Collection item
            if(!TextUtils.isEmpty(sku.getExtra())){
                AnalyticsEvents.logDietSelect(analytics, sku.getExtra());

                //Store the item if it is not stored yet
                String value = AppUtils.getPremiumString(getActivity(), sku.getExtra(), null);
                if(TextUtils.isEmpty(value)){
                    // The whole DetailItem is serialised with Gson and stored under its extra as
                    // key.
                    String recipeJson = gson.toJson(sku);
                    AppUtils.savePremiumString(getActivity(), sku.getExtra(), recipeJson);
                }

                Intent intent = new Intent(activity, CollectionActivity.class);
                // CollectionActivity gets the extra under the "asin" key.
                intent.putExtra("asin", sku.getExtra());
                activity.startActivity(intent);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        //refresh adapter
        if(adapter != null){
            adapter.refresh();
        }
    }

    /**
     * Methods related to Google Play in-app purchase
     */
    BillingHelper.OnInventoryListener inventoryListener = (result, inventory) -> {
        // A null helper or failed query shows the error toast and leaves the saved premium setting
        // unchanged.
        if(billingHelper == null || result.isFailure()){
            // The app name is put into the message by a plain replace of the "%1$s" placeholder
            // rather than by formatting.
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
            return;
        }

        // Premium is true exactly when the inventory holds a purchase for premiumSku, and the
        // result is saved so later error checks can read it.
        isPremium = null != inventory.getPurchase(premiumSku);
        AppUtils.saveBooleanSetting(getActivity(), premiumSku, isPremium);

        refresh();
    };

    public void setupBilling(){
        try{
            // The public key comes from a string resource; any exception during construction or
            // setup is only printed, leaving billingReady false.
            String base64EncodedPublicKey = getString(R.string.bk);
            billingHelper = new BillingHelper(getActivity(), base64EncodedPublicKey);
            billingHelper.startSetup(result -> onBillingSetupFinished(result));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onBillingSetupFinished(BillingResult billingResult) {

        if (!billingResult.isSuccess()) {
            Log.d(logTag, "In-app Billing setup failed: " + billingResult);
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
        } else {
            Log.d(logTag, "In-app Billing is set up OK");
            try {
                // billingReady becomes true once the query is queued, before its result arrives.
                billingHelper.queryInventoryAsync(inventoryListener);
                billingReady = true;
            } catch (Exception e) {
                Log.e(logTag, "IabHelper.startSetup", e);
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
            }
        }

        refresh();
    }

    private void refresh(){

    }

    /**
     * A successful purchase marks the user premium in memory and in saved settings.
     */
    private void onPurchaseFinished(BillingResult result, Purchase purchase){
        Log.d(logTag, "Purchase end");
        if(result.isFailure()){
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
            return;
        }

        isPremium = true;
        AppUtils.saveBooleanSetting(getActivity(), premiumSku, true);
        refresh();
    }

    /**
     * Passed to launchPurchaseFlow, so it runs when the helper finishes the purchase.
     */
    BillingHelper.OnPurchaseListener purchaseListener = (result, info) -> onPurchaseFinished(result, info);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper handles its own results, such as request code 10001 from launchPurchase;
        // other results go to the default handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showErrorToast(String message){
        // Re-reads premium status from settings, so a premium user saved earlier sees no error
        // toast.
        isPremium = AppUtils.getBooleanSetting(getActivity(), premiumSku, false);
        //Not showing error toast if it is already a premium user
        if(!isPremium){
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void launchPurchase(){
        try{
            if(!billingReady){
                showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
                return;
            }
            // The product id is lowercased, request code 10001 is routed back through
            // onActivityResult, and the last argument is a payload read from a string resource.
            billingHelper.launchPurchaseFlow(
                    getActivity(), //activity
                    premiumSku.toLowerCase(), //sku
                    10001, //request code
                    purchaseListener, //purchase listener
                    getString(R.string.pt)
            );
        }catch (BillingHelper.BillingException ex){
            // A BillingException is printed and shown as the generic error toast; the purchase
            // listener is not called here.
            ex.printStackTrace();
            showErrorToast(getString(com.google.firebase.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(com.firebase.ui.auth.R.string.app_name)));
        }
    }

}
