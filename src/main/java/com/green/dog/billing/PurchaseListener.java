package com.green.dog.billing;

/** Receives the end of a purchase flow; the purchase is null unless the result is a success. */
public interface PurchaseListener {
    /**
     * Only a success result comes with a non-null purchase.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
