/*
 * Immutable value pairing the policy title with its HTML body; HipaaPolicyRequest builds it from
 * the hipaa response.
 */
package com.teltarel.rxpharmacy.model;

public class HipaaPolicy {

	private final String title;
	private final String content;

	public HipaaPolicy(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The policy as HTML.
	 */
	public String getContent() {
		return content;
	}
}
