/*
 * Handles the reply to a contacts request tied to a payment. On success it updates and persists
 * bones and referral, refreshes the current fragment and asks the activity to check expiries. On
 * some error codes it stores the payment id, token and data as pending through PrefsHelper.
 */
package com.green.dog.main;

import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.config.PrefsHelper;

class ContactsSubmitCallback implements ContactsCallback {

    final MainActivity owner;
    final AccountSession session;
    final MainActivity activity;
    /**
     * The three payment values are only read in onError, where they are saved as a pending
     * payment.
     */
    final String paymentId;
    final String paymentToken;
    final String paymentData;

    ContactsSubmitCallback(MainActivity owner, AccountSession session, MainActivity activity,
                           String paymentId, String paymentToken, String paymentData) {
        this.owner = owner;
        this.session = session;
        this.activity = activity;
        this.paymentId = paymentId;
        this.paymentToken = paymentToken;
        this.paymentData = paymentData;
    }

    @Override
    public void onSuccess(ContactsResponse result) {
        session.setBones(result.getBones());
        session.setReferral(result.getReferral());

        PrefsHelper.saveUserSettings(owner.getBaseContext(), session);// update bones
        FragmentNavigator.refreshCurrentFragment(activity);
        activity.observeExpired();
    }

    @Override
    public void onError(ApiResponse response) {
        // Codes -102 and -101 do nothing, -1 saves the pending payment, and any other code except
        // 1 also saves it. Example: code 500 saves it, code 1 does not.
        if (response.getError().getCode() == -102
                || response.getError().getCode() == -101) {
        } else if (response.getError().getCode() == -1) {
            PrefsHelper.savePendingPayment(owner.getBaseContext(), paymentId, paymentToken, paymentData);
        } else if (response.getError().getCode() != 1) {
            PrefsHelper.savePendingPayment(owner.getBaseContext(), paymentId, paymentToken, paymentData);
        }
    }
}
