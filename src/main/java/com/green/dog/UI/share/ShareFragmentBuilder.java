/*
 * Collects the screenshot into the argument bundle and builds a ShareFragment, the binding
 * subclass, carrying those arguments.
 */
package com.green.dog.UI.share;

import android.graphics.Bitmap;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShareFragmentBuilder extends FragmentBuilder<ShareFragmentBuilder, SharePhotoFragment> {

    public ShareFragmentBuilder() {}

    public SharePhotoFragment build() {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stored under the screenshot key that ShareFragment reads in onCreate; returns this for
     * chaining.
     */
    public ShareFragmentBuilder setScreenshot(Bitmap screenshot) {
        args.putParcelable("screenshot", screenshot);
        return this;
    }
}
