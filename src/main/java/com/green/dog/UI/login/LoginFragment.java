/*
 * Runs the email-and-password login screen and decides where the user goes next. After the
 * subclass binds the views, setupViews translates the labels, adds a loader overlay and wires the
 * keyboard action. attemptLogin checks the input and the network. loginWithServer then calls
 * requestLoginCode and, on response code 1 or 2, sendLoginRequest calls login. A successful login
 * stores the session and flags, then opens either the home screen or the add-contact screen. Any
 * contact numbers returned are grouped and handed to the activity to sync, after a permission
 * request when needed.
 */
package com.green.dog.UI.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.RequestParams;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.KeyValue;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.AppLogic.params.session.SessionParams;
import com.green.dog.R;
import com.green.dog.UI.addcontact.AddContactFragment;
import com.green.dog.UI.addcontact.AddContactFragmentImpl;
import com.green.dog.UI.home.HomeFragment;
import com.green.dog.UI.home.HomeFragmentImpl;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.navigation.TransitionType;
import com.green.dog.UI.remember.RememberDialog;
import com.green.dog.UI.remember.RememberScreen;
import com.green.dog.UI.terms.TermsFragment;
import com.green.dog.UI.terms.TermsScreen;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.main.DogApplication;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.EmailValidator;
import com.green.dog.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginFragment extends Fragment
{

    // *********************************************
    // region FIELDS
    // *********************************************

    RelativeLayout rlMain;
    EditText etEmail;
    EditText etPass;
    Button btnRemember;
    Button btnPolicy;
    Button btnBegin;

    /**
     * Created in setupProgress and added to rlMain. It stays shown across both login requests and
     * is hidden by whichever callback ends the flow.
     */
    LoaderView progressView;

    /**
     * Set by the subclass in onCreate; used to start the alarm after a code-1 login.
     */
    DogApplication mainController;
    UserPrefs settings;

    /**
     * Built by handleContacts and kept so onRequestPermissionsResult can sync the same groups once
     * access is granted.
     */
    HashMap<String, ArrayList<KeyValue>> contactGroups;

    // endregion

    // *********************************************
    // region INITIALIZATION
    // *********************************************

    void setupViews()
    {
        // Requires every view field to be bound; setupProgress in particular adds the loader to
        // rlMain.
        applyTexts();
        setupProgress();
        setupListeners();
    }

    private void applyTexts()
    {
        etEmail.setHint(Translator.translate("login", "email"));
        etPass.setHint(Translator.translate("login", "pass"));
        btnRemember.setText(Translator.translate("login", "remember"));
        btnPolicy.setText(Translator.translate("login", "policy"));
        btnBegin.setText(Translator.translate("login", "begin"));
    }

    private void setupProgress()
    {
        progressView = LoaderViewImpl.create(getActivity());
        rlMain.addView(progressView);
    }

    private void setupListeners()
    {
        etPass.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends a key-down and a key-up: one login, on the key-down.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    attemptLogin();
                // Consumes every editor action on the password field, including the key-up that
                // starts no login.
                return true;
            }
        });
    }

    // endregion

    // *********************************************
    // region USER INTERACTION
    // *********************************************

    void openSignUp()
    {
        TermsFragment fragment = TermsScreen.builder().build();
        FragmentNavigator.showFragment(getActivity(), fragment, false, TransitionType.SLIDE_UP);
    }

    void openRemember()
    {
        // Passes whatever is in the email field, possibly empty, so the dialog starts from it.
        RememberDialog fragment = RememberScreen.builder().setEmail(etEmail.getText().toString()).build();
        FragmentNavigator.showDialog(getActivity(), fragment);
    }

    void onBeginClicked()
    {
        attemptLogin();
    }

    // endregion

    // *********************************************
    // region CONTACTS PROCESSING
    // *********************************************

    public void sendPushToken()
    {
        String gcm = settings.gcmToken().get();
        // For example, a default locale of English, United States gives "en_US", while a locale
        // with no country gives "en_".
        String lang = java.util.Locale.getDefault().getLanguage()+"_"+java.util.Locale.getDefault().getCountry();
        List<Integer> groups = ContactStore.getGroups();
        // Loads the saved user settings, so in the login flow it runs only after
        // PrefsHelper.saveUserSettings.
        SessionParams params = new SessionParams(PrefsHelper.loadUserSettings(getContext()), gcm, "A-5.0.2", lang, groups);
        // With a null callback, the answer to this request is not handled here.
        ApiClientInstance.getInstance(getContext()).requestToken(params, null);
    }

    private void handleContacts(ContactsResponse response) {
        contactGroups = new HashMap<>();
        // Groups entries by key: entries with keys A, A, B give {A: [first, second], B: [third]}.
        for (KeyValue kv:response.getContactNumbers()) {
            if (contactGroups.containsKey(kv.getKey())) {
                contactGroups.get(kv.getKey()).add(kv);
            } else {
                ArrayList<KeyValue> numbers = new ArrayList<>();
                numbers.add(kv);
                contactGroups.put(kv.getKey(), numbers);
            }
        }
        // An empty result asks for no permission and syncs nothing.
        if (contactGroups.size() > 0) {
            // Only WRITE_CONTACTS is checked, but both read and write are requested. 101 is the
            // request code that onRequestPermissionsResult looks for.
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                        101);

            } else {
                ((MainActivity) getActivity()).syncContacts(contactGroups);

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Any request code other than 101 is ignored.
        switch (requestCode) {
            case 101: {
                // Index 1 is WRITE_CONTACTS, the permission the sync needs.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity) getActivity()).syncContacts(contactGroups);
                }
                return;
            }
        }
    }

    // endregion

    // *********************************************
    // region BUSSINESS LOGIC
    // *********************************************

    final void attemptLogin()
    {
        // Hides the keyboard first, so it is gone even when a check below fails and shows an
        // alert.
        CommonUtils.hideKeyboard(etPass);

        // The checks run in order: empty fields, email format, then network. The first failure
        // shows its alert and returns, so no request is sent.
        if (etEmail.getText().toString().equals("") || etPass.getText().toString().equals(""))
        {
            CommonUtils.showAlert(getContext(),
                    Translator.translate("error", "emptyLogin"),
                    Translator.translate("common", "ok"));
            return;
        }

        if (!EmailValidator.isValid(etEmail.getText().toString()))
        {
            CommonUtils.showAlert(getContext(),
                    Translator.translate("error", "emailBadFormat"),
                    Translator.translate("common", "ok"));
            return;
        }

        if (!CommonUtils.isNetworkAvailable(getContext()))
        {
            CommonUtils.showAlert(getContext(),
                    Translator.translate("error", "noInternet"),
                    Translator.translate("common", "ok"));
            return;
        }

        // Send request otherwise
        loginWithServer();


    }

    private void loginWithServer()
    {
        // When the code step succeeds, the loader stays up through sendLoginRequest; only the
        // failure paths of this request hide it here.
        progressView.show();

        // Built from the current field text: an auth key from the email and password, the email
        // itself, and the SHA-1 hash of the password.
        final AccountSession session = new AccountSession(
                CommonUtils.buildAuthKey(etEmail.getText().toString(), etPass.getText().toString()),
                etEmail.getText().toString(),
                HashUtils.sha1(etPass.getText().toString()),
                0,
                null
        );

        PasswordParams params = new PasswordParams(session, false);
        ApiClientInstance.getInstance(getContext()).requestLoginCode(params, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Closed before the answer came: onDestroyView has dropped the fields.
                if (!isAdded()) return;
                // Codes 1 and 2 both continue to the login call; any other code ends the flow with
                // a generic server alert.
                if (response.getResponseCode() == 1 || response.getResponseCode() == 2)
                    sendLoginRequest();
                else {
                    progressView.hide();
                    CommonUtils.hideKeyboard(etPass);
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Closed before the answer came: onDestroyView has dropped the fields.
                if (!isAdded()) return;
                progressView.hide();

                // Maps error codes to outcomes: -102 shows localGeneric and -101 shows noInternet.
                // Code 1 instead reveals the remember button, turns the password icon red, tints
                // the field and clears it.
                if (response.getError().getCode() == -102) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
                } else if (response.getError().getCode() == -101) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
                } else if (response.getError().getCode() == 1) {
                    btnRemember.setVisibility(View.VISIBLE);
                    etPass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_pass_red, 0, 0, 0);
                    etPass.getBackground().setColorFilter(getResources().getColor(R.color.BGCOLOR2), PorterDuff.Mode.SRC_ATOP);
                    etPass.setText("");
                } else {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }
        });
    }

    final void sendLoginRequest()
    {
        // Rebuilt from the fields, which still hold the entered text because only the error paths
        // clear etPass.
        final AccountSession session = new AccountSession(
                CommonUtils.buildAuthKey(etEmail.getText().toString(), etPass.getText().toString()),
                etEmail.getText().toString(),
                HashUtils.sha1(etPass.getText().toString()),
                0,
                null
        );

        RequestParams params = new RequestParams(session);
        ApiClientInstance.getInstance(getContext()).login(params, new ContactsCallback()
        {
            @Override
            public void onSuccess(ContactsResponse response)
            {
                // Closed before the answer came: no context or activity is left to update.
                if (!isAdded()) return;
                progressView.hide();

                // Contacts are handled before the response code is checked, so a permission
                // request can appear whatever the code.
                if (response.getContactNumbers() != null)
                    handleContacts(response);

                // Code 1 is a full login. The session is completed and saved before sendPushToken
                // loads it back, and then home opens. Any code other than 1 or 2 only leaves the
                // loader hidden.
                if (response.getResponseCode() == 1)
                {
                    session.setBones(response.getBones());
                    session.setReferral(response.getReferral());
                    PrefsHelper.saveUserSettings(getContext(), session);
                    settings.userLogged().put(true);
                    settings.showCodeInvite().put(false);
                    settings.showAddContact().put(false);

                    ContactStore.saveContacts(response.getContacts());
                    // The push token is sent only when the gcmToServer preference is true.
                    if (settings.gcmToServer().get()) sendPushToken();
                    mainController.startAlarm();

                    HomeFragment fragment = HomeFragmentImpl.builder().build();
                    FragmentNavigator.showFragment(getActivity(), fragment, true, TransitionType.FADE);

                }
                else if(response.getResponseCode() == 2)
                {
                    // Code 2 saves the session and marks the user logged in. It skips contacts,
                    // the other two flags, the push token and the alarm, and opens the add-contact
                    // screen with fromHome false and isFree true.
                    session.setBones(response.getBones());
                    session.setReferral(response.getReferral());
                    PrefsHelper.saveUserSettings(getContext(), session);
                    settings.userLogged().put(true);
                    AddContactFragment fragment = AddContactFragmentImpl.builder()
                            .withFromHome(false)
                            .withIsFree(true).
                            build();
                    FragmentNavigator.showFragment(getActivity(), fragment, true, TransitionType.FADE);
                }
            }

            @Override
            public void onError(ApiResponse response)
            {
                // Closed before the answer came: onDestroyView has dropped the fields.
                if (!isAdded()) return;
                progressView.hide();

                // Same mapping as loginWithServer's error handler, except that here code 0, not 1,
                // marks and clears the password field.
                if (response.getError().getCode() == -102)
                {
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "localGeneric"),
                            Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == -101)
                {
                    CommonUtils.showAlert(getContext(),
                            Translator.translate("error", "noInternet"),
                            Translator.translate("common", "ok"));
                }
                else if (response.getError().getCode() == 0)
                {
                    btnRemember.setVisibility(View.VISIBLE);
                    etPass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_pass_red, 0, 0, 0);
                    etPass.getBackground().setColorFilter(getResources().getColor(R.color.BGCOLOR2), PorterDuff.Mode.SRC_ATOP);
                    etPass.setText("");
                }
                else
                {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }
        });
    }

    // endregion

}
