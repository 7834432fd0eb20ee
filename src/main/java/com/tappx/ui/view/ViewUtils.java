/*
 * Static view helpers that detach a view from its parent and auto-confirm JavaScript dialogs in a
 * web view while logging their messages. They also find the content view that holds a view and
 * compute how much of a view a visible rectangle covers.
 */
package com.tappx.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tappx.sdk.ads.core.log.SdkLog;

public class ViewUtils {

	public static void removeFromParent(View view) {
		if (view == null) {
			return;
		}
		
		if (view.getParent() == null) { // not attached to any parent
			return;
		}
		
		// removeView exists only on ViewGroup, so any other kind of parent is left alone.
		if (!(view.getParent() instanceof ViewGroup)) { // not instance of ViewGroup
			return;
		}
		
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
	}

	public static void attachChromeClient(WebView view) {
		view.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				SdkLog.debug(message);
				// Confirming and returning true closes each dialog without showing any UI.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				SdkLog.debug(message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				SdkLog.debug(message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
				SdkLog.debug(message);
				result.confirm();
				return true;
			}

		});
	}

	public static View findContentView(Context context, View view) {
		View result = findActivityContent(context);
		View rootContent = findRootContent(view);
		// The Activity's content view wins. The view's own root is the fallback when the context
		// is not an Activity.
		return result == null ? rootContent : result;
	}

	private static View findActivityContent(Context context) {
		if (context instanceof Activity) {
			View decorView = ((Activity) context).getWindow().getDecorView();
			return decorView.findViewById(android.R.id.content);
		} else {
			return null;
		}
	}

	private static View findRootContent(View view) {
		View result = null;
		if (view != null) {
			View root = view.getRootView();
			if (root != null) {
				result = root.findViewById(android.R.id.content);
				if (result == null) {
					// A root without a content child is returned itself.
					result = root;
				}
			}
		}
		return result;
	}

	public static int visiblePercent(View view, Rect rect) {
		// Example: a 50x40 visible rect on a 100x80 view gives 2000 * 100 / 8000 = 25.
		float visibleArea = rect.height() * rect.width();
		float totalArea = view.getHeight() * view.getWidth();

		// Guards against dividing by zero for an unmeasured or zero-size view.
		if (totalArea <= 0) {
			return 0;
		} else {
			return (int) (visibleArea * 100 / totalArea);
		}
	}

}
