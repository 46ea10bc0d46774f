package com.valberen.dietplan.common.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory {

    Map<String, SkuDetails> skuDetailsById = new HashMap<>();
    Map<String, Purchase> purchasesByKey = new HashMap<>();

    Inventory() {
    }

    /** Returns the purchase details for a given key
     *
     * @param purchaseId, unique key for product
     * @return , details of purchase
     */
    public Purchase getPurchase(String purchaseId) {
        return purchasesByKey.get(purchaseId);
    }

    List<String> getPurchaseIds(String key) {
        List<String> purchaseIds = new ArrayList<>();
        for (Purchase purchase : purchasesByKey.values()) {
            if (purchase.getItemType().equals(key)) {
                purchaseIds.add(purchase.getSku());
            }
        }
        return purchaseIds;
    }

    /** Adds the sku details */
    void addSkuDetails(SkuDetails skuDetails) {
        skuDetailsById.put(skuDetails.getSku(), skuDetails);
    }

    /** Adds the purchase details */
    void addPurchase(Purchase purchase) {
        purchasesByKey.put(purchase.getSku(), purchase);
    }
}
