/*
 * Loader for inline ads that treats every request as a DisplayRequest. load reports the request's
 * ad data through the load callback, then creates an InlineAdView that loads the ad and reports to
 * the given AdViewListener. destroy releases the view and clears the field, so a second destroy
 * does nothing.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.sdk.core.model.AdRequest;
import com.tappx.ads.sdk.core.model.DisplayRequest;

public final class InlineAdLoader extends AdViewLoader {

    private InlineAdView view;

    InlineAdLoader(DataSource config) {
        super(config);
    }

    @Override
    protected long getTimeout(AdRequest ad) {
        // The cast throws ClassCastException for a request that is not a DisplayRequest; the
        // matching factory's supports accepts only DisplayRequest.
        return getTimeoutMs((DisplayRequest) ad);
    }

    @Override
    protected void load(Context context, AdViewListener listener, AdRequest ad) {
        loadInline(context, listener, (DisplayRequest) ad);
    }

    protected void loadInline(Context context, AdViewListener listener, DisplayRequest ad) {
        getLoadCallback().onAdLoaded(ad.getAdData());

        view = new InlineAdView(context);
        view.load(ad, listener);
    }

    protected long getTimeoutMs(DisplayRequest ad) {
        int value = ad.getTimeout();
        // A positive request timeout wins; zero or less uses the parent's default, e.g. 0 gives
        // super.getTimeout(ad).
        return value > 0 ? value : super.getTimeout(ad);
    }

    @Override
    protected void destroy() {
        if (view != null) {
            view.destroy();
        }

        view = null;
    }

}
