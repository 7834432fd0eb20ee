package com.tappx.ui.view;

interface TouchListener {

    /**
     * It carries no position or view, only that a click happened.
     */
    void onClick();
}
