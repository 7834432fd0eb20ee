/*
 * Builds and starts a Volley queue with a disk cache in the "okvolley" folder of the app cache
 * directory and four network threads over OkHttpStack. Responses are delivered on the given
 * executor, so ApiCall listeners run there.
 */
package com.green.dog.AppLogic.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.concurrent.Executor;

public class RequestQueueFactory extends Volley {

	public static RequestQueue newRequestQueue(Context context, Executor executor) {
		File cacheDir = new File(context.getCacheDir(), "okvolley");
		com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(new OkHttpStack());
		RequestQueue queue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(cacheDir), network, 4, new com.android.volley.ExecutorDelivery(executor));
		queue.start();
		return queue;
	}

}
