/*
 * Shows the settings list for one contact, the profile object held by MainActivity, and sends
 * changes to the server. onCreate takes the profile and fills items through loadItems. setupViews
 * needs the views already bound; it adds the loader, attaches the adapter and maps each tapped row
 * position to a dialog, an upload, the sound screen or a confirm dialog. uploadSettings,
 * applyProfileChange and activateProfile call the API, save the returned bones, referral and
 * contacts, then update profile and rebuild the list, or show an alert picked by error code. run,
 * the callback given to edit screens, reloads everything.
 */
package com.green.dog.UI.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.contact.ContactParams;
import com.green.dog.AppLogic.params.notification.NotificationParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.model.Setting;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.settings.sound.adapter.SettingAdapter;
import com.green.dog.UI.callback.ActionCallback;
import com.green.dog.config.PrefsHelper;
import com.green.dog.translation.Translator;
import com.green.dog.main.MainActivity;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.OnItemClickListener;
import com.green.dog.utils.RecyclerItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements ActionCallback {
    /**
     * Root layout of the screen; addProgressView adds the loader overlay into it, so it must be
     * bound before setupViews runs.
     */
    RelativeLayout container;

    Toolbar toolbar;

    RecyclerView recyclerView;

    /**
     * The same object MainActivity holds, so setters called on it here change what the activity
     * sees.
     */
    ContactRecord profile;

    /**
     * uploadSettings reads every field it sends from here. Its error callback, and its success
     * callback while the fragment is still added, point it back at profile.
     */
    ContactRecord backupProfile;

    /**
     * Created in setupViews; the three network methods call show on it, so they must not run
     * before the views are set up.
     */
    LoaderView progressView;

    /**
     * The add order in loadItems is the position order the tap switch relies on. loadItems clears
     * and refills this same list object instead of replacing it, and each refill is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    List<Setting> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is MainActivity. Rows are built here,
        // before any view exists, because loadItems reads only profile, the context and stored
        // settings.
        profile = ((MainActivity) getActivity()).profile;
        // profile and backupProfile point to the same object, so a setter called through either
        // reference changes both, until a toggle makes backupProfile a copy.
        backupProfile = profile;
        loadItems();
    }


    /**
     * Called from SettingsScreen.onViewChanged once container, toolbar and recyclerView are bound.
     * The title is the contact's name, or its phone when the name is empty: a name of "Rex" shows
     * Rex, a name of "" shows the phone.
     */
    void setupViews() {

        toolbar.setTitle(profile.getName().equalsIgnoreCase("")?profile.getPhone() : profile.getName());

        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.popBackStackAndRefresh(getActivity());
            }
        });



        addProgressView();


        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        final SettingAdapter adapter = new SettingAdapter(items, getContext());

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Positions follow the add order in loadItems: 0 name, 1 color, 2 notification, 3
                // sound, 4 the item7 row, 5 enable or disable, 6 remove. A row whose getEnabled is
                // false gets the premium alert instead.
                if (items.get(position).getEnabled()) {
                    switch (position) {
                        case 0:

                            // This fragment becomes the dialog's ActionCallback listener, whose
                            // run method rereads the profile and rebuilds the list.
                            EditNameDialog nameDialog = EditNameFragment.builder().build();
                            nameDialog.setListener(SettingsFragment.this);
                            FragmentNavigator.showDialog(getActivity(), nameDialog);
                            break;

                        case 1:

                            EditColorDialog colorDialog = EditColorFragment.builder().build();
                            colorDialog.setListener(SettingsFragment.this);
                            FragmentNavigator.showDialog(getActivity(), colorDialog);
                            break;

                        case 2:
                            // The flipped value goes into a copy, backupProfile, because
                            // uploadSettings sends backupProfile's fields, not profile's; profile
                            // keeps the saved value until the server accepts the new one.
                            backupProfile = new Gson().fromJson(new Gson().toJson(profile), ContactRecord.class);
                            // With profile's notification true, the copy gets false and is
                            // uploaded while profile still reads true.
                            backupProfile.setNotification(!profile.getNotification());
                            uploadSettings();
                            break;

                        case 3:

                            SoundFragment soundFragment = SoundFragmentBinding.builder().build();
                            soundFragment.setListener(SettingsFragment.this);
                            // Unlike name and color, sound opens as a full fragment with a slide
                            // transition, with the same listener.
                            FragmentNavigator.showFragment(getActivity(), soundFragment, false, TransitionType.SLIDE);
                            break;

                        case 4:

                            CommonUtils.showAlert(getContext(), Translator.translate("common", "noActive"), Translator.translate("common", "ok"));

                            break;

                        case 5:

                            // The label and the action both follow getActive. An active contact
                            // gets the disable dialog, which calls applyProfileChange(false); an
                            // inactive one gets the enable dialog, which calls activateProfile.
                            if (profile.getActive()) {

                                new AlertDialog.Builder(getContext())
                                        .setTitle(Translator.translate("setting", "DisableContactTitle"))
                                        .setMessage(Translator.translate("setting", "DisableContactDesc"))
                                        .setNegativeButton(Translator.translate("common", "cancel"), null)
                                        .setPositiveButton(Translator.translate("common", "ok"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                applyProfileChange(false);
                                            }
                                        })
                                        .show();

                            } else {

                                new AlertDialog.Builder(getContext())
                                        .setTitle(Translator.translate("setting", "enableContactTitle"))
                                        .setMessage(Translator.translate("setting", "enableContactDesc"))
                                        .setNegativeButton(Translator.translate("common", "cancel"), null)
                                        .setPositiveButton(Translator.translate("common", "ok"), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activateProfile();
                                            }
                                        })
                                        .show();

                            }

                            break;

                        case 6:

                            new AlertDialog.Builder(getContext())
                                    .setTitle(Translator.translate("setting", "removeContactTitle"))
                                    .setMessage(Translator.translate("setting", "removeContactDesc"))
                                    .setNegativeButton(Translator.translate("common", "cancel"), null)
                                    .setPositiveButton(Translator.translate("common", "ok"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // delete=true makes the success path remove the
                                            // contact locally and leave the screen.
                                            applyProfileChange(true);
                                        }
                                    })
                                    .show();

                            break;
                    }

                } else {

                    CommonUtils.showAlert(getContext(),Translator.translate("premium", "alert"),Translator.translate("common", "ok"));

                }

            }
        }));


    }

    /**
     * Needs container bound; each call creates and adds a new loader, so calling it again would
     * add a second one.
     */
    private void addProgressView() {
        progressView = LoaderViewImpl.create(getActivity());
        container.addView(progressView);
    }


    /**
     * Rebuilds the seven rows from profile and the stored plan. Each network success calls it and
     * then notifyDataSetChanged, so labels such as the enable or disable text follow profile's
     * current state.
     */
    final void loadItems() {


        // The sound row's subtitle is the translation of profile's sound key from the sound
        // section.
        String soundName = Translator.translate("sound",profile.getSound());

        items.clear();

        boolean nameLocked;
        boolean soundLocked;
        boolean colorLocked;
        boolean notificationLocked;


        int planType = PrefsHelper.loadUserSettings(getContext()).getPlanType();

        // A nonzero plan type sets all four flags true. With plan type 0, each flag is the
        // negation of a premium entry in the config document: editName true gives nameLocked
        // false.
        if (planType != 0) {
            nameLocked = colorLocked = notificationLocked = soundLocked = true;
        } else {

            nameLocked = !Translator.getDocument("config").getBoolean("premium", "editName");

            colorLocked = !Translator.getDocument("config").getBoolean("premium", "editColor");

            notificationLocked = !Translator.getDocument("config").getBoolean("premium", "notification");

            soundLocked = !Translator.getDocument("config").getBoolean("premium", "sound");
        }


        items.add(new Setting(Translator.translate("setting", "item1"), "", nameLocked));

        items.add(new Setting(Translator.translate("setting", "item2"), "", profile.getColor(), colorLocked));

        items.add(new Setting(Translator.translate("setting", "item4"), "", profile.getNotification(), notificationLocked));

        items.add(new Setting(Translator.translate("setting", "item5"), soundName, soundLocked));

        // Rows 4, 5 and 6 pass true whatever the plan type.
        items.add(new Setting(Translator.translate("setting", "item7"), "", true));


        // Row 5's label switches between item8 and item81 with getActive, which is why the enable
        // and disable paths rebuild the list.
        items.add(new Setting(profile.getActive() ? Translator.translate("setting", "item8") : Translator.translate("setting", "item81"), "", true));

        items.add(new Setting(Translator.translate("setting", "item9"), "", true));
    }


    /**
     * Sends backupProfile's fields. On success profile takes backupProfile's notification value and
     * the list is rebuilt. On error backupProfile is set back to profile.
     */
    public void uploadSettings() {

        // The loader is shown before the request and hidden in both callbacks, except on the early
        // return in onSuccess.
        progressView.show();

        final AccountSession session = PrefsHelper.loadUserSettings(getContext());

        // Every field comes from backupProfile, so after a notification tap the request matches
        // profile in all fields but notification.
        NotificationParams params = new NotificationParams(session, backupProfile.getPhone(), backupProfile.getName(), backupProfile.getColor(), backupProfile.getLed(), backupProfile.getNotification(), backupProfile.getSound(), backupProfile.getVibration(), backupProfile.getGroup());

        ApiClientInstance.getInstance(getContext()).setContactSetting(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse data) {

                // Left before the answer came: no context or list is left to update.
                if (!isAdded()) return;

                progressView.hide();

                // The server's bones and referral values go into the session loaded above, which
                // is then saved back to preferences.
                session.setBones(data.getBones());
                session.setReferral(data.getReferral());
                PrefsHelper.saveUserSettings(getContext(), session);

                // profile stays the object the activity and the detail screen share.
                profile.setNotification(backupProfile.getNotification());
                // This puts back the state where both names refer to one object, as onCreate and
                // run leave them.
                backupProfile = profile;

                loadItems();

                recyclerView.getAdapter().notifyDataSetChanged();

                ContactStore.saveContacts(data.getContacts());
            }

            @Override
            public void onError(ApiResponse response) {

                progressView.hide();

                // Dropping the copy discards the pending toggle; profile never changed, so the
                // list is not rebuilt.
                backupProfile = profile;

                // Only LOCAL_GENERIC and NO_CONNECTION get their own messages; any other code
                // shows the generic server error.
                if (response.getError().getCode() == ResponseParser.LOCAL_GENERIC) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == ResponseParser.NO_CONNECTION) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));

                } else {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));

                }
            }
        });


    }

    /**
     * Sends profile through deleteContact for both removal and deactivation; the delete flag
     * changes only what happens locally after success.
     */
    private void applyProfileChange(final boolean delete) {

        progressView.show();

        final AccountSession session = PrefsHelper.loadUserSettings(getContext());

        ContactParams params = new ContactParams(session, profile);

        ApiClientInstance.getInstance(getContext()).deleteContact(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse data) {

                // Left before the answer came: no context or list is left to update.
                if (!isAdded()) return;

                progressView.hide();

                session.setBones(data.getBones());
                session.setReferral(data.getReferral());
                PrefsHelper.saveUserSettings(getContext(), session);

                ContactStore.saveContacts(data.getContacts());

                // On delete, the contact is removed from ContactStore after the returned list is
                // saved, and the screen pops back. Otherwise both references are marked inactive
                // and the rows rebuilt, so row 5 shows the enable label.
                if (delete) {

                    ContactStore.removeContact(profile);

                    FragmentNavigator.popBackStackAndRefresh(getActivity());

                } else {

                    profile.setActive(false);
                    backupProfile.setActive(false);

                    loadItems();

                    recyclerView.getAdapter().notifyDataSetChanged();
                }

            }

            @Override
            public void onError(ApiResponse response) {

                progressView.hide();

                if (response.getError().getCode() == ResponseParser.LOCAL_GENERIC) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == ResponseParser.NO_CONNECTION) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));

                } else {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));

                }
            }
        });

    }

    /**
     * setFree(false) is applied to profile before the request is built from it. On success both
     * references are marked active and the rows rebuilt, so row 5 shows the disable label.
     */
    final void activateProfile() {

        profile.setFree(false);

        progressView.show();

        final AccountSession session = PrefsHelper.loadUserSettings(getContext());

        ContactParams params = new ContactParams(session, profile);

        ApiClientInstance.getInstance(getContext()).addContact(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse data) {

                // Left before the answer came: no context or list is left to update.
                if (!isAdded()) return;

                progressView.hide();

                session.setBones(data.getBones());
                session.setReferral(data.getReferral());
                PrefsHelper.saveUserSettings(getContext(), session);

                ContactStore.saveContacts(data.getContacts());

                profile.setActive(true);
                backupProfile.setActive(true);

                loadItems();

                recyclerView.getAdapter().notifyDataSetChanged();


            }

            @Override
            public void onError(ApiResponse response) {

                progressView.hide();

                if (response.getError().getCode() == ResponseParser.LOCAL_GENERIC) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == ResponseParser.NO_CONNECTION) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == 1) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactFreeYet"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == 2) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactYet"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == 3) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noBones"), Translator.translate("common", "ok"));

                } else if (response.getError().getCode() == 3) {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverBusy"), Translator.translate("common", "ok"));

                } else {

                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));

                }
            }
        });


    }


    /**
     * Rereads profile from MainActivity rather than keeping the held reference, resets
     * backupProfile to it, rebuilds the rows and sets the title the same way setupViews does. It
     * touches recyclerView and toolbar, so it needs the views bound.
     */
    @Override
    public void run() {

        profile = ((MainActivity) getActivity()).profile;

        backupProfile = profile;

        loadItems();

        recyclerView.getAdapter().notifyDataSetChanged();

        toolbar.setTitle(profile.getName().equalsIgnoreCase("")?profile.getPhone() : profile.getName());

    }
}
