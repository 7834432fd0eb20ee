/*
 * Opens a URL outside the app. The string is turned into a Uri on a background thread; then, on
 * the UI thread, about: links are ignored and every other scheme goes to an ACTION_VIEW intent.
 * The intent starts only when IntentResolver reports a handler, and a non-Activity context gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.tappx.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

final class OpenUrlTask extends AsyncTask<String, Uri, Uri> {

	private final Context context;

	OpenUrlTask(Context context) {
		this.context = context;
	}

	@Override
	protected Uri doInBackground(String... urls) {
		return resolveUri(urls);
	}

	@Override
	protected void onPostExecute(Uri uri) {
		onUriResolved(uri);
	}

	//--------------------------------------------------------------------------
	// Result Handling
	//--------------------------------------------------------------------------

	protected Uri resolveUri(String... urls) {
		String url = normalizeUrl(urls[0]);
		// A null from normalizeUrl gives a null Uri, which onUriResolved drops.
		return url == null ? null : Uri.parse(url);
	}

	protected void onUriResolved(Uri uri) {
		if (uri != null) {
			handleUri(uri);
		}
	}

	//--------------------------------------------------------------------------
	// Internal
	//--------------------------------------------------------------------------

	private String normalizeUrl(String url) {
		return url;
	}

	private void handleUri(Uri uri) {
		if (isAboutUri(uri)) {
			// nothing to do
		} else if (isHttpUri(uri)) {
			openInBrowser(uri);
		} else {
			// Non-http schemes take the same ACTION_VIEW path as http ones.
			openFallback(uri);
		}
	}

	private boolean isHttpUri(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private boolean isAboutUri(Uri uri) {
		String scheme = uri.getScheme();
		return "about".equalsIgnoreCase(scheme);
	}

	private void openFallback(Uri uri) {
		openInBrowser(uri);
	}

	private void openInBrowser(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (IntentResolver.canHandle(context, intent)) {
			startIntent(intent);
		}
	}

	private void startIntent(Intent intent) {
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}

}
