package com.green.dog.billing;

/** Thrown when a billing operation can't start: no set-up yet, or another operation in progress. */
public class BillingException extends Exception {
    /**
     * Carries only a message; there is no cause or response code.
     */
    public BillingException(String message) {
        super(message);
    }
}
