/*
 * Shows a screenshot with a share button and posts it to Facebook as a single-photo share, with
 * ShareCallback handling the result.
 */
package com.green.dog.UI.share;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.green.dog.R;
import com.green.dog.translation.Translator;

public class SharePhotoFragment extends Fragment {

    // screenshot to share, passed as the "screenshot" argument
    Bitmap screenshot;
    Toolbar toolbar;
    ImageView screenshotView;
    Button shareButton;

    /**
     * Called after the views are looked up; the toolbar back arrow pops the back stack through
     * BackClickListener.
     */
    void bind() {
        toolbar.setTitle(Translator.translate("share", "share"));
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        shareButton.setText(Translator.translate("share", "btnFB"));
        screenshotView.setImageBitmap(screenshot);
    }

    void shareToFacebook() {
        // Disabled to block repeat taps while the share is pending; ShareCallback re-enables it on
        // cancel or error, and leaves the screen on success.
        shareButton.setEnabled(false);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(screenshot).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        ShareApi.share(content, new ShareCallback(this));
    }
}
