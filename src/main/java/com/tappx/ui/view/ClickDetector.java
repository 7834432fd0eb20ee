/*
 * Turns touch events into click callbacks: every ACTION_UP counts as a click, with no check of
 * movement or time, and with no listener the click is only logged.
 */
package com.tappx.ui.view;

import android.view.MotionEvent;

class ClickDetector {

	private TouchListener listener;

	public ClickDetector() {
		// NOP
	}

	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				if (listener != null) {
					listener.onClick();
				} else {
					Logger.warn("No listener, click ignored");
				}
				break;
		}
	}

	public void setListener(TouchListener listener) {
		this.listener = listener;
	}

}
