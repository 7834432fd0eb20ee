/*
 * Fills the description with translated text chosen by page: 0 gives "privacity", 1 gives
 * "condition", and any other value leaves the text unchanged.
 */
package com.green.dog.UI.terms.detail;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.green.dog.translation.Translator;

public class TermDetailFragment extends Fragment {
	int page;

	TextView description;

	void updateText() {
		switch (page) {
			case 0:
				description.setText(Translator.translate("pp", "privacity"));
				break;
			case 1:
				description.setText(Translator.translate("pp", "condition"));
				break;
		}
	}
}
