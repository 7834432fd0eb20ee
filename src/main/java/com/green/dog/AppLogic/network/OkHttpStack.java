/*
 * A Volley HTTP stack that keeps HurlStack's request handling but opens each connection through
 * OkHttp's URL factory, so traffic runs over the given OkHttpClient.
 */
package com.green.dog.AppLogic.network;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpStack extends com.android.volley.toolbox.HurlStack {
    private final OkHttpClient client;
    private final OkUrlFactory urlFactory;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            // Rejects a null client at construction rather than at the first request.
            throw new NullPointerException("Client must not be null.");
        }
        this.client = client;
        this.urlFactory = new OkUrlFactory(this.client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return urlFactory.open(url);
    }
}
