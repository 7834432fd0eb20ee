/*
 * Verification request parameters: the session's base map plus the code, passed through unchanged,
 * so a null code is sent as a null value.
 */
package com.green.dog.AppLogic.params.password;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class VerificationParams extends RequestParams {

    protected String code;

    public VerificationParams(AccountSession session, String code) {
        super(session);
        this.code = code;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("code", code);
        return params;
    }

}
