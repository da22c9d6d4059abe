/*
 * Immutable holder built by UserLoader. Either field may be null, the pharmacy whenever none is
 * current, so readers must check both.
 */
package com.teltarel.rxpharmacy.model;

/**
 * What UserLoader delivers: the user (null for a guest) and the current pharmacy.
 */
public class UserData {

	private final User user;
	private final Pharmacy pharmacy;

	public UserData(User user, Pharmacy pharmacy) {
		this.user = user;
		this.pharmacy = pharmacy;
	}

	public User getUser() {
		return user;
	}

	public Pharmacy getPharmacy() {
		return pharmacy;
	}
}
