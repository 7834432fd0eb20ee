/*
 * Subclass of PhoneEntryFragment that supplies the manual phone entry layout and binds its fields.
 * onCreate installs this instance's notifier while init registers the listener, then restores the
 * previous one. onCreateView inflates screen_add_contact_manual if the base returns no view.
 * onViewCreated fires the notifier, so onViewChanged binds the prefix field, the phone field and
 * the description, makes a tap on the prefix field open the country picker, and then runs the base
 * setUp. onDestroyView drops those references.
 */
package com.green.dog.UI.addcontact.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualEntryFragment extends PhoneEntryFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_add_contact_manual, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        prefixInput = null;
        phoneInput = null;
        descView = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static ManualEntryFragmentBuilder builder() {
        return new ManualEntryFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        prefixInput = hasViews.internalFindViewById(R.id.etPrefix);
        phoneInput = hasViews.internalFindViewById(R.id.etPhone);
        descView = hasViews.internalFindViewById(R.id.tvDesc);
        // The click listener is attached only when the prefix field is present, yet setUp below
        // still dereferences all three fields.
        if (prefixInput != null) {
            prefixInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCountryPicker();
                }
            });
        }
        // Must follow the lookups, because setUp fills the prefix field and sets the hints and
        // description text on the bound views.
        setUp();
    }
}
