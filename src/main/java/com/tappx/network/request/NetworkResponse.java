package com.tappx.network.request;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NetworkResponse {

    public final byte[] data;

    public final int statusCode;

    public final Map<String, String> headers;

    public final long networkTimeMs;

    /**
     * Creates a new network response.
     * @param statusCode the HTTP status code
     * @param headers Headers returned with this response
     * @param data Response body
     * @param networkTimeMs Time elapsed while retrieving the response
     */
    public NetworkResponse(int statusCode, Map<String, String> headers, byte[] data, long networkTimeMs) {
        this.data = data;
        this.statusCode = statusCode;
        this.headers = headers;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Converts this response to its string representation.
     * If no charset is given in the headers, ISO-8859-1 is used; if that charset
     * is not supported, the platform default is used.
     *
     * @return the string version of this response's data, or {@code null} if there is no data.
     */
    public String getBodyText() {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, getCharset(headers));
        }
        catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the named charset is unknown.
            return new String(data);
        }
    }

    /**
     * Falls back to ISO-8859-1 when Content-Type has no charset parameter.
     */
    public static String getCharset(Map<String, String> responseHeaders) {
        return parseCharset(responseHeaders, DEFAULT_CHARSET);
    }

    /**
     * Reads the Content-Type header and parses the charset parameter from it.
     *
     * @param headers
     *            Response headers.
     * @param defaultCharset
     *            Charset to return if none can be parsed.
     * @return Returns the charset specified in the Content-Type of this header,
     *         or the defaultCharset if none can be found.
     */
    static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get(HEADER_CONTENT_TYPE);
        if (contentType != null) {
            // Segment 0 is the media type, so the loop starts at 1. For "text/html; charset=UTF-8"
            // the result is "UTF-8".
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                // Only a parameter with exactly one '=' and a name of exactly "charset"
                // (case-sensitive) is used. The first match wins.
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
}
