/*
 * Shows the About screen, with version and build labels filled from fixed values and the server
 * environment label hidden. The credits button takes the stored background color when one is set,
 * and tapping it opens CreditsActivity. Each resume reports the About page to analytics.
 */
package com.teltarel.rxpharmacy.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.AppPreferences;
import com.teltarel.rxpharmacy.common.BaseActivity;
import com.teltarel.rxpharmacy.tracking.AnalyticsTracker;
import com.teltarel.rxpharmacy.tracking.model.TrackingPage;

public class AboutActivity extends BaseActivity {

	private View creditsButton;

	/**
	 * Reads the optional color from AppPreferences. A null value leaves the button with its layout
	 * background. It must run after creditsButton is assigned in onCreate, or the field is still
	 * null when it is used.
	 */
	private void applyBackgroundColor() {
		AppPreferences pref = AppPreferences.getInstance();
		Integer bgColor = pref.getBackgroundColor();
		if (bgColor == null) // no custom background color configured
        { return; }
		// apply the configured background color to the credits button
        creditsButton.setBackgroundColor(bgColor);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.about_title);
		creditsButton = findViewById(R.id.credits_button);
        TextView versionName = findViewById(R.id.version_name);
        TextView buildNumber = findViewById(R.id.version_code);
        TextView serverEnvironment = findViewById(R.id.server_environment);
		// Called after all the view lookups, so creditsButton is already set.
		applyBackgroundColor();
		// Set the version name label
        versionName.setText(getResources().getString(R.string.version_name_label, "3.8.1"));

		// Set the build number label
        buildNumber.setText(getResources().getString(R.string.build_number_label, 20201104));

		// The server environment label is always hidden
        serverEnvironment.setVisibility(View.GONE);

		creditsButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				startActivity(new Intent(AboutActivity.this, CreditsActivity.class));
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackPage(TrackingPage.PAGE_ABOUT);
	}
}
