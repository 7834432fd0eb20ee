package com.green.dog.AppLogic.params.base.response;

/**
 * A server answer: its response code (-1 for an error, then error is set) and the error.
 */
public class ApiResponse {
    protected int responseCode;
    protected ApiError error;

    /**
     * Leaves code 0 and error null; ReferralsResponse fills both in its own constructor.
     */
    public ApiResponse() {
    }

    public ApiResponse(int responseCode, ApiError error) {
        this.responseCode = responseCode;
        this.error = error;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public ApiError getError() {
        return error;
    }
}
