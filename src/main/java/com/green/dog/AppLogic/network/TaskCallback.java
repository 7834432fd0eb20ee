/*
 * Signals that a task has finished; TaskQueue then starts the next task.
 */
package com.green.dog.AppLogic.network;

public interface TaskCallback {

    void onComplete();

}
