/*
 * A single call with phone, direction and time, used as the model form of an analytic row. Its
 * natural order compares timestamps in reverse, so sorting a list of events puts the most recent
 * one first.
 */
package com.green.dog.AppLogic.model;

public class CallEvent implements Comparable {
    protected String phone;
    protected Direction direction;
    protected Long timestamp;

    /**
     * Takes a raw Object and casts it, so comparing with anything other than a CallEvent throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareTimestamp((CallEvent)another);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public CallEvent() {
    }

    public CallEvent(String phone, Direction direction, long timestamp) {
        this.phone = phone;
        this.direction = direction;
        this.timestamp = timestamp;
    }

    // newest events sort first
    public int compareTimestamp(CallEvent another) {
        // Both timestamps must be non-null; with this at 5 and another at 9 the result is
        // positive, so this event sorts after the newer one.
        return another.timestamp.compareTo(this.timestamp);
    }
}
