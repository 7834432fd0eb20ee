/*
 * Wraps an AdController so it fits the AdContent interface. loadAd creates a controller for the
 * format, wires the event listener before loading the content, adds the mute listener and returns
 * the controller's view. Load, failure, click, close, completion and mute changes are each
 * forwarded to the AdListener when one is set. pause, setMuted and destroy act only after loadAd
 * has created a controller.
 */
package com.tappx.ui.view;

import android.content.Context;
import android.view.View;

import com.tappx.sdk.ads.core.log.SdkLog;

public class NativeAdProvider implements AdContent {

	//--------------------------------------------------------------------------
	// Fields
	//--------------------------------------------------------------------------

	private final Context context;

	/**
	 * Replaced on each loadAd call.
	 */
	private AdController ad;

	AdListener listener;

	private AdEventListener adListener = new AdEventListener() {

		@Override
		public void onLoaded(View view) {
			SdkLog.info("v5lNHAiXCIZ1hAylTNDUIT+qLa9pGoGxoSFqUJi0Wwg");
			if (listener != null) {
				listener.onAdLoaded(view);
			}
		}

		@Override
		public void onFailed() {
			SdkLog.info("ZJVkXnYZGc0zgB3S4AsbuD81KHR8Nkg8UponZZuzRBk");
			if (listener != null) {
				listener.onAdFailed();
			}
		}

		@Override
		public void onClicked() {
			if (listener != null) {
				listener.onClicked();
			}
		}

		@Override
		public void onClosed() {
			if (listener != null) {
				listener.onAdClosed();
			}
		}

		@Override
		public void onCompleted() {
			if (listener != null) {
				listener.onCompleted();
			}
		}

	};

	private AdMuteListener muteListener = new AdMuteListener() {
		@Override
		public void onMuteChanged(boolean muted) {
			if (listener != null) {
				listener.onStateChanged(muted);
			}
		}
	};

	//--------------------------------------------------------------------------
	// Public API
	//--------------------------------------------------------------------------

	NativeAdProvider(Context context) {
		this.context = context;
	}

	@Override
	public void pause() {
		if (ad != null) {
			ad.pause();
		}
	}

	@Override
	public void destroy() {
		if (ad != null) {
			// The cast chooses which setEventListener overload receives the null.
			ad.setEventListener((AdEventListener) null);
			ad.destroy();
		}
	}

	@Override
	public void setMuted(boolean loud) {
		if (ad != null) {
			ad.setMuted(loud);
		}
	}

	@Override
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public View loadAd(AdFormat format, String content, AdOptions options) {
		SdkLog.info("3ZJsjFJl8424bBJ0FHBsPsvg6JPdFtnXjH4FLENWtoY");
		ad = new AdController(context, format);
		// The event listener is attached before loadContent, so events fired during loading can
		// reach it.
		ad.setEventListener(adListener);
		ad.loadContent(content);
		ad.setMuteListener(muteListener);
		return ad.getView();
	}

}
