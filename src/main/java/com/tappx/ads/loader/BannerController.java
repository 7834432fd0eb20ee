/*
 * Builds and drives an AdViewController for one DisplayRequest. load stores the request, listener
 * and loader, wires a BannerControllerListener to the new view controller, copies the request's
 * settings into DisplayParams and starts loading. The listener reads the package-visible listener
 * and loader fields, so load must run before any view event arrives. destroy and pause are no-ops
 * until load has created the view controller.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.model.DisplayRequest;
import com.tappx.ads.sdk.core.util.Converter;
import com.tappx.ads.sdk.ui.Orientation;
import com.tappx.ui.view.SlideDirection;
import com.tappx.ads.sdk.ui.controller.AdViewController;
import com.tappx.ads.sdk.ui.controller.ViewListener;
import com.tappx.sdk.mr.DisplayParams;

public class BannerController {

    private final Context context;
    private AdViewController banner;
    /**
     * Built with this controller so that view callbacks can reach the listener and loader once
     * load has set them.
     */
    private ViewListener bannerListener = new BannerControllerListener(BannerController.this);
    private DisplayRequest ad;

    /**
     * Package-visible so BannerControllerListener can forward events with them; both stay null
     * until load runs.
     */
    BaseLoader loader;
    BaseLoaderListener listener;

    @SuppressWarnings("WeakerAccess")
    public BannerController(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unused")
    public void load(DisplayRequest ad, BaseLoaderListener listener, BaseLoader loader) {
        this.ad = ad;
        this.listener = listener;
        this.loader = loader;
        banner = new AdViewController();
        banner.setListener(bannerListener);

        // The raw slide direction value goes through Converter before it is placed in the params.
        SlideDirection direction = Converter.toSlideDirection(ad.getSlideDirectionValue());

        // Each display setting comes straight from the request, except orientation, which is
        // mapped by toOrientation first.
        DisplayParams params = new DisplayParams()
                .closeDelay(ad.getCloseDelay())
                .autoClose(ad.isAutoClose())
                .width(ad.getWidth())
                .height(ad.getHeight())
                .fullScreen(ad.isFullScreen())
                .muted(ad.isMuted())
                .orientation(toOrientation(ad.getOrientation()))
                .slideDirection(direction);

        banner.load(context, ad.getAdUnitId(), params);
    }

    private Orientation toOrientation(int androidOrientation) {
        // Maps 1 to portrait and 2 to landscape; any other value, such as 0, gives ANY.
        switch (androidOrientation) {
            case 1:
                return Orientation.PORTRAIT;
            case 2:
                return Orientation.LANDSCAPE;
            default:
                return Orientation.ANY;
        }
    }

    public void destroy() {
        if (banner != null) { banner.destroy(); }
    }

    @SuppressWarnings("WeakerAccess")
    public void pause() {
        if (banner != null) { banner.pause(); }
    }

}
