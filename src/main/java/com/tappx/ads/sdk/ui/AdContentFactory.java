package com.tappx.ads.sdk.ui;

import android.content.Context;

import com.tappx.ui.view.AdContent;
import com.tappx.ui.view.InlineAdProvider;

public class AdContentFactory {

    /**
     * The content that shows an ad unit's markup: an HTML page in a web view.
     */
    public static AdContent create(Context context, String adUnitId) {
        // Each call makes a new provider, so ad units never share one.
        return new InlineAdProvider(context);
    }
}
