/*
 * Namespace class for the callback interface through which requests such as HipaaPolicyRequest
 * report back.
 */
package com.teltarel.rxpharmacy.network;

import com.android.volley.VolleyError;

public class RequestCallbacks {

	/**
	 * Told on the main thread how a request ended.
	 */
	public interface Callback<T> {
		void onSuccess(T result);

		void onError(VolleyError error);
	}
}
