/*
 * Fetches the policy through Volley. The constructor builds the URL, getHeaders adds the token,
 * and parseNetworkResponse turns the body into a HipaaPolicy off the main thread. The deliver
 * methods then pass the outcome to the callback. Volley runs parseNetworkError before
 * deliverError, so a 401 reaches the callback already converted.
 */
package com.teltarel.rxpharmacy.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.model.HipaaPolicy;
import com.teltarel.rxpharmacy.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * GET hipaa on the pharmacy API with the user's token. A 401 answer comes back as
 * RxUserTokenExpiredException.
 */
public class HipaaPolicyRequest extends Request<HipaaPolicy> {

	private final User user;
	private final RequestCallbacks.Callback<HipaaPolicy> callback;

	public HipaaPolicyRequest(Context context, User user, RequestCallbacks.Callback<HipaaPolicy> callback) {
		// api_base_url must end with a slash, since "hipaa" is appended directly. The null error
		// listener is never called, because deliverError is overridden.
		super(Method.GET, context.getString(R.string.api_base_url) + "hipaa", null);
		this.user = user;
		this.callback = callback;
	}

	@Override public Map<String, String> getHeaders() {
		// The token is the entire header value, with no scheme prefix, so user must be non-null.
		return Collections.singletonMap("Authorization", user.getToken());
	}

	@Override protected Response<HipaaPolicy> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is always decoded as UTF-8, whatever the headers say. A missing title or
			// content key throws JSONException, which becomes a ParseError.
			JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
			HipaaPolicy policy = new HipaaPolicy(json.getString("title"), json.getString("content"));
			// parseCacheHeaders lets Volley cache the answer according to the server's cache
			// headers.
			return Response.success(policy, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override protected VolleyError parseNetworkError(VolleyError error) {
		// networkResponse is null when no HTTP answer arrived, such as on a refused connection;
		// such errors pass through unchanged.
		if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			return new RxUserTokenExpiredException(error.networkResponse);
		}
		return error;
	}

	@Override protected void deliverResponse(HipaaPolicy response) {
		callback.onSuccess(response);
	}

	@Override public void deliverError(VolleyError error) {
		callback.onError(error);
	}
}
