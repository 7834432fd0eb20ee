package com.tappx.sdk.core.network;

import android.content.Context;
import com.tappx.ads.loader.GeoInfoProvider;
import com.tappx.sdk.core.loader.AnalyticsStore;
import com.tappx.sdk.core.loader.BidStore;
import com.tappx.sdk.core.loader.RewardStore;
import com.tappx.sdk.core.loader.VideoConfigStore;

/**
 * Builds ad requests from the headers, bids, analytics, rewards, video settings and geo data.
 */
public class AdLoaderFactoryImpl {

    private final Context context;
    private final HeaderBuilder headerBuilder;
    private final BidStore bidStore;
    private final AnalyticsStore analyticsStore;
    private final RewardStore rewardStore;
    private final VideoConfigStore videoConfigStore;
    private final GeoInfoProvider geoInfoProvider;

    /**
     * The store constructors are private, so these can only come from getInstance. Every factory
     * therefore shares the one per-app set of bids, analytics, rewards and video settings.
     */
    public AdLoaderFactoryImpl(Context context, HeaderBuilder headerBuilder, BidStore bidStore,
            AnalyticsStore analyticsStore, RewardStore rewardStore,
            VideoConfigStore videoConfigStore, GeoInfoProvider geoInfoProvider) {
        this.context = context;
        this.headerBuilder = headerBuilder;
        this.bidStore = bidStore;
        this.analyticsStore = analyticsStore;
        this.rewardStore = rewardStore;
        this.videoConfigStore = videoConfigStore;
        this.geoInfoProvider = geoInfoProvider;
    }
}
