/*
 * Lets the user pick one of eight preset colors for the profile contact held by MainActivity, then
 * saves that choice to the server. onCreate reads the profile from the host activity. Views are
 * not bound here: a subclass must assign them before setupDialog runs, which fills the texts,
 * paints the circles, adds a loader and animates the content. Tapping a circle previews its color
 * in the large circle and records its color string in selectedColor. Done sends that string with
 * the profile's other settings unchanged. Only after a successful reply are the session, the
 * stored contacts and the activity's profile updated, the listener run and the dialog closed; an
 * error shows an alert and keeps the dialog open.
 */
package com.green.dog.UI.edit;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.green.dog.UI.commonView.CircleView;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.config.PrefsHelper;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

public  class EditColorDialog extends DialogFragment {

    RelativeLayout rootLayout;

    LinearLayout contentLayout;

    TextView titleView;

    TextView descView;

    RelativeLayout imageContainer;

    CircleView circleView;

    CircleView colorCircle1;

    CircleView colorCircle2;

    CircleView colorCircle3;

    CircleView colorCircle4;

    CircleView colorCircle5;

    CircleView colorCircle6;

    CircleView colorCircle7;

    CircleView colorCircle8;

    Button doneButton;

    /**
     * Created in addLoadingView and laid over rootLayout; it is shown while a request runs and
     * hidden when the answer arrives.
     */
    LoaderView loadingDialog;
    /**
     * Optional; it runs once after a successful save, just before the dialog closes, so the caller
     * can refresh its own view.
     */
    ActionCallback listener;
    /**
     * Refers to the same object the host activity holds, so setColor after a save also changes the
     * activity's copy.
     */
    ContactRecord profile;
    /**
     * Color string sent on Done, without a leading '#'. It starts as the profile's current color,
     * so pressing Done without a pick resends that color unchanged.
     */
    String selectedColor;



    public EditColorDialog() {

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
        selectedColor = profile.getColor();
    }

    /**
     * Prepares the dialog window and its content once the views are bound.
     */
    void setupDialog() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        // Each of these steps reads the bound view fields, so setupDialog must run after they are
        // assigned.
        populateTexts();
        applyCircleColors();
        // Must run before any Done click, because submitColor calls show() on loadingDialog.
        addLoadingView();
        animateContent();
    }

    private void animateContent() {
        Animation bounceIn = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        contentLayout.startAnimation(bounceIn);
    }

    private void populateTexts() {
        titleView.setText(Translator.translate("setting", "editColorTitle"));
        descView.setText(Translator.translate("setting", "editColorDesc"));
        doneButton.setText(Translator.translate("setting", "editColorDone"));
    }

    private void addLoadingView() {
        loadingDialog = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingDialog);
    }

    private void applyCircleColors() {
            // Color.parseColor needs six or eight hex digits after '#'. The '#' is added here
            // because the stored form lacks it, and any other stored form throws
            // IllegalArgumentException.
            circleView.setCircleColor(android.graphics.Color.parseColor("#"+profile.getColor()));
            colorCircle1.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR1));
            colorCircle2.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR2));
            colorCircle3.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR3));
            colorCircle4.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR4));
            colorCircle5.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR5));
            colorCircle6.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR6));
            colorCircle7.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR7));
            colorCircle8.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR8));
    }

    /**
     * Handles all eight small circles. The clicked view's id picks the resource color shown in
     * circleView and the matching string kept for saving; for example, tapping circleColor3 paints
     * BGCOLOR3 and sets selectedColor to "e79825".
     */
    void onColorSelected(View view) {
        switch (view.getId()) {
            case R.id.circleColor1:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR1));
                selectedColor="d4d4d4";
                break;
            case R.id.circleColor2:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR2));
                selectedColor="D54C4C";
                break;
            case R.id.circleColor3:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR3));
                selectedColor="e79825";
                break;
            case R.id.circleColor4:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR4));
                selectedColor="2ddeF8";
                break;
            case R.id.circleColor5:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR5));
                selectedColor="2D79F8";
                break;
            case R.id.circleColor6:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR6));
                selectedColor="ECf254";
                break;
            case R.id.circleColor7:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR7));
                selectedColor="C83E7C";
                break;
            case R.id.circleColor8:
                circleView.setCircleColor(getContext().getResources().getColor(R.color.BGCOLOR8));
                selectedColor="A561E4";
                break;
            // An unknown id changes neither the preview nor selectedColor, though the bounce below
            // still plays.
            default:
                break;
        }

        // Bounces the preview container on every tap, including a tap on the color already chosen.
        Animation bounceIn = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
        imageContainer.startAnimation(bounceIn);
    }

    void onCloseClicked() {
        getDialog().dismiss();
    }

    void onOutsideClicked() {
        getDialog().dismiss();
    }

    void onDoneClicked() {
        submitColor();
    }
    private void submitColor() {
        // Hidden again in onError, and in onSuccess while the dialog is still added.
        loadingDialog.show();
        AccountSession accountSession = PrefsHelper.loadUserSettings(getContext());
        // Only the color comes from this dialog. Phone, name, LED, notification, sound, vibration
        // and group are copied from the profile, so the request keeps them as they are.
        NotificationParams params = new NotificationParams(accountSession, profile.getPhone(),profile.getName(),
               selectedColor,profile.getLed(),profile.getNotification(),profile.getSound(),profile.getVibration(),profile.getGroup());
        ApiClientInstance.getInstance(getContext()).setContactSetting(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse res) {
                // Closed before the answer came: no activity or context is left to update.
                if (!isAdded()) return;
                loadingDialog.hide();
                // The reply also carries account values, so the loaded session is updated and
                // saved before the returned contacts are stored.
                accountSession.setBones(res.getBones());
                accountSession.setReferral(res.getReferral());
                PrefsHelper.saveUserSettings(getContext(), accountSession);
                ContactStore.saveContacts(res.getContacts());
                // The local profile changes only here, after the server accepted the request; on
                // error it keeps its old color.
                profile.setColor(selectedColor);
                ((MainActivity)getActivity()).profile = profile;
                if (listener != null) {
                    listener.run();
                }
                // The listener runs first, so the caller sees the new color before the dialog goes
                // away.
                dismiss();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                loadingDialog.hide();
                // Picks one of three alerts by error code: local failure, no connection, and a
                // server alert for every other code. The dialog stays open, so Done can be tried
                // again.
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
