/*
 * Callback for a picked country. CountryDialogFragment passes null when the tapped entry cannot be
 * read.
 */
package com.green.dog.UI.addcontact;

import org.json.JSONObject;

public interface OnCountrySelectedListener {
    void onCountrySelected(JSONObject country);
}
