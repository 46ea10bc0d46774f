/*
 * Checked exception carrying the BillingResult of a failed billing operation; every constructor
 * funnels into the result-and-cause one, which uses the result's message.
 */
package com.valberen.dietplan.common.billing;

public class IabException extends Exception {
    BillingResult result;

    public IabException(BillingResult result) {
        this(result, null);
    }

    public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabException(BillingResult r, Exception cause) {
        // r must be non-null, because its message is read before the field is assigned.
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    /**
     * Returns the BillingResult of the failed operation.
     */
    public BillingResult getResult() { return result; }
}
