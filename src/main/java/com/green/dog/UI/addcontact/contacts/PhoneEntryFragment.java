/*
 * Lets the user type a phone number with a country prefix and turns it into a ContactRecord. setUp
 * runs once the views are bound: it preselects the country whose "short" code contains the device
 * locale's country and sets the translated hints and description. openCountryPicker shows a
 * CountryFragment dialog that reports back through onCountrySelected. selectedCountry is the
 * shared state: showCountry renders it into the prefix field, and buildContact joins its prefix
 * with the typed digits.
 */
package com.green.dog.UI.addcontact.contacts;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.addcontact.CountryDialogFragment;
import com.green.dog.UI.addcontact.CountryFragment;
import com.green.dog.UI.addcontact.OnCountrySelectedListener;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneEntryFragment extends Fragment implements OnCountrySelectedListener {

    EditText prefixInput;
    EditText phoneInput;
    TextView descView;

    /**
     * Null until detectCountry finds a match or the picker reports one, and buildContact refuses
     * to build a contact without it.
     */
    JSONObject selectedCountry;

    void setUp() {
        detectCountry();
        applyTexts();
    }

    private void applyTexts() {
        prefixInput.setHint(Translator.translate("addContact", "prefix"));
        phoneInput.setHint(Translator.translate("addContact", "phone"));
        descView.setText(Translator.translate("addContact", "desc"));
    }

    private void detectCountry() {
        // The locale's country is a code such as "DE", or empty. It is lowercased to "de" here to
        // compare with the lowercased short code.
        String currentCountry = Locale.getDefault().getCountry();
        currentCountry = currentCountry.toLowerCase();
        JSONArray countries = Translator.getDocument("country").getArray("country");
        try {
            for (int i = 0; i < countries.length(); i++) {
                JSONObject profile = countries.getJSONObject(i);
                String shortCode = profile.getString("short");
                shortCode = shortCode.toLowerCase();
                // This is a substring match of a locale that has a country. The first matching
                // entry wins and the scan stops.
                if (currentCountry.length() > 0 && shortCode.contains(currentCountry)) {
                    selectedCountry = profile;
                    showCountry();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showCountry() {
        // For a prefix "+49" and a name "Germany" this shows "(+49) Germany". A missing key leaves
        // the field unchanged.
        try {
            String text = "("
                    + selectedCountry.getString("prefix")
                    + ") " + selectedCountry.getString("name");
            prefixInput.setText(text);
        } catch (JSONException e) {
            // well, won't show
        }

    }

    void openCountryPicker() {
        CountryDialogFragment dialog = CountryFragment.builder().build();
        // The dialog reports back to this fragment, which then updates selectedCountry and the
        // prefix field.
        dialog.setOnCountrySelectedListener(this);
        FragmentNavigator.showDialog(getActivity(), dialog);
    }

    public ContactRecord buildContact() {
        ContactRecord contact = null;
        // Needs both a country and a non-empty number. Otherwise it shows an alert and returns
        // null.
        if (selectedCountry == null || phoneInput.getText().length() == 0) {
            CommonUtils.showAlert(getContext(), Translator.translate("error", "addContactEmpty"),
                    Translator.translate("common", "ok"));
        } else {
            try {
                // For example, prefix "+49" and typed digits "1701234" give "+491701234", and
                // removing "+" and trimming yields "491701234". The contact gets an empty name. If
                // the prefix cannot be read, null is returned without an alert.
                String number = selectedCountry.getString("prefix")
                        + phoneInput.getText().toString();
                number = number.replace("+", "").trim();
                contact = new ContactRecord("", number, false);
            } catch (JSONException e) {

            }
        }
        return contact;
    }

    @Override
    public void onCountrySelected(JSONObject country) {
        // Replaces any locale-based preselection with the country the user picked.
        selectedCountry = country;
        showCountry();
    }
}
