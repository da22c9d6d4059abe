/*
 * Keeps the refused NetworkResponse so a handler can still read its status and body.
 * HipaaPolicyRequest.parseNetworkError produces it.
 */
package com.teltarel.rxpharmacy.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The API refused the user's token (HTTP 401).
 */
public class RxUserTokenExpiredException extends VolleyError {

	public RxUserTokenExpiredException(NetworkResponse response) {
		super(response);
	}
}
