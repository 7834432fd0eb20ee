package com.tappx.ui.view;

import android.content.Context;

public class UrlOpener {
	
	//--------------------------------------------------------------------------
	// UrlOpener Public API
	//--------------------------------------------------------------------------
	
	/**
	 * Opens the specified URL in an external application.
	 * 
	 * @param context
	 *            A +Context+ instance, used to start a new Activity.
	 * @param url
	 *            The string specification of the URL to open.
	 */
	void openUrl(Context context, String url) {
		// OpenUrlTask does the resolution and launch, on the thread pool from Honeycomb on. This
		// call returns at once.
		TaskUtils.executeTask(new OpenUrlTask(context), new String[]{url});
	}

}
