/*
 * Direction of a call; ContactStore stores its ordinal, so reordering the constants changes what
 * saved rows mean.
 */
package com.green.dog.AppLogic.model;

public enum Direction {
    IN,
    OUT
}
