package com.green.dog.UI.navigation;

/**
 * Screens that reload their data when they come back on top of the container.
 */
public interface Refreshable {

    void refresh();
}
