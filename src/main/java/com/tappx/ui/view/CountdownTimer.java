/*
 * Counts down to a deadline on the main thread, re-running a tick every 200 ms and reporting the
 * whole seconds left only when that value changes. startCountdown sets the deadline from the
 * monotonic elapsed-realtime clock, capped at TimeoutConfig.MAX_DURATION, and runs the first tick
 * at once.
 */
package com.tappx.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tappx.sdk.core.common.TimeoutConfig;

public class CountdownTimer {

	private static final long UPDATE_INTERVAL_MS = 200L;

	final Handler handler = new Handler(Looper.getMainLooper());

	int lastSecond = -1;
	long endTime;

	TickListener listener;

	public void startCountdown(long ttlMillis) {
		long safeTTL = ttlMillis > TimeoutConfig.MAX_DURATION
							 ? TimeoutConfig.MAX_DURATION  // cap the timeout
							 : ttlMillis;
		endTime = currentTime() + safeTTL;
		tickRunnable.run();
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	public boolean isFinished() {
		return endTime == 0L || currentTime() > endTime;
	}

	//--------------------------------------------------------------------------
	// Internal
	//--------------------------------------------------------------------------

	final Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// Example: 2500 ms left gives 2. At 999 ms or less it gives 0, or -1 once past the
			// deadline, so ticking stops and that last value is reported.
			int seconds = (int) Math.floor((endTime - currentTime()) / 1000.0f);

			if (seconds > 0) {
				// Removing first keeps only one tick pending, even if startCountdown runs again.
				handler.removeCallbacks(tickRunnable);
				handler.postDelayed(tickRunnable, UPDATE_INTERVAL_MS);
			}

			if (seconds != lastSecond) { // notify listener only if changed
				lastSecond = seconds;
				if (listener != null) {
					listener.onTick(seconds);
				}
			}
		}
	};

	long currentTime() {
		return SystemClock.elapsedRealtime();
	}

}
