/*
 * Creates ad content for an inline ad unit, attaches an InlineAdViewListener, starts the load and
 * records the requested size converted from dp to pixels. The listener reads the width, height and
 * listener fields when content arrives, and applies that size as layout params before passing the
 * view on. destroy forwards to the content and does nothing before load.
 */
package com.tappx.ads.loader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.tappx.ads.sdk.core.model.DisplayRequest;
import com.tappx.ui.view.AdContent;
import com.tappx.ads.sdk.ui.AdContentFactory;
import com.tappx.ui.view.AdFormat;
import com.tappx.ui.view.AdListener;

public class InlineAdView {

    private final Context context;
    private AdContent adView;
    /**
     * Set by load; InlineAdViewListener forwards every event to it.
     */
    AdViewListener listener;
    private AdListener adViewListener = new InlineAdViewListener(InlineAdView.this);

    /**
     * Pixel size derived from the request's dp size; both stay 0 until load computes them.
     */
    int width;
    int height;

    public InlineAdView(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unused")
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @SuppressWarnings("unused")
    public void load(DisplayRequest request, AdViewListener listener) {
        this.listener = listener;
        String adUnitId = request.getAdUnitId();
        adView = AdContentFactory.create(context, adUnitId);

        adView.setAdListener(adViewListener);

        // No extra parameters are passed with the inline format.
        adView.loadAd(AdFormat.INLINE, adUnitId, null);

        // Metrics come from the default display, so the density used matches that screen.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        int widthDp = request.getWidth();
        int heightDp = request.getHeight();

        // applyDimension multiplies dp by the display density and the cast truncates, e.g. 320 dp
        // at density 2.75 gives 880 px and 50 dp gives 137 px.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics);
    }

}
