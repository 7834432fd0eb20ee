/*
 * Builds a ContactsScreenFragment with the collected arguments. withShowFree stores the flag under
 * "showFree", the key that ContactsScreenFragment reads back in onCreate.
 */
package com.green.dog.UI.addcontact.contacts;

import org.androidannotations.api.builder.FragmentBuilder;

public class ContactsScreenBuilder
        extends
        FragmentBuilder<ContactsScreenBuilder, ContactsListFragment> {
    public ContactsListFragment build() {
        ContactsScreenFragment fragment_ = new ContactsScreenFragment();
        fragment_.setArguments(args);
        return fragment_;
    }

    public ContactsScreenBuilder withShowFree(boolean showFree) {
        this.args.putBoolean("showFree", showFree);
        return this;
    }
}
