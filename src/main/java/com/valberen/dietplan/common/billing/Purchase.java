package com.valberen.dietplan.common.billing;

/**
 * A product the user owns in the store.
 */
public class Purchase {
    private final String itemType;
    private final String sku;

    Purchase(String itemType, String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
