/*
 * Immutable model-side pharmacy reference holding only the identifier copied from the stored
 * pharmacy's id.
 */
package com.teltarel.rxpharmacy.model;

public class Pharmacy {

	private final String identifier;

	public Pharmacy(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
