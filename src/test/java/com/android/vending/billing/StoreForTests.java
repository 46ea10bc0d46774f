package com.android.vending.billing;

/** Test code alone sets the store stand-in to paid: a purchase then succeeds and its product is owned. */
public final class StoreForTests {

    private StoreForTests() {
    }

    public static synchronized void setPaid(boolean isPaid) {
        InAppBillingService.paid = isPaid;
        if (!isPaid) {
            InAppBillingService.owned.clear();
        }
    }
}
