package com.tappx.ui.view;

public interface AdMuteListener {

    /**
     * AdController calls this on every setMuted, even when the value is unchanged.
     */
    void onMuteChanged(boolean muted);
}
