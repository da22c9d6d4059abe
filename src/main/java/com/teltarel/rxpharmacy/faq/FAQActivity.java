/*
 * A static screen: getLayoutId hands BaseActivity the FAQ layout, and onCreate, after the base
 * setup, only sets the toolbar title; nothing is loaded.
 */
package com.teltarel.rxpharmacy.faq;

import android.os.Bundle;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.BaseActivity;

/**
 * Frequently asked questions; the content comes from the layout.
 */
public class FAQActivity extends BaseActivity {

	@Override protected int getLayoutId() {
		return R.layout.activity_faq;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.faq_title);
	}
}
