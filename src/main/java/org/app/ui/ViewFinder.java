package org.app.ui;

import android.view.View;

public interface ViewFinder {
    /**
     * T comes from the caller's target type; a mismatched view throws ClassCastException there.
     */
    public <T extends View> T findView(int id);
}
