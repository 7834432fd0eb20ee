package com.tappx.ui.view;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * Checks on the handler, every interval, how much of each view is on screen, until stopped.
 */
class ViewTracker {

    private static final long INTERVAL = 250;

    private final Handler handler;
    private final View[] views;
    final int[] visiblePercents;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            Rect rect = new Rect();
            for (int i = 0; i < views.length; i++) {
                visiblePercents[i] = views[i].getGlobalVisibleRect(rect) ? ViewUtils.visiblePercent(views[i], rect) : 0;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    ViewTracker(Handler handler, View... views) {
        this.handler = handler;
        this.views = views;
        this.visiblePercents = new int[views.length];
        handler.post(check);
    }

    void stop() {
        handler.removeCallbacks(check);
    }
}
