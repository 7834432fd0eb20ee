/*
 * One unit of work run by TaskQueue, given an input and a completion callback.
 */
package com.green.dog.AppLogic.network;

public interface Task {

    void execute(Object input, TaskCallback done);

}
