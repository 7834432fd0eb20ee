/*
 * Keeps one ViewTracker at a time, built with a main-thread Handler. observe replaces the stored
 * tracker, and stopObserving stops and clears it.
 */
package com.tappx.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ViewObserver {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ViewTracker tracker;

	ViewTracker observe(View... views) {
		tracker = new ViewTracker(handler, views);
		return tracker;
	}

	void stopObserving() {
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

}
