package com.green.dog.UI.addcontact;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.contact.ContactParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.params.session.SessionParams;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.addcontact.contacts.ContactsListFragment;
import com.green.dog.UI.addcontact.contacts.PhoneEntryFragment;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.home.HomeFragmentImpl;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.translation.Translator;
import com.green.dog.main.MainActivity;
import com.green.dog.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Two tabs for adding a contact: page 0 lists contacts to choose from, page 1 takes a typed phone
 * number. The views and the flags must be set before setupViews runs.
 */
public class AddContactFragment extends Fragment {

    RelativeLayout container;

    Toolbar toolbar;

    ViewPager viewPager;

    TabLayout tabLayout;

    TextView introText;

    Button okButton;

    /**
     * When true, the screen sits on the back stack and returns there after adding. When false, a
     * successful add moves on to the home screen.
     */
    boolean showBackButton;

    /**
     * Sent as the contact's "free" flag with the add request.
     */
    boolean forceAdd;

    OnFinishListener finishListener;
    LoaderView loadingView;
    UserPrefs userSession;
    AddContactPagerAdapter pagerAdapter;

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    void setupViews() {
        toolbar.setTitle(Translator.translate("header", "addContact"));

        if (showBackButton) {
            toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        }
        // The click handler is set even when no icon is shown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.popBackStackAndRefresh(getActivity());
            }
        });

        pagerAdapter = new AddContactPagerAdapter(getChildFragmentManager(), !showBackButton);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageScrollStateChanged(int i) { }

            @Override
            public void onPageSelected(int position) {
                CommonUtils.hideKeyboard(getActivity());

                // Only page 0 gets the search menu, because queries go to the list fragment.
                // Leaving page 0 clears the menu, so inflating again on return does not add a
                // second search item.
                if (position == 0) {
                    setupSearchMenu();
                }
                else {
                    toolbar.getMenu().clear();
                }
            }
        });

        setupTexts();
        // The loader is added after the other children of the container, so it draws on top of
        // them.
        setupLoadingView();
        setupSearchMenu();
    }

    private void setupLoadingView() {
        loadingView = LoaderViewImpl.create(getActivity());
        container.addView(loadingView);
    }

    private void setupTexts() {
        introText.setText(Translator.translate("addContact", "intro"));
        okButton.setText(Translator.translate("addContact", "ok"));
    }

    final void setupSearchMenu() {
        toolbar.inflateMenu(R.menu.search_menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Page 0 must be a ContactsListFragment, or this cast fails.
                ContactsListFragment listFragment = (ContactsListFragment) pagerAdapter.getFragment(0);
                listFragment.search(newText);
                return false;
            }
        });
    }

    void confirmAddContact() {
        ContactRecord selectedContact = null;

        // The contact comes from the current tab. List picks are marked as from WhatsApp, typed
        // numbers are not.
        if (viewPager.getCurrentItem() == 0) {
            ContactsListFragment listFragment = (ContactsListFragment) pagerAdapter.getFragment(0);
            selectedContact = listFragment.getSelectedContact();
            if (selectedContact != null) {
                selectedContact.setFromWhatsApp(true);
            }
        }
        else {
            PhoneEntryFragment entryFragment = (PhoneEntryFragment) pagerAdapter.getFragment(1);
            selectedContact = entryFragment.buildContact();
            if (selectedContact != null) {
                selectedContact.setFromWhatsApp(false);
            }
        }

        // With nothing selected or entered, no dialog opens and nothing is sent.
        if (selectedContact != null) {
            final ContactRecord contact = selectedContact;

            new AlertDialog.Builder(getContext())
                    .setTitle(Translator.translate("addContact", "sureTitle").replace("[NAME]", contact.getName()))
                    .setMessage(Translator.translate("addContact", "sureDesc"))
                    .setNegativeButton(Translator.translate("common", "cancel"), null)
                    .setPositiveButton(Translator.translate("common", "ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addContact(contact);
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends the contact to the server with the loader shown. Each callback path hides the loader
     * before doing anything else.
     */
    private void addContact(ContactRecord contactRecord) {
        contactRecord.setFree(forceAdd);
        loadingView.show();

        final AccountSession session = PrefsHelper.loadUserSettings(getContext());

        ContactParams params = new ContactParams(session, contactRecord);

        ApiClientInstance.getInstance(getContext()).addContact(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse response) {
                loadingView.hide();

                //Do not show the add contact message anymore
                userSession.showAddContact().put(false);

                // The session loaded before the call is updated with the server's bones and
                // referral, then saved.
                session.setBones(response.getBones());
                session.setReferral(response.getReferral());

                // The loading view keeps the activity as its context when the screen was left.
                PrefsHelper.saveUserSettings(loadingView.getContext(), session);

                ContactStore.saveContacts(response.getContacts());
                // A screen left before the answer neither syncs nor navigates from it.
                if (!isAdded())
                    return;
                // groupContacts casts the activity to MainActivity, so it has to run after the
                // isAdded check.
                groupContacts(response);

                //Sync the new contact right now
                fetchContacts();

                if (showBackButton) {

                    // The listener is called before the pop, while this fragment is still on top.
                    if (finishListener != null) {
                        finishListener.onFinished();
                    }

                    FragmentNavigator.popBackStackAndRefresh(getActivity());
                }
                else {
                    HomeFragment profileFragment = HomeFragmentImpl.builder().build();
                    FragmentNavigator.showFragment(getActivity(), profileFragment, true, TransitionType.FADE);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                loadingView.hide();
                // Codes 1 to 3 are server-specific refusals. Any other code falls through to the
                // generic server error.
                if (response.getError().getCode() == ResponseParser.LOCAL_GENERIC) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == ResponseParser.NO_CONNECTION) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
                }

                else if (response.getError().getCode() == 1) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactFreeYet"), Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == 2) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactYet"), Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == 3) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noBones"), Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == 3) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverBusy"), Translator.translate("common", "ok"));
                }
                else {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }
        });
    }

    /**
     * Requests a new token with no callback, so nothing here waits on the result. The language is
     * like "es_ES", and becomes "en_" when the locale has no country.
     */
    public void fetchContacts() {
        String token = userSession.gcmToken().get();
        String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        List<Integer> previousGroups = ContactStore.getGroups();
        SessionParams params = new SessionParams(PrefsHelper.loadUserSettings(getContext()), token, "A-5.0.2", lang, previousGroups);
        ApiClientInstance.getInstance(getContext()).requestToken(params, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result goes to the list page, whatever the request code.
        pagerAdapter.getFragment(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Groups numbers by key, keeping their order within each key. Keys a, b, a give {a: [1st,
     * 3rd], b: [2nd]}. No numbers means no sync call.
     */
    private void groupContacts(ContactsResponse response) {
        HashMap<String, ArrayList<KeyValue>> listItems = new HashMap<>();

        for (KeyValue number: response.getContactNumbers()) {

            //Group the values by key
            if (listItems.containsKey(number.getKey())) {
                listItems.get(number.getKey()).add(number);
            }
            else {
                ArrayList newList = new ArrayList();
                newList.add(number);
                listItems.put(number.getKey(), newList);
            }
        }

        if (listItems.size() > 0) {
            ((MainActivity) getActivity()).syncContacts(listItems);
        }
    }
}
