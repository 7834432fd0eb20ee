/*
 * Shows HTML ad content in an AdWebView and relays its load, failure and close events to an
 * AdListener. loadAd builds a new web view on each call and wires the internal listener. It
 * activates the view for the inline format or when auto-start is set, then loads the HTML and
 * returns the view at once, before loading finishes. pause and setMuted do nothing.
 */
package com.tappx.ui.view;

import android.content.Context;
import android.view.View;

import com.tappx.sdk.ads.core.config.AdSettings;
import com.tappx.sdk.ads.core.log.SdkLog;

public class InlineAdProvider implements AdContent {

	//--------------------------------------------------------------------------
	// Fields
	//--------------------------------------------------------------------------

	private final Context context;

	/**
	 * Holds the view from the latest loadAd call, and is null before the first one.
	 */
	AdWebView adView;

	AdListener listener;

	private WebViewListener webListener = new WebViewListener() {

		@Override
		public void onLoaded() {
			SdkLog.info("xhf99ytwwl8bVeOsPAy3pg");
			if (listener != null) {
				listener.onAdLoaded(adView);
			}
		}

		@Override
		public void onFailed() {
			SdkLog.info("EO6JnLxOUsi6kIdAfPMA//Kib626NzkhHKkXIfYGxxc");
			if (listener != null) {
				listener.onAdFailed();
			}
		}

		@Override
		public void onClosed() {
			if (listener != null) {
				listener.onAdClosed();
			}
		}

	};

	//--------------------------------------------------------------------------
	// Public API
	//--------------------------------------------------------------------------

	public InlineAdProvider(Context context) {
		this.context = context;
	}

	@Override
	public void pause() {
		// NOP ignored
	}

	@Override
	public void destroy() {
		if (adView != null) {
			// Detaching the listener first means callbacks routed through the web view's listener
			// no longer reach this provider.
			adView.setListener(null);
			adView.destroy();
		}
	}

	@Override
	public void setMuted(boolean loud) {
		// NOP ignored
	}

	@Override
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public View loadAd(AdFormat format, String content, AdOptions options) {
		SdkLog.info("h0fTNqXwKZ+DG4kdf/GC5w");
		adView = new AdWebView(context, checkOption(options));
		adView.setListener(webListener);
		if (format == AdFormat.INLINE || AdSettings.autoStart) {
			adView.activate();
		}
		adView.loadHtml(content);
		return adView;
	}

	//--------------------------------------------------------------------------
	// Internal
	//--------------------------------------------------------------------------

	private boolean checkOption(AdOptions options) {
		// A null options object means scrolling stays off, because this value becomes AdWebView's
		// allowScrolling.
		return options == null ? false : options.isEnabled();
	}

}
