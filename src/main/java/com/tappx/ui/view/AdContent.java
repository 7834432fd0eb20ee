package com.tappx.ui.view;

import android.view.View;

/**
 * An ad creative that loads into a view and reports to an AdListener.
 */
public interface AdContent {

    void pause();

    void destroy();

    void setMuted(boolean loud);

    void setAdListener(AdListener listener);

    /**
     * This loads the markup string for the given format; INLINE is the only AdFormat.
     */
    View loadAd(AdFormat format, String content, AdOptions options);
}
