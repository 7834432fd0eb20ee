/*
 * Small helpers: a bit-mask test, and a way to run an AsyncTask on the thread pool where the
 * platform allows it.
 */
package com.tappx.ui.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

class TaskUtils {
	
	public static boolean hasFlag(int config, int changes) {
		// Example: hasFlag(0x3, 0x2) is true, and hasFlag(0x1, 0x2) is false.
		return (config & changes) != 0;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

}
