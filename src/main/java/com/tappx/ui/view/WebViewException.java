/*
 * A checked exception for web view failures, built from a message, a cause or neither.
 */
package com.tappx.ui.view;

class WebViewException extends Exception {

	WebViewException() {
		super();
	}

	WebViewException(String message) {
		super(message);
	}

	WebViewException(Throwable cause) {
		super(cause);
	}

}
