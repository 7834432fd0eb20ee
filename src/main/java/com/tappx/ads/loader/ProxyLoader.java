/*
 * Loads an ad for a ProxyRequest through an external adapter from ExternalAdapterFactory. load
 * sets the adapter's ad unit id, then starts its load with the loader listener, this loader, and a
 * callback that reports the request's ad data to the loader's own listener. It then calls show.
 * Any exception or missing class in that sequence is reported as NO_FILL. pause and destroy both
 * pause the adapter and swallow its exceptions; destroy also drops the adapter, so later calls do
 * nothing.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.sdk.core.data.source.DataSource;
import com.tappx.sdk.ads.core.log.SdkLog;
import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.core.model.ProxyRequest;

public class ProxyLoader extends BaseLoader<ProxyRequest> {

    private ExternalAdapter adapter;
    private BaseLoaderListener listener;

    /**
     * Kept in a field so the load callback can read the ad data whenever the adapter runs it.
     */
    ProxyRequest ad;

    @SuppressWarnings("WeakerAccess")
    ProxyLoader(DataSource adConfig) {
        super(adConfig);
    }

    @Override
    protected void load(Context context, final BaseLoaderListener listener, ProxyRequest ad) {
        this.listener = listener;

        String adUnitId = ad.getAdUnitId();
        this.ad = ad;

        try {
            SdkLog.debug("EecDzDUbtS5qsctGaW8eDzBBqoEJJw2EaiO9g7mmMkc");
            adapter = ExternalAdapterFactory.create(context);
            adapter.setAdUnitId(adUnitId);
            // The callback goes to the loader's own listener through getListener, which is
            // separate from the BaseLoaderListener handed to the adapter.
            adapter.load(listener, this, new Runnable() {
                @Override
                public void run() {
                    getListener().onAdLoaded(ProxyLoader.this.ad.getAdData());
                }
            });
            // show is called right after the load starts, without waiting for the callback.
            adapter.show();
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
            listener.onAdFailed(AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
        if (adapter != null) {
            try {
                adapter.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = null;
        }
    }

    @Override
    protected void pause() {
        if (adapter != null) {
            try {
                adapter.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected long getTimeout(ProxyRequest ad) {
        long timeout = ad.getTimeout();
        // Zero or negative timeouts fall back to the parent default, e.g. -1 gives
        // super.getTimeout(ad) and 5000 gives 5000.
        return timeout <= 0 ? super.getTimeout(ad) : timeout;
    }

}
