package com.green.dog.AppLogic.params.scheduling;

/**
 * Delay-then-cancel contract. The interface fixes no unit for timeout.
 */
public interface Scheduler {

    public void scheduleAfter(long timeout);

    public void cancel();

}
