/*
 * Lifecycle states for TaskQueue, each tagged with an int code from 0 to 3.
 */
package com.green.dog.AppLogic.network;

enum TaskState {
    READY(0),
    CANCELLED(1),
    EXECUTING(2),
    FINISHED(3);

    private int value;
    TaskState (final int newValue) {
        value = newValue;
    }
}
