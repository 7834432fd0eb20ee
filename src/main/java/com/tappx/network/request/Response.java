package com.tappx.network.request;

/**
 *  @param <T> Object type that response is parsed to
 */
public class Response<T> {

    /**
     * Exactly one of data or error is set. success(null) still counts as success, because
     * isSuccess checks only error.
     */
    public final T data;

    public final RequestException error;

    /**
     * @param data  parsed response data of type T
     * @param <T>   type of data
     */
    public static <T> Response<T> success(T data) {
        return new Response<>(data);
    }

    /**
     * @param error error
     * @param <T>   type of data
     */
    public static <T> Response<T> failure(RequestException error) {
        return new Response<>(error);
    }

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        return error == null;
    }


    private Response(T data) {
        this.data = data;
        this.error = null;
    }

    private Response(RequestException error) {
        this.data = null;
        this.error = error;
    }
}
