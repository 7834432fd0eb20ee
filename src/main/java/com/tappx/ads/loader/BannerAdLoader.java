/*
 * Loads a banner for a DisplayRequest. It first reports the request's ad data to the loader's own
 * listener, then hands rendering to a new BannerController, which reports back through the given
 * BaseLoaderListener. destroy and pause forward to the controller and do nothing before load has
 * created one.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.ads.sdk.core.constants.AdConstants;
import com.tappx.ads.sdk.core.model.DisplayRequest;

public class BannerAdLoader extends BaseLoader<DisplayRequest> {

    private BannerController controller;
    private DisplayRequest ad;

    @SuppressWarnings("WeakerAccess")
    BannerAdLoader(DataSource config) {
        super(config);
    }

    @Override
    protected void load(Context context, final BaseLoaderListener listener, DisplayRequest ad) {
        this.ad = ad;
        getListener().onAdLoaded(ad.getAdData());

        controller = new BannerController(context);
        controller.load(ad, listener, this);
    }

    @Override
    public void destroy() {
        if (controller != null) { controller.destroy(); }
    }

    @Override
    protected void pause() {
        if (controller != null) { controller.pause(); }
    }

    @Override
    protected long getTimeout(DisplayRequest ad) {
        // A positive request timeout is used as is; zero or a negative value falls back to
        // AdConstants.DEFAULT_TIMEOUT, e.g. 0 gives the default and 3000 gives 3000.
        int timeout = ad.getTimeout();
        if (timeout > 0) {
            return timeout;
        }

        return AdConstants.DEFAULT_TIMEOUT;
    }

}
