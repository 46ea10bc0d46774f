package com.valberen.dietplan.common.billing;

/**
 * Purchase verification.
 */
public class PurchaseVerifier {

    /**
     * Accepts every purchase; no signature check is performed.
     */
    public static boolean verifyPurchase(String signedData,
                                         String signature,
                                         String signatureBase64) {
        return true;
    }
}
