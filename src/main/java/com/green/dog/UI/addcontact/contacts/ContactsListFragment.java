/*
 * Shows a searchable, selectable list of phone contacts read from the device's raw contacts. After
 * the view is bound, onViewReady adds a loading view, creates the list adapter and asks for the
 * contacts permission. Once the permission is granted, a CursorLoader queries the raw contacts of
 * one account type, and onLoadFinished fills allContacts and shownContacts and rebuilds the
 * adapter. search replaces shownContacts with a filtered list. getSelectedContact maps the
 * adapter's selected index back into shownContacts, so the adapter must be displaying
 * shownContacts for that index to be right.
 */
package com.green.dog.UI.addcontact.contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.addcontact.AddContactAdapter;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.DebugLog;

import java.util.ArrayList;

public class ContactsListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * onLoadFinished touches the views only when this is true. It starts false in onCreate and is
     * set in onViewReady.
     */
    boolean viewReady;

    RelativeLayout container;

    RecyclerView contactList;

    /**
     * Passed to each new AddContactAdapter. ContactsScreenFragment sets it from the arguments
     * before onCreate runs.
     */
    boolean showFree;

    LoaderView loadingView;

    /**
     * allContacts keeps every loaded contact. shownContacts is what the adapter displays, and
     * search replaces it.
     */
    ArrayList<ContactRecord> allContacts;
    ArrayList<ContactRecord> shownContacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewReady = false;
        allContacts = new ArrayList<>();
        shownContacts = new ArrayList<>();
    }

    /**
     * Order matters here: the loading view and the adapter must exist before requestPermission can
     * trigger a load that hides the one and rebuilds the other.
     */
    void onViewReady() {
        viewReady = true;
        addLoadingView();
        setupList();
        requestPermission();
    }


    private void addLoadingView() {
        // Added on top of container, where it stays until onLoadFinished hides it.
        loadingView = LoaderViewImpl.create(getActivity());
        container.addView(loadingView);
    }

    private void setupList() {
        contactList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        contactList.setLayoutManager(llm);
        // The adapter receives the shownContacts list object itself, not a copy of its contents.
        AddContactAdapter adapter = new AddContactAdapter(shownContacts, getContext(), showFree);
        contactList.setAdapter(adapter);
    }

    /**
     * Runs on each text change and hands the resulting list to the adapter. The reference in
     * shownContacts is replaced; the old list's contents are left alone.
     */
    public void search(String text) {
        if (text.length() == 0) {
            // An empty query shows a copy of allContacts, so the two lists stay apart.
            shownContacts = new ArrayList<>(allContacts);
        } else {
            // Lowercased once here. matchContacts lowercases only the name, so a phone query
            // matches digits exactly as typed.
            shownContacts = matchContacts(text.toLowerCase());
        }
        AddContactAdapter adapter = (AddContactAdapter) contactList.getAdapter();
        adapter.setContacts(shownContacts);
    }

    private ArrayList<ContactRecord> matchContacts(String text) {
        ArrayList<ContactRecord> result = new ArrayList<>();
        for (ContactRecord contact : allContacts) {
            String name = contact.getName();
            name = name.toLowerCase();
            String phone = contact.getPhone();
            // For example, "jo" matches a name such as "John Smith" after lowercasing, and "555"
            // matches any phone containing those digits.
            if (name.contains(text)
                    || phone.contains(text)) {
                // The result shares its ContactRecord objects with allContacts rather than copying
                // them.
                result.add(contact);
            }
        }
        return result;
    }


    /**
     * Returns null and shows an alert when nothing is selected (index -1). Otherwise the index is
     * read against shownContacts, the list the adapter was last given.
     */
    public ContactRecord getSelectedContact() {
        ContactRecord contact = null;
        AddContactAdapter adapter = ((AddContactAdapter) contactList.getAdapter());
        int selectedIndex = adapter.getSelectedIndex();
        if (selectedIndex == -1) {
            CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactEmpty"),
                    Translator.translate("common", "ok"));
        } else {
            contact = shownContacts.get(selectedIndex);
        }
        return contact;
    }

    private void loadContacts() {
        // initLoader with id 1 reuses an existing loader with that id, so a repeated call delivers
        // the last result instead of starting a new query.
        getLoaderManager().initLoader(1, null, this);
    }

    private void requestPermission() {
        // There are three paths. If the permission is already granted, contacts load at once. If a
        // rationale is due, an explanation dialog is shown, and its dismissal requests the
        // permission through ContactsPermissionListener. Otherwise the permission is requested
        // directly with code 101.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Translator.translate("permission", "contactTitle"));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setMessage(Translator.translate("permission", "contactDesc"));
                builder.setOnDismissListener(new ContactsPermissionListener(this));
                builder.show();
            } else {
                // WRITE_CONTACTS is requested together with READ_CONTACTS under the same code 101.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS},
                        101);
            }
        } else {
            loadContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only the first result is checked. READ_CONTACTS comes first in both request arrays, so a
        // granted read loads contacts whatever the write result is. On denial nothing further
        // happens here.
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contacturi = ContactsContract.Contacts.CONTENT_URI;

        final StringBuilder whereClause = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        whereClause.append(ContactsContract.Contacts.DISPLAY_NAME).append("<>'' AND ")
                .append(ContactsContract.Contacts.IN_VISIBLE_GROUP).append("=1 AND ")
                .append(ContactsContract.Contacts.HAS_PHONE_NUMBER).append("= 1")
                .toString();

        String sortOrder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY;
        } else {
            sortOrder = ContactsContract.Contacts.DISPLAY_NAME + "ASC";
        }
        // Only raw contacts synced by the WhatsApp account are loaded
        return new CursorLoader(getActivity(), ContactsContract.RawContacts.CONTENT_URI, null,
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?", new String[]{"com.whatsapp"},
                sortOrder);
    }

    /**
     * Rows are read by column name through getColumnIndex, so the query's columns must include the
     * display name and sync1.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            // Each delivery replaces the rows of both lists. Each list gets its own ContactRecord
            // instance.
            allContacts.clear();
            shownContacts.clear();
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));
                    // sync1 holds the account id; the phone number is the part before '@'
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.SYNC1));
                    // For "12345@host" this keeps "12345". A row with no value or no '@' is
                    // skipped.
                    if (id == null || id.indexOf("@") < 0)
                        continue;
                    id = id.substring(0, id.indexOf("@"));
                    allContacts.add(new ContactRecord(name, id, false));
                    shownContacts.add(new ContactRecord(name, id, false));
                } while (cursor.moveToNext());
            }
            // Before the view is ready, the lists are filled but not displayed. Otherwise the
            // loading view is hidden and a new adapter is built over the refilled shownContacts,
            // so any active search result gives way to the full list.
            if (viewReady) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                setupList();
            }
        } catch (Exception e) {
            // Any failure is logged, and the rows read before it stay in both lists. The cursor
            // is the loader's, which closes it.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only logs. Nothing is released here because the lists hold strings read from the cursor,
        // not the cursor itself.
        DebugLog.logError("reset");
    }

}
