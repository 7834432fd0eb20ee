package com.green.dog.UI.addcontact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.green.dog.UI.addcontact.contacts.ContactsScreenFragment;
import com.green.dog.UI.addcontact.contacts.ManualEntryFragment;
import com.green.dog.translation.Translator;

/**
 * Pager with the contacts list tab and, when enabled, the manual entry tab.
 */
public class AddContactPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages by position, stored as they are built; getFragment returns null for a position not
     * built yet.
     */
    private SparseArray<Fragment> fragments;
    /**
     * Passed only to the contacts page.
     */
    boolean showFree;

    public AddContactPagerAdapter(FragmentManager fm, boolean showFree) {
        super(fm);
        this.showFree = showFree;
        fragments = new SparseArray<>();
    }

    // creates the page and keeps it so that getFragment can return it later
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no page for the
        // position. A page restored after recreation never passes here, so it is missing from
        // fragments.
        Fragment fragment;
        // Position 0 is the contacts list; every other position gets a manual entry page.
        if(position == 0) {
            // showFree reaches only the contacts page; the manual entry page is built without it.
            fragment = ContactsScreenFragment.builder().withShowFree(showFree).build();
            fragments.put(position, fragment);
        }
        else {
            fragment = ManualEntryFragment.builder().build();
            fragments.put(position, fragment);
        }
        return fragment;
    }

    // the second tab is shown only when the config enables it
    @Override
    public int getCount() {
        // Yields 2 when the showAddContact flag of the config document is true, otherwise 1.
        return Translator.getDocument("config").getBoolean("showAddContact")? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return Translator.translate("addContact", "tab1");

            case 1:
                return Translator.translate("addContact", "tab2");
        }
        // Positions other than 0 and 1 have no title.
        return null;
    }


    /**
     * Returns the page created for the position, or null if it was not created yet.
     */
    public Fragment getFragment(int position) {
        // Also null for a page the FragmentManager restored rather than built here.
        return fragments.get(position);
    }
}
