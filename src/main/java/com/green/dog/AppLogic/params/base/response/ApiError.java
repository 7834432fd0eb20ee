package com.green.dog.AppLogic.params.base.response;

/**
 * The error of a failed answer: the server's code (0, 1, 2, 3, -1) or a local one (-101 no
 * connection, -102 anything else on the device), and its message.
 */
public class ApiError {
    /**
     * -101 and -102 come from the device or the parser's fallback; every other value comes from
     * the server.
     */
    protected int code;
    protected String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
