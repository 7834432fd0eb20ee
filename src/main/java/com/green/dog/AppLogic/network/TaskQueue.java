/*
 * Runs tasks one at a time in FIFO order. Each task gets a TaskCallback whose onComplete starts
 * the next, so a task that never calls it stalls the queue.
 */
package com.green.dog.AppLogic.network;

import java.util.ArrayList;

public class TaskQueue {

    TaskState state = TaskState.READY;
    Task current = null;
    ArrayList<Task> pending = new ArrayList<>();

    public void start() {
        // Only a READY queue starts; once it is FINISHED, start does not run tasks enqueued later.
        if (state == TaskState.READY) {
            state = TaskState.EXECUTING;
            runNext(null);
        }
    }

    public void enqueue(Task task) {
        pending.add(task);
    }

    private Task dequeue() {
        Task task = pending.get(0);
        pending.remove(0);
        return task;
    }

    private void runNext(Object input) {
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onComplete() {
                // Completion of the running task starts the next pending one; with none left the
                // queue finishes.
                runNext(null);
            }
        };

        if (pending.isEmpty()) {
            state = TaskState.FINISHED;
            current = null;
        } else if (state != TaskState.CANCELLED) {
            current = dequeue();
            // input is null here, since both start and onComplete pass null.
            current.execute(input, callback);
        }
    }

}
