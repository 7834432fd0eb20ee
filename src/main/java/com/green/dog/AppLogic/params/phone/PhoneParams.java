/*
 * Phone request parameters: the session's base map plus a number string, added as given with no
 * formatting or checks.
 */
package com.green.dog.AppLogic.params.phone;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class PhoneParams extends RequestParams {

    protected String number;

    public PhoneParams(AccountSession session, String number) {
        super(session);
        this.number = number;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("number", number);
        return params;
    }
}
