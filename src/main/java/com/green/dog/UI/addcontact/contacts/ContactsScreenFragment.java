/*
 * Subclass of ContactsListFragment that supplies the contact list layout, the showFree argument
 * and the bound views. onCreate installs this instance's notifier while setUp registers the
 * listener and copies the arguments, then restores the previous notifier. onCreateView inflates
 * screen_add_contact_list if the base returns no view. onViewCreated fires the notifier, so
 * onViewChanged binds container and contactList and then starts the list through onViewReady.
 * onDestroyView drops those view references.
 */
package com.green.dog.UI.addcontact.contacts;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.green.dog.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsScreenFragment extends ContactsListFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // setUp runs before super.onCreate, so showFree is read from the arguments first.
        setUp(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        return this.contentView == null ? null : this.contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.screen_add_contact_list, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Clears the views this class bound so that the destroyed hierarchy is not kept reachable
        // from the fragment.
        container = null;
        contactList = null;
    }

    private void setUp(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static ContactsScreenBuilder builder() {
        return new ContactsScreenBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = hasViews.internalFindViewById(R.id.rlMain);
        contactList = hasViews.internalFindViewById(R.id.rvList);
        // Must come after both lookups, because onViewReady adds the loading view to container and
        // sets up contactList.
        onViewReady();
    }

    private void injectFragmentArguments() {
        Bundle bundle = getArguments();
        // A missing bundle or key leaves showFree as it was, which is false for a new instance.
        if (bundle != null && bundle.containsKey("showFree")) {
            showFree = bundle.getBoolean("showFree");
        }
    }

}
