/*
 * Dismiss handler for the permission rationale dialog. Whenever the dialog closes, it requests
 * read and write contacts permission for the fragment's activity, using the same code 101 that the
 * fragment checks.
 */
package com.green.dog.UI.addcontact.contacts;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class ContactsPermissionListener implements DialogInterface.OnDismissListener {

    final ContactsListFragment fragment;

    ContactsPermissionListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(23)
    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityCompat.requestPermissions(fragment.getActivity(),
                new String[]{Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS},
                101);
    }
}
