package com.tappx.ui.view;

import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Calls a WebView method that takes no arguments by reflection, for systems where it is hidden.
 */
class WebViewCall {

    private final WebView webView;
    private final String methodName;
    private Method method;

    WebViewCall(WebView webView, String methodName) {
        this.webView = webView;
        this.methodName = methodName;
    }

    WebViewCall prepare() throws NoSuchMethodException {
        method = WebView.class.getMethod(methodName);
        return this;
    }

    Object execute() throws Exception {
        return method.invoke(webView);
    }
}
