/*
 * Eager singleton whose queue is built lazily inside add. Synchronization keeps two concurrent
 * first calls from building two queues, and the application context keeps the queue from holding
 * an activity.
 */
package com.teltarel.rxpharmacy.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use.
 */
public class NetworkQueue {

	private static final NetworkQueue instance = new NetworkQueue();

	private RequestQueue queue;

	public static NetworkQueue getInstance() {
		return instance;
	}

	public synchronized <T> Request<T> add(Context context, Request<T> request) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue.add(request);
	}
}
