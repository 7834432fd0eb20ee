/*
 * Base for video players shown inside a ContentHost. setup places the subclass's VideoView,
 * centered and full width, at the bottom of a RelativeLayout and hands that layout to the host as
 * its content. Subclasses supply the VideoView and the lifecycle callbacks. Errors are logged and
 * can finish the host.
 */
package com.tappx.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Provides a generic interface for any kind of video player.
 */
public abstract class VideoPlayerBase {

	private final Context context;
	private final ContentHost host;
	private final RelativeLayout container;


	protected VideoPlayerBase(Context context, ContentHost host) {
		this.context = context;
		this.host = host;
		this.container = new RelativeLayout(context);
	}

	public void setup() {
		RelativeLayout.LayoutParams videoLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		videoLP.addRule(RelativeLayout.CENTER_IN_PARENT);

		VideoView videoView = createVideoView();
		// Index 0 keeps the video beneath any views added to the container later.
		container.addView(videoView, 0, videoLP);

		// Runs after the video view is added, so the host receives a filled container.
		host.onSetContentView(container);
	}

	/**
	 * Back navigation is allowed by default, and subclasses can override this.
	 */
	public boolean allowsBack() {
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NOP
	}

	//--------------------------------------------------------------------------
	// Getters
	//--------------------------------------------------------------------------

	protected ContentHost getHost() {
		return host;
	}

	protected Context getContext() {
		return context;
	}

	public ViewGroup getContainer() {
		return container;
	}

	//--------------------------------------------------------------------------
	// Lifecycle
	//--------------------------------------------------------------------------

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	//--------------------------------------------------------------------------
	// Internal
	//--------------------------------------------------------------------------

	protected abstract VideoView createVideoView();

	/**
	 * Finishes the host only when the caller asks; otherwise the error is only logged.
	 */
	protected void showError(boolean finishOnError) {
		Logger.error("Video cannot be played.");
		if (finishOnError) {
			host.onFinish();
		}
	}

	protected void finishIfRequested(boolean finish) {
		if (finish) {
			host.onFinish();
		}
	}

}
