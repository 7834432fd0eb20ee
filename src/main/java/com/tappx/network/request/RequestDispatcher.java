/*
 * Contract for sending, delaying and cancelling requests; DefaultRequestDispatcher implements it.
 */
package com.tappx.network.request;

public interface RequestDispatcher {

    void enqueue(Request<?> request);
    void enqueueDelayed(Request<?> request, int delay);
    void cancel(Request<?> request);
}
