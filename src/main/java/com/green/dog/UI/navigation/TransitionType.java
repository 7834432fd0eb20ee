package com.green.dog.UI.navigation;

/**
 * Animation set used by FragmentNavigator.showFragment. NONE keeps the default transition.
 */
public enum TransitionType {
    NONE, FADE, SLIDE, SLIDE_UP
}
