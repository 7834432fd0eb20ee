/*
 * Shows one contact's detail screen. The contact is taken from the activity's profile in onCreate;
 * once the subclass has bound the view fields it calls setupView, which sets the toolbar, overlay,
 * loader, history and statistics pager and ads. The overlay covers an inactive contact; tapping it
 * asks for confirmation, and enableContact sends an add-contact request whose success stores
 * bones, referral and the returned contact list and marks the contact active. The toolbar menu
 * opens a calendar, whose chosen date comes back through onDateSelected to both pager pages, or
 * the settings screen.
 */
package com.green.dog.UI.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dinamads.AdManager;
import com.green.dog.R;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.contact.ContactParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.UI.commonView.CalendarDialog;
import com.green.dog.UI.commonView.CalendarDialogBinding;
import com.green.dog.UI.commonView.CircleView;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.commonView.listener.DateSelectListener;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.Refreshable;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.detail.history.HistoryFragment;
import com.green.dog.UI.detail.pager.DetailPagerAdapter;
import com.green.dog.UI.detail.statistics.StatisticsFragment;
import com.green.dog.UI.edit.SettingsFragment;
import com.green.dog.UI.edit.SettingsScreen;
import com.green.dog.config.PrefsHelper;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

import java.sql.Date;

/**
 * Detail screen of a contact with the history and statistics tabs.
 */
public class DetailFragment extends Fragment implements Toolbar.OnMenuItemClickListener,
Refreshable, DateSelectListener {

    /**
     * The loader view is added to this layout in addLoadingView.
     */
    RelativeLayout rootLayout;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout bannerView; //contains banner for ads
    DetailPagerAdapter pagerAdapter;
    /**
     * The same object as the activity's profile, so setFree and setActive here change that profile
     * too.
     */
    ContactRecord item;
    RelativeLayout disableView;
    CircleView disableCircle;
    TextView disableText;
    /**
     * Created in addLoadingView and added at runtime; it is not part of the layout.
     */
    LoaderView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a MainActivity or this cast throws; every later method reads item, so
        // it has to be set before setupView runs.
        item = ((MainActivity) getActivity()).profile;
    }

    /**
     * Sets up the views once they are bound.
     */
    void setupView() {
        // Needs item and the disable views; both are set by the time view binding calls setupView.
        updateDisableView();
        //set title to the toolbar
        toolbar.setTitle(item.getName().equalsIgnoreCase("")? item.getPhone() : item.getName());
        //back navigation
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pop back stack
                FragmentNavigator.popBackStackAndRefresh(getActivity());
            }
        });
        //inflate menu
        toolbar.inflateMenu(R.menu.detail_menu);
        toolbar.setOnMenuItemClickListener(this);

        //add loader for the contact request
        addLoadingView();

        // The pager uses the child fragment manager, so its pages belong to this fragment rather
        // than the activity.
        setupPager();

        //start ads
        if(PrefsHelper.loadUserSettings(getContext()).getAdsStatus() == 0) {
            // Ads start only when the stored ads status is 0; any other value hides the banner
            // area.
            AdManager.getInstance().startBanner(bannerView, getActivity());
            AdManager.getInstance().startInterstitial(getActivity());
        }
        else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Set up the pager to navigate between History & Statistics.
     */
    private void setupPager() {
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab titles come from the pager adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Add loader for contact.
     */
    private void addLoadingView() {
        // Must run before enableContact can be called, since it shows and hides this loader.
        loadingView = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingView);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calendar:
                //show calendar
                CalendarDialog dialog = CalendarDialogBinding.builder().build();
                // The dialog reports the chosen date back to onDateSelected through this listener.
                dialog.dateListener = this;
                FragmentNavigator.showDialog(getActivity(), dialog);
                break;

            case R.id.action_setting:
                //show settings screen
                SettingsFragment fragment = SettingsScreen.builder().build();
                FragmentNavigator.showFragment(getActivity(), fragment, false,
                        TransitionType.SLIDE);
                break;

            default:
                // Unhandled items return false so they can be handled elsewhere; handled ones fall
                // through to true.
                return false;
        }
        return true;
    }

    /**
     * Shows the disabled overlay for inactive contacts.
     */
    private void updateDisableView() {
        // An inactive contact is covered by the overlay; an active one shows the tabs directly.
        if(item.getActive())
            disableView.setVisibility(View.GONE);
        else
            disableView.setVisibility(View.VISIBLE);


        disableCircle.setCircleColor(getContext().getResources().getColor(R.color.C6));
        disableText.setText(Translator.translate("detail", "watch"));
        disableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show alert to ask for enabling contact
                new AlertDialog.Builder(getContext())
                        .setTitle(Translator.translate("setting", "enableContactTitle"))
                        .setMessage(Translator.translate("setting", "enableContactDesc"))
                        .setNegativeButton(Translator.translate("common", "cancel"), null)
                        .setPositiveButton(Translator.translate("common", "ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button; cancel just closes the dialog.
                                enableContact();
                            }
                        }).show();
            }
        });
    }

    final void enableContact() {
        // Set before the params are built, because they are built from this item.
        item.setFree(false);
        // Stays shown until one of the two callbacks hides it.
        loadingView.show();
        // Read now, changed in onSuccess and saved back there.
        final AccountSession session = PrefsHelper.loadUserSettings(getContext());
        final ContactParams params = new ContactParams(session, item);
        ApiClientInstance.getInstance(getContext()).addContact(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse response) {
                loadingView.hide();

                //update bones and referral
                session.setBones(response.getBones());
                // Both values come from the response and replace the stored ones before the
                // session is saved.
                session.setReferral(response.getReferral());
                // The loader view keeps the activity as its context when the screen was left.
                PrefsHelper.saveUserSettings(loadingView.getContext(), session);

                //update contact list
                ContactStore.saveContacts(response.getContacts());

                //manage ui
                item.setActive(true);
                // The contact is marked active only once the server accepts the request. The
                // overlay is gone with the view when the screen was left.
                if (disableView != null)
                    disableView.setVisibility(View.GONE);
            }

            @Override
            public void onError(ApiResponse response) {
                loadingView.hide();

                // The two local codes for a generic failure and no connection come first, then
                // server codes 1, 2 and 3 with their own messages; any other code shows the
                // generic server message.
                if(response.getError().getCode() == ResponseParser.LOCAL_GENERIC)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "localGeneric"),
                            Translator.translate("common", "ok"));
                else if(response.getError().getCode() == ResponseParser.NO_CONNECTION)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "noInternet"),
                            Translator.translate("common", "ok"));
                else if(response.getError().getCode() == 1)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "addContactFreeYet"),
                            Translator.translate("common", "ok"));
                else if(response.getError().getCode() == 2)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "addContactYet"),
                            Translator.translate("common", "ok"));
                else if(response.getError().getCode() == 3)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "noBones"),
                            Translator.translate("common", "ok"));
                else if(response.getError().getCode() == 3)
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "serverBusy"),
                            Translator.translate("common", "ok"));
                else
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "serverGeneric"),
                            Translator.translate("common", "ok"));
            }
        });
    }

    @Override
    public void refresh() {
        // Same rule as setupView: a name equal to the empty string falls back to the phone, so a
        // contact renamed to empty shows its number.
        toolbar.setTitle(item.getName().equalsIgnoreCase("")? item.getPhone() : item.getName());
    }

    @Override
    public void onDateSelected(long timestamp) {
        //load the date on history & statistics
        ((HistoryFragment) pagerAdapter.getCachedFragment(0)).setDate(new Date(timestamp));
        ((StatisticsFragment) pagerAdapter.getCachedFragment(1)).reload(new Date(timestamp));
    }
}
