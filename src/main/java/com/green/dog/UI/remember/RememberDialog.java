/*
 * Runs a two-step dialog. In the first step the password is sent with the email to ask for a login
 * code. In the second step the code is sent with the same credentials. The subclass binding fills
 * the view fields and email, then calls configureWindow, which sets texts, loader and keyboard
 * listeners before the password panel animates in. Keyboard actions and buttons both pass through
 * checkPassword or checkCode, which stop empty input before any request. Each request shows the
 * loader, and its callbacks pick an alert from the response or error code.
 */
package com.green.dog.UI.remember;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.params.ResponseCallback;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.params.password.PasswordParams;
import com.green.dog.AppLogic.params.password.VerificationParams;
import com.green.dog.R;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;
import com.green.dog.utils.HashUtils;

public class RememberDialog extends DialogFragment {
	RelativeLayout root;

	LinearLayout passwordPanel;
	TextView passwordTitle;
	TextView passwordDesc;
	EditText passwordInput;
	Button passwordButton;

	LinearLayout codePanel;
	TextView codeTitle;
	TextView codeDesc;
	EditText codeInput;
	Button codeButton;

	/**
	 * Read from the "email" argument and combined with the password text to build the session for
	 * both requests.
	 */
	String email;

	/**
	 * Created once per configureWindow call; shown when a request starts and hidden again in the
	 * callbacks.
	 */
	LoaderView loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // With no frame, the layout's own panels are the only visible dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
	}

	/**
	 * Uses getDialog() and every view field, so it must run after the fields are bound. Texts,
	 * loader and listeners are set before the entry animation, so the panel appears already
	 * filled.
	 */
	void configureWindow() {
		// Set window parameters
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

		setTexts();
		addLoader();
		setListeners();
		startEntryAnimation();
	}

	private void startEntryAnimation() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_in);
		passwordPanel.startAnimation(animation);
	}

	private void setTexts() {
		passwordTitle.setText(Translator.translate("remember", "passTitle"));
		passwordDesc.setText(Translator.translate("remember", "passDesc"));
		passwordInput.setHint(Translator.translate("remember", "passHint"));
		passwordButton.setText(Translator.translate("remember", "passOK"));

		codeTitle.setText(Translator.translate("remember", "codeTitle"));
		codeDesc.setText(Translator.translate("remember", "codeDesc"));
		codeInput.setHint(Translator.translate("remember", "codeHint"));
		codeButton.setText(Translator.translate("remember", "codeOK"));
	}

	private void addLoader() {
		// Appended as the last child of root, after all views from the layout.
		loader = LoaderViewImpl.create(getActivity());
		root.addView(loader);
	}

	private void setListeners() {
		passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter sends a key-down and a key-up: one request, on the key-down.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) checkPassword();
				// Returning true marks the action as handled for every action id, on key-down and
				// key-up alike.
				return true;
			}
		});

		codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) checkCode();
				return true;
			}
		});
	}

	/**
	 * closeDialog serves the two close buttons and dismissOnTap serves the root layout; both
	 * dismiss the underlying Dialog.
	 */
	void closeDialog() {
		getDialog().dismiss();
	}

	void dismissOnTap() {
		getDialog().dismiss();
	}

	void submitPassword() {
		checkPassword();
	}

	void submitCode() {
		checkCode();
	}

	/**
	 * Check data before submit to backend.
	 */
	void checkPassword() {
		CommonUtils.hideKeyboard(passwordInput);

		// Only a zero-length field is refused; a single space passes and is sent.
		if (passwordInput.getText().toString().length() == 0) {
			CommonUtils.showAlert(getContext(), Translator.translate("error", "emptyRememberPass"), Translator.translate("common", "ok"));
		} else sendPassword();
	}

	void checkCode() {
		CommonUtils.hideKeyboard(codeInput);

		if (codeInput.getText().toString().length() == 0) {
			CommonUtils.showAlert(getContext(), Translator.translate("error", "emptyRememberCode"), Translator.translate("common", "ok"));
		} else sendCode();
	}

	/**
	 * Execute Password animation out and Code animation in.
	 */
	void showCodeStep() {
		// The code panel becomes visible before its animation starts, so it can be seen sliding in
		// while the password panel slides out.
		codePanel.setVisibility(View.VISIBLE);
		Animation animin = AnimationUtils.loadAnimation(getContext(), R.anim.translate_left_in);
		Animation animout = AnimationUtils.loadAnimation(getContext(), R.anim.translate_left_out);

		passwordPanel.startAnimation(animout);
		codePanel.startAnimation(animin);
	}

	private void sendPassword() {
		loader.show();

		//SEND REMEMBER PASSWORD
		AccountSession session = new AccountSession(
				CommonUtils.buildAuthKey(email, passwordInput.getText().toString()),
				email,
				HashUtils.sha1(passwordInput.getText().toString()),
				0, null);
		// The session carries an auth key built from email and password, the SHA-1 of the
		// password, 0 and null. The flag true is passed as given.
		PasswordParams passwordParams = new PasswordParams(session, true);

		ApiClientInstance.getInstance(getContext())
				.requestLoginCode(passwordParams, new ResponseCallback() {
					@Override
					public void onSuccess(ApiResponse apiResponse) {
						// Closed before the answer came: onDestroyView has dropped the panels.
						if (!isAdded()) return;
						loader.hide();

						// Response code 3 is the only reply that advances to the code step; any
						// other code, for example 1, shows the generic server alert.
						if (apiResponse.getResponseCode() == 3) {
							showCodeStep();
						} else CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
					}

					@Override
					public void onError(ApiResponse apiResponse) {
						loader.hide();

						// -102 maps to the localGeneric alert, -101 to noInternet, and any other
						// code to serverGeneric.
						if (apiResponse.getError().getCode() == -102) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
						} else if (apiResponse.getError().getCode() == -101) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
						} else CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
					}
				});
	}

	private void sendCode() {
		 loader.show();

		 //SEND VERIFICATION CODE
		AccountSession session = new AccountSession(
				CommonUtils.buildAuthKey(email, passwordInput.getText().toString()),
				email,
				HashUtils.sha1(passwordInput.getText().toString()),
				0, null);
		// The session is rebuilt from the current password field, so the password typed in step
		// one must still be there. The code text is sent unchanged, including any spaces.
		VerificationParams verificationParams = new VerificationParams(session, codeInput.getText().toString());

		ApiClientInstance.getInstance(getContext())
				.setLoginCode(verificationParams, new ResponseCallback() {
					@Override
					public void onSuccess(ApiResponse apiResponse) {
						loader.hide();

						// Code 1 leaves the dialog open with no message, 3 asks the user to try
						// again, and anything else shows the generic server alert.
						if (apiResponse.getResponseCode() == 1) {
							//Do nothing. Success.
						} else if (apiResponse.getResponseCode() == 3) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "rememberCodeTry"), Translator.translate("common", "ok"));
						} else CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
					}

					@Override
					public void onError(ApiResponse apiResponse) {
						// Closed before the answer came: onDestroyView has dropped the code field.
						if (!isAdded()) return;
						loader.hide();

						if (apiResponse.getError().getCode() == -102) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
						} else if (apiResponse.getError().getCode() == -101) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
						} else if (apiResponse.getError().getCode() == 1) {
							CommonUtils.showAlert(getContext(), Translator.translate("error", "rememberCodeBad"), Translator.translate("common", "ok"));
							// Error code 1 also puts a red icon on the field's left and a BGCOLOR2
							// tint over its background. Nothing here removes them on a later
							// attempt.
							codeInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recoverpass_red, 0, 0, 0);
							codeInput.getBackground().setColorFilter(getResources().getColor(R.color.BGCOLOR2), PorterDuff.Mode.SRC_ATOP);
						} else CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
					}
				});
	}
}
