package com.green.dog.AppLogic.params;

import com.green.dog.AppLogic.params.base.BaseCallback;
import com.green.dog.AppLogic.params.referral.ReferralsResponse;

/**
 * Success receives the referral ids answer; failures go to onError.
 */
public interface ReferralsCallback extends BaseCallback {
    void onSuccess(ReferralsResponse referrals);
}
