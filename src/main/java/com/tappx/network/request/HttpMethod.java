/*
 * HTTP methods a Request reports, each mapped by RequestAdapter to a Volley method code.
 */
package com.tappx.network.request;

public enum HttpMethod {
    POST,
    GET,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}
