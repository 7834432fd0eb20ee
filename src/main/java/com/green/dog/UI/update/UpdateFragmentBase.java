/*
 * Behaviour of the update screen. refresh fills the description and button with translated strings
 * from the update section. openUpdateUrl reads the update link from the webservices document and
 * starts a view intent on it. The two view fields are assigned by the binding subclass before
 * refresh is called.
 */
package com.green.dog.UI.update;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.green.dog.translation.Translator;

public class UpdateFragmentBase extends Fragment {
    TextView descriptionView;
    Button doneButton;

    void refresh() {
        bindTexts();
    }

    private void bindTexts() {
        descriptionView.setText(Translator.translate("update", "desc"));
        doneButton.setText(Translator.translate("update", "done"));
    }

    void openUpdateUrl() {
        String updateUrl = Translator.getDocument("webservices").getString("urlUpdate");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(updateUrl));
        startActivity(browserIntent);
    }
}
