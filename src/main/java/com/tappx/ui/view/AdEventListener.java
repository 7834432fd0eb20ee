package com.tappx.ui.view;

import android.view.View;

/**
 * AdController calls only onLoaded, onFailed and onClosed, never onClicked or onCompleted.
 */
public interface AdEventListener {

    void onLoaded(View view);

    void onFailed();

    void onClicked();

    void onClosed();

    void onCompleted();
}
