package com.green.dog.billing;

/** Receives the result of the billing client's set-up. */
public interface BillingListener {
    /**
     * Gets the set-up outcome; only response code 0 counts as success.
     */
    void onBillingResult(BillingResult result);
}
