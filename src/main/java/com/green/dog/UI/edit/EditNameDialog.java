/*
 * Lets the user rename the profile contact held by MainActivity and saves the new name to the
 * server. onCreate reads the profile from the host activity; a subclass binds the views, and
 * setupDialog then fills the texts, adds a loader and animates the content. Done rejects an empty
 * field with an alert. Otherwise it sends the new name with every other setting copied from the
 * profile. After a successful reply the session, the stored contacts and the activity's profile
 * are updated, the listener runs and the dialog closes; an error shows an alert and keeps the
 * dialog open.
 */
package com.green.dog.UI.edit;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.R;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.notification.NotificationParams;
import com.green.dog.UI.callback.ActionCallback;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.config.PrefsHelper;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

public class EditNameDialog extends DialogFragment {

    RelativeLayout rootLayout;

    LinearLayout contentLayout;

    TextView titleView;

    TextView descView;

    EditText nameInput;

    Button doneButton;

    LoaderView loadingDialog;
    ActionCallback listener;
    /**
     * Shared with the host activity; its name is replaced only after a successful save.
     */
    ContactRecord profile;


    public EditNameDialog() {

    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
        // The cast means this dialog can only be hosted by MainActivity; any other activity throws
        // ClassCastException here.
        profile = ((MainActivity) getActivity()).profile;
    }

    /**
     * Prepares the dialog window and its content once the views are bound.
     */
    void setupDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        // These steps read the bound view fields, so setupDialog must run after they are assigned.
        populateTexts();
        addLoadingView();
        animateContent();
    }

    private void animateContent() {
        Animation bounceIn = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        contentLayout.startAnimation(bounceIn);
    }

    private void populateTexts() {
        // The title shows the contact's phone number, so the contact stays identifiable even when
        // it has no name.
        titleView.setText(profile.getPhone());
        descView.setText(Translator.translate("setting", "editNameDesc"));
        doneButton.setText(Translator.translate("setting", "editNameDone"));
        // getName() must not be null here. An empty name shows a hint and leaves the field empty;
        // any other name is filled in for editing.
        if(profile.getName().equalsIgnoreCase("")) {
            nameInput.setHint(Translator.translate("setting", "editNameHint"));
        }else{
            nameInput.setText(profile.getName());
        }
    }

    private void addLoadingView() {
        loadingDialog = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingDialog);
    }

    void onCloseClicked() {
        getDialog().dismiss();
    }

    void onOutsideClicked() {
        getDialog().dismiss();
    }

    void onDoneClicked() {
        // Runs in both branches, before the alert or the request.
        CommonUtils.hideKeyboard(nameInput);
        // Only a length of zero is rejected; a single space, for example, has length 1 and is
        // sent.
        if (nameInput.getText().toString().length() == 0) {
            CommonUtils.showAlert(getContext(), Translator.translate("error", "emptyContactName"), Translator.translate("common", "ok"));
        }else{
            submitName();
        }
    }

    private void submitName() {
        loadingDialog.show();
        AccountSession accountSession = PrefsHelper.loadUserSettings(getContext());
        // The field text is read once, here. Only the name differs from the profile; the other
        // settings are copied, so the request leaves them unchanged.
        NotificationParams params = new NotificationParams(accountSession, profile.getPhone(),nameInput.getText().toString(),
               profile.getColor(),profile.getLed(),profile.getNotification(),profile.getSound(),profile.getVibration(),profile.getGroup());
        ApiClientInstance.getInstance(getContext()).setContactSetting(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse res) {
                // Closed before the answer came: no activity or context is left to update.
                if (!isAdded()) return;
                loadingDialog.hide();
                accountSession.setBones(res.getBones());
                accountSession.setReferral(res.getReferral());
                PrefsHelper.saveUserSettings(getContext(), accountSession);
                ContactStore.saveContacts(res.getContacts());
                // Takes the name from params rather than re-reading the field, so the stored name
                // is the one the server accepted.
                profile.setName(params.getName());
                ((MainActivity)getActivity()).profile = profile;
                if (listener != null) {
                    listener.run();
                }
                dismiss();
            }
            @Override
            public void onError(ApiResponse apiResponse) {
                loadingDialog.hide();
                // Picks one of three alerts by error code: local failure, no connection, and a
                // server alert for any other code.
                if (apiResponse.getError().getCode() == ResponseParser.LOCAL_GENERIC) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
                } else if (apiResponse.getError().getCode() == ResponseParser.NO_CONNECTION) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
                } else {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }
        });
    }

}
