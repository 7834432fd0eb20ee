/*
 * Declares a single no-argument callback that implementers run on demand.
 */
package com.green.dog.UI.callback;

public interface ActionCallback {
    void run();
}
