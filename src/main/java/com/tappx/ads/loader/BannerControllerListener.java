package com.tappx.ads.loader;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.ui.controller.ViewListener;

/**
 * Translates view-controller events into calls on the owning BannerController's
 * BaseLoaderListener. It reads that listener on every event, so no event may arrive before
 * BannerController.load has set it.
 */
class BannerControllerListener implements ViewListener {

    final BannerController controller;

    BannerControllerListener(BannerController bannerController) {
        this.controller = bannerController;
    }

    @Override
    public void onLoaded() {
        // Reports the loader, not the request, as the loaded item.
        controller.listener.onAdLoaded(controller.loader);
    }

    @Override
    public void onEvent() {
        // NOOP
    }

    @Override
    public void onError() {
        // Every view error is reported as INTERNAL_ERROR; the view passes on no detail.
        controller.listener.onAdFailed(AdError.INTERNAL_ERROR);
    }

    @Override
    public void onShown() {
        controller.listener.onAdShown();
    }

    @Override
    public void onClosed() {
        controller.listener.onAdClosed();
    }

    @Override
    public void onCollapsed() {
        controller.listener.onAdCollapsed();
    }

}
