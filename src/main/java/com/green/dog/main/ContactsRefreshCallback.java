/*
 * Applies a contacts reply: copies bones and referral into the session, persists the session
 * settings, stores the returned contacts and redraws the current fragment. Errors are ignored.
 */
package com.green.dog.main;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.config.PrefsHelper;

class ContactsRefreshCallback implements ContactsCallback {

    final MainActivity owner;
    /**
     * Both MainActivity references are used: owner supplies the base context for preferences, and
     * activity is the one whose fragment is refreshed.
     */
    final AccountSession session;
    final MainActivity activity;

    ContactsRefreshCallback(MainActivity owner, AccountSession session, MainActivity activity) {
        this.owner = owner;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactsResponse result) {
        session.setBones(result.getBones());
        session.setReferral(result.getReferral());

        // The session is updated first, so the saved settings carry the new bones and referral
        // values.
        PrefsHelper.saveUserSettings(owner.getBaseContext(), session);
        ContactStore.saveContacts(result.getContacts());
        FragmentNavigator.refreshCurrentFragment(activity);
    }

    @Override
    public void onError(ApiResponse response) {

    }
}
