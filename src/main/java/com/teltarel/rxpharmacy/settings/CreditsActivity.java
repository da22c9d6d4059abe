/*
 * Shows a static credits layout under a credits toolbar title, and reports the credits page to
 * analytics on every resume. It keeps no state and handles no input of its own.
 */
package com.teltarel.rxpharmacy.settings;

import android.os.Bundle;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.BaseActivity;
import com.teltarel.rxpharmacy.tracking.AnalyticsTracker;
import com.teltarel.rxpharmacy.tracking.model.TrackingPage;

/**
 * Activity that displays the application's credits.
 */
public class CreditsActivity extends BaseActivity {

	@Override protected int getLayoutId() {
		return R.layout.activity_credits;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.credits);
	}

	@Override protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackPage(TrackingPage.PAGE_CREDITS);
	}
}
