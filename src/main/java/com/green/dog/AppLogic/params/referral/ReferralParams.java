/*
 * Referral request parameters: the session's base map plus the user's referrer, sent under the key
 * "referralby".
 */
package com.green.dog.AppLogic.params.referral;

import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.model.AccountSession;

import java.util.Map;

public class ReferralParams extends RequestParams {

    protected String referredBy;

    public ReferralParams(AccountSession session, String referredBy) {
        super(session);
        this.referredBy = referredBy;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = super.toMap();
        params.put("referralby", referredBy);
        return params;
    }
}
