/*
 * Pauses and resumes web views across platform versions. On Honeycomb and later it calls onPause
 * and onResume directly; on older releases it goes through WebViewCall and swallows any failure.
 * It also installs a chrome client that silently confirms every JavaScript dialog.
 */
package com.tappx.ui.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewCompat {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void resume(WebView view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.onResume();
		} else {
			try {
				new WebViewCall(view, "onResume").prepare().execute();
			} catch (Exception ex) {
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void pause(WebView webview, boolean clearContent) {
		// Stops any loading and replaces the page before pausing, but only when the caller asks to
		// clear content.
		if (clearContent) {
			webview.stopLoading();
			webview.loadUrl(""); // clear view
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webview.onPause();
		} else {
			try {
				new WebViewCall(webview, "onPause").prepare().execute();
			} catch (Exception ex) {
			}
		}
	}

	public static void setConfirmingChromeClient(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Unlike ViewUtils.attachChromeClient, this client does not log messages.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
				result.confirm();
				return true;
			}
		});
	}

}
