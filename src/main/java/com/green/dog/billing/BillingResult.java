package com.green.dog.billing;

/**
 * Outcome of a billing operation. Non-negative codes are the billing service's own (0 ok,
 * 1 user canceled, 3 billing unavailable, 7 item already owned, 8 item not owned); negative codes
 * are the client's.
 */
public class BillingResult {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ERROR = 6;
    /**
     * Client codes sit below -1000, well clear of the service's non-negative range.
     */
    static final int BAD_RESPONSE = -1002;
    static final int VERIFICATION_FAILED = -1003;
    static final int SEND_INTENT_FAILED = -1004;
    static final int MISSING_TOKEN = -1007;

    private final int responseCode;
    private final String message;

    BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Only OK counts as success; every other code, including USER_CANCELED, is a failure.
     */
    public boolean isSuccess() {
        return responseCode == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response: " + responseCode + ")";
    }
}
