/*
 * Builds a transparent, JavaScript-enabled web view that shows ad HTML and records whether the
 * user has touched it. Every touch goes to a ClickDetector, whose callback sets the clicked flag
 * on release. OverrideUrlClient later reads and clears that flag to decide whether a navigation
 * opens externally, and it also reads the listener field.
 */
package com.tappx.ui.view;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class AdWebView extends BaseWebView {

	/**
	 * Read directly by OverrideUrlClient, and may be null.
	 */
	WebViewListener listener;
	boolean clicked;

	final ClickDetector gestureDetector;
    private final TouchListener gestureListener =
			new TouchListener() {
				@Override
				public void onClick() {
					clicked = true;
				}
			};

	//--------------------------------------------------------------------------
	// Public
	//--------------------------------------------------------------------------

	public AdWebView(Context context, boolean allowScrolling) {
		super(context);

		// Scrollbars and zoom stay on only when the caller allows scrolling.
		if (!allowScrolling) {
			disableScrollbars();
		}

		getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			enableHardwareAcceleration(true);
		}
		// Fully transparent, so only the ad content shows.
		setBackgroundColor(0x00000000);

		gestureDetector = new ClickDetector();
		gestureDetector.setListener(gestureListener);

		setWebViewClient(new OverrideUrlClient(this));

		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.handleTouch(event);

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				// Returning false leaves the event to the web view's own handling, such as links
				// and scrolling.
				return false;
			}

		});
	}

	//--------------------------------------------------------------------------
	// Internal
	//--------------------------------------------------------------------------

	void disableScrollbars() {
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalScrollbarOverlay(false);
		getSettings().setSupportZoom(false);
	}

    void loadHtml(String content) {
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void setListener(WebViewListener listener) {
		this.listener = listener;
	}

}
