/*
 * Password request parameters, adding one flag to the session's base map.
 */
package com.green.dog.AppLogic.params.password;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class PasswordParams extends RequestParams {

    protected boolean newPassword;

    public PasswordParams(AccountSession session, boolean newPassword) {
        super(session);
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        // Sent as the literal string "true" or "false".
        params.put("newpass", newPassword ? "true" : "false");
        return params;
    }
}
