package com.green.dog.billing;

/** Receives the result of consuming a purchase. */
public interface ConsumeListener {
    /**
     * Gets the purchase together with the consume outcome, success or failure.
     */
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
