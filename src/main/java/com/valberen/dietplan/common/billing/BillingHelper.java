/*
 * Wraps the InAppBillingService calls in a listener API. startSetup must succeed before the other
 * operations, which otherwise throw BillingException through checkSetupDone. Each operation calls
 * the service on the caller's thread and builds a BillingResult from the response code. It then
 * posts the listener to the main-thread handler, so the callback runs only after the method has
 * returned. launchPurchaseFlow records its request code so that handleActivityResult can claim the
 * matching activity result.
 */
package com.valberen.dietplan.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * In-app billing in the manner of Play billing v3: set up, query the owned products, buy a product
 * and consume it, through the store's InAppBillingService. Every listener is called on the main
 * thread. The store's purchases carry no signature here, so the public key is not used.
 */
public class BillingHelper {

    /**
     * Item type given to every Purchase built here, both from the owned list and from a completed
     * purchase.
     */
    static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Response code carried by the exception thrown when an operation is called before a
     * successful setup.
     */
    private static final int RESULT_ERROR = 6;

    public interface OnSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseListener {
        void onIabPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public static class BillingException extends IabException {
        public BillingException(int response, String message) {
            super(response, message);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only after the latest startSetup saw RESULT_OK; a later setup that fails turns it back
     * off.
     */
    private boolean setupDone;
    /**
     * Starts at -1, so before any purchase flow handleActivityResult claims only a result whose
     * request code is -1.
     */
    private int purchaseRequestCode = -1;

    /**
     * Neither argument is kept; the service calls need no context or key.
     */
    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        final int response = InAppBillingService.isBillingSupported();
        setupDone = response == InAppBillingService.RESULT_OK;
        final String message = setupDone ? "Setup successful." : "Billing is not available.";
        handler.post(() -> listener.onIabSetupFinished(new BillingResult(response, message)));
    }

    public void queryInventoryAsync(final OnInventoryListener listener) throws BillingException {
        checkSetupDone();
        final Inventory inventory = new Inventory();
        // Each owned SKU becomes one inapp Purchase; an empty list gives an empty inventory, still
        // reported as a success.
        for (String sku : InAppBillingService.getPurchases()) {
            inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, sku));
        }
        handler.post(() -> listener.onQueryInventoryFinished(
                new BillingResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnPurchaseListener listener, String payload) throws BillingException {
        checkSetupDone();
        purchaseRequestCode = requestCode;
        final int response = InAppBillingService.purchase(sku);
        // A Purchase exists only for RESULT_OK; any other response hands the listener null with
        // the service's code.
        final Purchase purchase = response == InAppBillingService.RESULT_OK ? new Purchase(ITEM_TYPE_INAPP, sku) : null;
        final String message = purchase != null ? "Purchase successful." : "Purchase not completed.";
        handler.post(() -> listener.onIabPurchaseFinished(new BillingResult(response, message), purchase));
    }

    /** The store answers purchase flows directly, so only claims the result of its own request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == purchaseRequestCode;
    }

    public void finishPurchase(final Purchase purchase, final OnConsumeFinishedListener listener) throws BillingException {
        checkSetupDone();
        final int response = InAppBillingService.consumePurchase(purchase.getSku());
        // The consume still happens with a null listener; only the callback is skipped.
        if (listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchase, new BillingResult(response,
                    response == InAppBillingService.RESULT_OK ? "Successful consume." : "Item not owned.")));
        }
    }

    private void checkSetupDone() throws BillingException {
        if (!setupDone) {
            throw new BillingException(RESULT_ERROR, "Billing is not set up.");
        }
    }
}
