package com.green.dog.AppLogic.network;

import android.content.Context;

import com.android.a.a.m;
import com.android.a.p;

import java.io.File;
import java.util.concurrent.Executor;

public class RequestQueueFactory extends m {

	/**
	 * Each call creates a separate network and OkHttpStack, but all queues share the "okvolley"
	 * cache directory.
	 */
	public static p newRequestQueue(Context context, Executor executor) {
		File cacheDir = new File(context.getCacheDir(), "okvolley");
		com.android.a.a.a_2 network = new com.android.a.a.a_2(new OkHttpStack());
		p queue = new p(new com.android.a.a.c_2(cacheDir), network, 4, new com.android.a.f(executor));
		queue.a();
		return queue;
	}

}
