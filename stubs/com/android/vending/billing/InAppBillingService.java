/*
 * Plain stand-in for the Google Play Store's in-app billing service (com.android.vending.billing,
 * billing API v3), which is not served here and is not rebuilt. It answers unpaid: billing is
 * supported, no product is owned, and every purchase ends unbought (RESULT_USER_CANCELED).
 * Only test code may make it paid (StoreForTests, among the tests, sets the fields below).
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    static boolean paid;
    static final Set<String> owned = new LinkedHashSet<>();

    private InAppBillingService() {
    }

    public static int isBillingSupported() {
        return RESULT_OK;
    }

    /** The products the user owns. */
    public static synchronized List<String> getPurchases() {
        return new ArrayList<>(owned);
    }

    public static synchronized int purchase(String sku) {
        if (!paid) {
            return RESULT_USER_CANCELED;
        }
        owned.add(sku);
        return RESULT_OK;
    }

    public static synchronized int consumePurchase(String sku) {
        return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
