/*
 * Drives the feedback form: once the binding subclass has found the views, setupToolbar fills the
 * labels with translated text, attaches the text watcher and adds a loading overlay. Tapping the
 * year field opens a year picker whose choice is saved to user preferences and shown in the field.
 * Tapping done checks that year and text are filled, then shows the loader and sends a
 * SurveyParams, built from the saved account session, through the API client. The subclass fills
 * the view fields and userSession before these methods run.
 */
package com.green.dog.UI.feedback;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.params.survey.SurveyParams;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.R;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.feedback.picker.YearPickedListener;
import com.green.dog.UI.feedback.picker.YearPickerDialog;
import com.green.dog.UI.feedback.picker.YearPickerDialogBase;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.translation.Translator;
import com.green.dog.config.PrefsHelper;
import com.green.dog.config.UserPrefs;
import com.green.dog.utils.CommonUtils;

public class FeedbackFragment extends Fragment implements YearPickedListener {

    /**
     * Starting value of the character counter, written into countLabel by fillTexts.
     */
    static int maxCount = 400;

    RelativeLayout rootLayout;
    Toolbar toolbar;
    TextView yearLabel;
    EditText yearInput;
    TextView genereLabel;
    RadioButton manRadio;
    RadioButton womanRadio;
    TextView textLabel;
    EditText textInput;
    TextView countLabel;
    Button doneButton;
    UserPrefs userSession;
    LoaderView loadingView;

    /**
     * Runs from the subclass's onViewChanged on each new view, so a recreated view gets its title,
     * texts, watcher and loader again.
     */
    void setupToolbar() {
        toolbar.setTitle(Translator.translate("header", "feedback"));
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new FeedbackBackClickListener(this));
        fillTexts();
        addTextWatcher();
        addLoadingView();
    }

    /**
     * The loader is added as the last child of rootLayout, so it draws above the form.
     */
    private void addLoadingView() {
        loadingView = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingView);
    }

    private void fillTexts() {
        yearLabel.setText(Translator.translate("feedback", "titleAge"));
        yearInput.setHint(Translator.translate("feedback", "ageHint"));
        genereLabel.setText(Translator.translate("feedback", "titleGenere"));
        manRadio.setText(Translator.translate("feedback", "genereMan"));
        womanRadio.setText(Translator.translate("feedback", "genereWoman"));
        textLabel.setText(Translator.translate("feedback", "titleText"));
        textInput.setHint(Translator.translate("feedback", "textHint"));
        countLabel.setText(maxCount + "");
        doneButton.setText(Translator.translate("feedback", "send"));
    }

    private void addTextWatcher() {
        textInput.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    void openPicker() {
        YearPickerDialogBase yearPickerDialog = YearPickerDialog.builder().build();
        yearPickerDialog.setListener(this);
        FragmentNavigator.showDialog(getActivity(), yearPickerDialog);
    }

    void onDoneClicked() {
        // Both fields must hold at least one character; whitespace counts, so a single space
        // passes.
        if (yearInput.getText().length() == 0 || textInput.getText().length() == 0) {
            CommonUtils.showAlert(getContext(),
                Translator.translate("error", "feedbackEmpty"),
                Translator.translate("common", "ok"));
        } else {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        loadingView.show();
        AccountSession accountSession = PrefsHelper.loadUserSettings(getContext());
        // Gender code is H only when the man button is checked; woman checked, or neither checked,
        // both send M.
        SurveyParams surveyParams = new SurveyParams(accountSession,
            yearInput.getText().toString(), (manRadio.isChecked() ? "H" : "M"),
            textInput.getText().toString());
        ApiClientInstance.getInstance(getContext()).sendFeedback(surveyParams, new SubmitCallback(this));
    }

    @Override
    public void onYearPicked(int selectedYear) {
        // The picked year is stored in preferences and then echoed into the field, e.g. picking
        // 1990 writes 1990 to both.
        userSession.userYear().put(selectedYear);
        yearInput.setText(String.valueOf(selectedYear));
    }
}
