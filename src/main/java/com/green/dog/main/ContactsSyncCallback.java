/*
 * Applies a contact-sync reply: updates and persists bones and referral, stores the returned
 * contacts, groups the returned contact numbers by key and hands them to the activity for syncing
 * into the device contacts when write permission is held, then refreshes the current fragment.
 */
package com.green.dog.main;

import android.Manifest;
import android.content.pm.PackageManager;

import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.config.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ContactsSyncCallback implements ContactsCallback {

    final MainActivity owner;
    final AccountSession session;
    final MainActivity activity;

    ContactsSyncCallback(MainActivity owner, AccountSession session, MainActivity activity) {
        this.owner = owner;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactsResponse result) {
        session.setBones(result.getBones());
        session.setReferral(result.getReferral());

        PrefsHelper.saveUserSettings(owner.getBaseContext(), session);// update bones
        ContactStore.saveContacts(result.getContacts());// update records
        // Groups numbers by key, keeping reply order within each list: keys a, b, a give a→[first,
        // third] and b→[second].
        HashMap<String, ArrayList<KeyValue>> contacts = new HashMap<>();
        for (KeyValue item : result.getContactNumbers()) {
            if (contacts.containsKey(item.getKey())) {
                ArrayList<KeyValue> list = contacts.get(item.getKey());
                list.add(item);
            } else {
                ArrayList<KeyValue> list = new ArrayList<>();
                list.add(item);
                contacts.put(item.getKey(), list);
            }
        }

        // Sync runs only when at least one number came back and WRITE_CONTACTS is already granted.
        // No permission is requested here, so without it the grouped numbers are dropped.
        if (contacts.size() > 0) {
            int permission = android.support.v4.content.ContextCompat.checkSelfPermission(owner.getBaseContext(), Manifest.permission.WRITE_CONTACTS);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                owner.syncContacts(contacts);
            }
        }
        // The refresh runs whether or not syncing happened.
        FragmentNavigator.refreshCurrentFragment(activity);
    }

    @Override
    public void onError(ApiResponse response) {

    }
}
