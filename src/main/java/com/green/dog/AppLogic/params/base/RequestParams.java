package com.green.dog.AppLogic.params.base;

import com.green.dog.AppLogic.model.AccountSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The session part of every request: "auth", "email" and "pass" (SHA-1 of the password).
 * Subclasses add their own keys to the fresh map toMap returns.
 */
public class RequestParams {
    protected AccountSession session;

    public RequestParams(AccountSession session) {
        this.session = session;
    }

    /**
     * Builds a new HashMap on every call, so one request's keys never reach another; session must
     * not be null.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("auth", session.getAuthKey());
        params.put("email", session.getEmail());
        params.put("pass", session.getPassword());
        return params;
    }
}
