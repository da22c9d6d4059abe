/*
 * Immutable pair of email and API token. The token is what HipaaPolicyRequest sends as the whole
 * Authorization header value.
 */
package com.teltarel.rxpharmacy.model;

import java.io.Serializable;

/**
 * The signed-in user, as the screens see it. Serializable so it can travel in an intent.
 */
public class User implements Serializable {

	private final String email;
	private final String token;

	public User(String email, String token) {
		this.email = email;
		this.token = token;
	}

	public String getEmail() {
		return email;
	}

	public String getToken() {
		return token;
	}
}
