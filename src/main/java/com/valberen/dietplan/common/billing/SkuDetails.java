package com.valberen.dietplan.common.billing;

/**
 * A product's listing in the store. Nothing queries listings, so none is made.
 */
public class SkuDetails {
    private String sku;

    public String getSku() {
        return sku;
    }
}
