/*
 * Lets the user see, copy and share their referral code. init fills the code field from stored
 * user settings and sets the translated texts for the buttons and description. copyToClipboard
 * puts the stored code on the clipboard and confirms with a short snackbar anchored to root.
 * shareText hands a translated message to any app that accepts a plain-text send intent.
 */
package com.green.dog.UI.feedback.picker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.green.dog.config.PrefsHelper;
import com.green.dog.translation.Translator;

public class InviteFragmentBase
        extends Fragment {

    RelativeLayout root;
    EditText codeField;
    Button copyButton;
    TextView description;
    Button shareButton;

    void init(){
        bindText();
    }

    private void bindText() {
        codeField.setText( PrefsHelper.loadUserSettings(getContext()).getReferralCode() );

        copyButton.setText( Translator.translate("share", "copy") );
        description.setText( Translator.translate("share", "desc") );
        shareButton.setText( Translator.translate("share", "share") );
    }

    void copyToClipboard(){

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // The code is read fresh from settings, not from the field, so edits typed into the field
        // are not what gets copied.
        String userCode = PrefsHelper.loadUserSettings(getContext()).getReferralCode();
        ClipData clip = android.content.ClipData.newPlainText("Referral", userCode );
        clipboard.setPrimaryClip(clip);

        Snackbar.make( root, Translator.translate("common", "copied"), Snackbar.LENGTH_SHORT ).show();
    }

    void shareText(){

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        String text = Translator.translate("share", "shareText");
        // Every [CODIGO] marker in the translated text is replaced with the field's current text;
        // for example "Use [CODIGO]" with ABC12 in the field becomes "Use ABC12".
        text = text.replace("[CODIGO]", codeField.getText() );

        share.putExtra(Intent.EXTRA_TEXT, text );
        share.setType("text/plain");
        startActivity(share);
    }
}
