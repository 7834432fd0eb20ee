/*
 * Request priorities, mapped one-to-one onto Volley priorities by RequestAdapter.
 */
package com.tappx.network.request;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
