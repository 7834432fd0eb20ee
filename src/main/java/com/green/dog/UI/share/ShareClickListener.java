/*
 * Starts the Facebook photo share when the share button is tapped, via the fragment's
 * shareToFacebook.
 */
package com.green.dog.UI.share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final ShareFragment fragment;

    ShareClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToFacebook();
    }
}
