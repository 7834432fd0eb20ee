/*
 * Chooses a concrete loader for each request from an ordered list of factories. tryLoad asks each
 * factory in turn and starts a loader from the first one whose supports accepts the request,
 * pairing it with a LoaderHolder tied to this mediator. When no factory matches it returns false
 * and leaves current unchanged. stop and stopPending release and clear their loader and holder;
 * failures reach the listener only if one has been set.
 */
package com.tappx.ads.loader;

import android.content.Context;

import com.tappx.ads.sdk.core.model.AdError;
import com.tappx.ads.sdk.core.model.AdRequest;

import java.util.List;

public class MediationAdLoader extends AbstractAdLoader implements AdLoader {

    /**
     * Order matters: the first supporting factory wins, e.g. if two factories accept a
     * DisplayRequest, only the earlier one is used.
     */
    private final List<BaseLoaderFactory> factories;

    BaseLoader pending;
    LoaderHolder pendingHolder;
    BaseLoader current;
    LoaderHolder currentHolder;
    AdLoadListener listener;

    @SuppressWarnings("WeakerAccess")
    public MediationAdLoader(List<BaseLoaderFactory> factories) {
        this.factories = factories;
    }

    @Override
    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean tryLoad(Context context, AdRequest ad) {
        for (BaseLoaderFactory factory : factories) {
            if (factory.supports(ad)) {
                current = factory.create();
                // The holder pairs this mediator with the new loader and is what start receives
                // along with the context and request.
                currentHolder = createHolder(current);
                current.start(context, currentHolder, ad);
                return true;
            }
        }

        return false;
    }

    private LoaderHolder createHolder(BaseLoader loader) {
        return new LoaderHolder(MediationAdLoader.this, loader);
    }

    @Override
    protected void stop() {
        if (current != null) {
            current.release();
            current = null;
            currentHolder = null;
        }
    }

    @Override
    protected void stopPending() {
        if (pending != null) {
            pending.release();
            pending = null;
            pendingHolder = null;
        }
    }

    @Override
    protected void notifyFailed(AdError error) {
        // Failures are dropped silently when no listener has been set.
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

}
