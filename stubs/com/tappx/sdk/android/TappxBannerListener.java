// Stand-in for the ad SDK's public TappxBannerListener: the callbacks the app implements.
package com.tappx.sdk.android;

public interface TappxBannerListener {

    void onBannerLoaded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerClicked(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);
}
