/*
 * Kinds of timeline cell that GraphView assigns and draws.
 */
package com.green.dog.UI.timeline;

public enum CellStatus {
    EMPTY,
    BEGIN,
    END,
    SINGLE,
    SKIP,
    LINE,
}
