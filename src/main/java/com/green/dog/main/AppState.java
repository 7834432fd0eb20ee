/*
 * Lifecycle states that DogApplication records from activity callbacks.
 */
package com.green.dog.main;

public enum AppState {
    OPEN, BACKGROUND, DESTROY
}
