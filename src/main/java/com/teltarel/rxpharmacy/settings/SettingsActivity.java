/*
 * Builds the settings menu. onCreate wires each row to a screen, dialog, web link or system
 * intent, then starts a loader whose result fills the user and pharmacy fields. Those fields
 * decide the rest: the HIPAA and sign-out rows show only for a loaded user, the HIPAA request is
 * built from that user, and the support email adds the pharmacy identifier and email when present.
 * The HIPAA policy is fetched through NetworkQueue, cached after the first success, and shown in
 * the same HTML dialog layout the terms of service use. The task, snackbar and dialog fields
 * double as guards against repeated taps.
 */
package com.teltarel.rxpharmacy.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.android.volley.VolleyError;
import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.BaseActivity;
import com.teltarel.rxpharmacy.common.LinkOpener;
import com.teltarel.rxpharmacy.common.SnackbarHelper;
import com.teltarel.rxpharmacy.model.HipaaPolicy;
import com.teltarel.rxpharmacy.model.Pharmacy;
import com.teltarel.rxpharmacy.model.User;
import com.teltarel.rxpharmacy.model.UserData;
import com.teltarel.rxpharmacy.db.asynctask.SignOutTask;
import com.teltarel.rxpharmacy.db.loader.UserLoader;
import com.teltarel.rxpharmacy.faq.FAQActivity;
import com.teltarel.rxpharmacy.location.LocationActivity;
import com.teltarel.rxpharmacy.network.RxUserTokenExpiredException;
import com.teltarel.rxpharmacy.network.NetworkQueue;
import com.teltarel.rxpharmacy.network.HipaaPolicyRequest;
import com.teltarel.rxpharmacy.network.RequestCallbacks;
import com.teltarel.rxpharmacy.registration.RegistrationActivity;
import com.teltarel.rxpharmacy.tracking.AnalyticsTracker;
import com.teltarel.rxpharmacy.tracking.model.TrackingEvent;
import com.teltarel.rxpharmacy.tracking.model.TrackingPage;
import com.google.android.material.snackbar.Snackbar;

/**
 * The settings activity which gives access to account info, the HIPAA policy, terms of service,
 * privacy policy, support, and sign out.
 */
public class SettingsActivity extends BaseActivity {

	/**
	 * Null until the loader delivers data, and null again for a guest. Handlers treat null as
	 * signed out.
	 */
	private User user;
	private Pharmacy pharmacy;
	/**
	 * Once set, it is never cleared in this class, so sign-out can start at most once per activity
	 * instance.
	 */
	private SignOutTask signOutTask;

	private View signOutRow;
	private View hipaaRow;
	private View notificationsRow;
	/**
	 * Passed back into SnackbarHelper on each call. While it is shown, fetchHipaaPolicy treats a
	 * request as in flight.
	 */
	private Snackbar loadingSnackbar;
	/**
	 * Holds the first successful response, so later taps reopen the dialog without a network call.
	 */
	private HipaaPolicy hipaaPolicy;
	/**
	 * Non-null while the HIPAA dialog is up. It is cleared by Done or cancel so a fresh dialog can
	 * be built on the next tap.
	 */
	private AlertDialog hipaaDialog;
	private TextView notificationsSubtitle;
	/**
	 * Follows the same set-and-clear cycle as hipaaDialog, for the terms of service dialog.
	 */
	private AlertDialog termsDialog;

	@Override protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.settings_title);

		final View accountRow = findViewById(R.id.account_info_row);
		final View aboutRow = findViewById(R.id.about_row);
		final View termsRow = findViewById(R.id.terms_of_service);
		final View privacyRow = findViewById(R.id.privacy);
		final View locationsRow = findViewById(R.id.locations_row);
		signOutRow = findViewById(R.id.sign_out_row);
		final View supportRow = findViewById(R.id.contact_support_row);
		final View faqRow = findViewById(R.id.faq_row);
		final View reviewRow = findViewById(R.id.app_review_row);
		hipaaRow = findViewById(R.id.hippa);
		notificationsRow = findViewById(R.id.notifications_row);
		notificationsSubtitle = findViewById(R.id.notifications_subtitle);

		// The row is hidden below Android O, where the target settings screen does not exist.
		// openNotificationSettings repeats the check.
		notificationsRow.setVisibility(areNotificationsSupported() ? View.VISIBLE : View.GONE);
		String name = context.getString(R.string.app_name);
		// The subtitle becomes visible only when the app name resource is non-empty, with that
		// name filled into the format string. Otherwise it keeps its layout visibility.
		if (!TextUtils.isEmpty(name)) {
			String notificationsText = context.getString(R.string.notification_settings_subtitle, name);
			notificationsSubtitle.setText(notificationsText);
			notificationsSubtitle.setVisibility(View.VISIBLE);
		}

		notificationsRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				openNotificationSettings();
			}
		});

		accountRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Passes the current user, which is null before the loader finishes or for a
				// guest.
				RegistrationActivity.start(SettingsActivity.this, user);
			}
		});

		aboutRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
			}
		});
		termsRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				showTermsOfService();
			}
		});

		privacyRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AnalyticsTracker.getInstance().trackEvent(TrackingEvent.SETTINGS_PRIVACY_POLICY);
				String privacyUrl = getString(R.string.privacy_policy_url);
				LinkOpener.openUrl(SettingsActivity.this, privacyUrl);
			}
		});
		locationsRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, LocationActivity.class));
			}
		});
		signOutRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AnalyticsTracker.getInstance().trackEvent(TrackingEvent.SETTINGS_SIGN_OUT);
				// Ignore repeated taps while a sign out is already in progress.
				if (signOutTask != null) { return; }
				// Start the sign out task.
				signOutTask = new SignOutTask(getApplicationContext(), new SignOutTask.SignOutListener() {
					@Override public void onSignedOut() {
						// Signed out, close this activity.
						finish();
					}
				});
				// The listener closes this activity when sign-out completes. It holds the
				// application context, not this activity.
				signOutTask.execute();
			}
		});

		hipaaRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				fetchHipaaPolicy();
			}
		});

		supportRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				sendSupportEmail();
			}
		});

		faqRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, FAQActivity.class));
			}
		});

		reviewRow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				openMarketListing();
			}
		});

		// Id 0 is the only loader here. initLoader reuses an existing loader across configuration
		// changes, so onLoadFinished can fire again with the same data. Until the first result
		// arrives, the HIPAA and sign-out rows keep their layout visibility.
		getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<UserData>() {
			@Override public Loader<UserData> onCreateLoader(int id, Bundle args) {
				return new UserLoader(getApplicationContext());
			}

			@Override public void onLoadFinished(Loader<UserData> loader, UserData data) {
				// A null result is treated as a guest: both fields clear, and the HIPAA and
				// sign-out rows are hidden.
				user = (data == null) ? null : data.getUser();
				pharmacy = (data != null) ? data.getPharmacy() : null;
				hipaaRow.setVisibility((user == null) ? View.GONE : View.VISIBLE);
				signOutRow.setVisibility((user != null) ? View.VISIBLE : View.GONE);
			}

			@Override public void onLoaderReset(Loader<UserData> loader) {}
		});

		toolbar.setNavigationIcon(R.drawable.vector_icon_back_arrow_white);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Produces the plain-text body of the support email. It writes one "Label: value" line each
	 * for the API version, package, version name, build number, maker, model and SDK level.
	 * Pharmacy identifier and email lines follow only when those objects are loaded. For example,
	 * a guest with no pharmacy on SDK 29 gets "Android OS Version: 29" followed directly by "User
	 * State: Guest".
	 */
	private String buildSupportInfo() {
		StringBuilder builder = new StringBuilder();

		builder.append("RX API Version: " + getString(R.string.rx_api_version) + "\n");
		builder.append("Package Name: com.teltarel.a1569603147\n");
		builder.append("Version Name: 3.8.1\n");
		builder.append("Build Number: 20201104\n");
		builder.append("Device Manufacturer: " + Build.MANUFACTURER + "\n");
		builder.append("Device Model: " + Build.MODEL + "\n");
		builder.append("Android OS Version: " + Build.VERSION.SDK_INT + "\n");

		if (pharmacy != null) {
			builder.append("Pharmacy Identifier: " + pharmacy.getIdentifier() + "\n");
		}

		if (user != null) {
			builder.append("Email: " + user.getEmail() + "\n");
		}

		// The state follows only from user being null, not from pharmacy.
		String userState = user != null ? "Logged In" : "Guest";
		// The three newlines end this line and add two empty lines after it.
		builder.append("User State: " + userState + "\n\n\n");

		return builder.toString();
	}

	/**
	 * Opens the store listing through a market URI for the hard-coded package name. The intent
	 * names no app, so the system resolves the handler.
	 */
	private void openMarketListing() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		final String pkgName = "com.teltarel.a1569603147";
		intent.setData(Uri.parse("market://details?id=" + pkgName));
		startActivity(intent);
	}

	private void sendSupportEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@app.example"});
		// With an app name of X, the subject reads "Android Support Inquiry | X".
		intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Android Support Inquiry | %s", getString(R.string.app_name)));
		intent.putExtra(Intent.EXTRA_TEXT, buildSupportInfo());
		// Goes through a chooser, so the user picks which app sends the message.
		startActivity(Intent.createChooser(intent, getString(R.string.contact_us_send_email_chooser_title)));
	}

	/**
	 * InlinedApi is suppressed because the O-only constants below are reached only after the
	 * version check.
	 */
	@SuppressLint("InlinedApi")
	private void openNotificationSettings() {
		if (!areNotificationsSupported()) {
			// the app notification settings screen is not available on this OS version
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		// NEW_TASK starts the system settings screen in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Selects this app's notification page by package name.
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
		startActivity(intent);
	}

	/**
	 * Passes the previous snackbar in and keeps what comes back, so the show and hide calls act on
	 * the same snackbar.
	 */
	private void showHipaaLoading(boolean shouldShow) {
		loadingSnackbar = SnackbarHelper.showLoading(this, hipaaRow, R.string.loading_hipaa_policy,
				loadingSnackbar, shouldShow);
	}

	/**
	 * Runs four guards before any network work, in this order: no user, dialog already showing,
	 * cached policy, request in flight. A tap therefore leads to at most one dialog or one pending
	 * request.
	 */
	private void fetchHipaaPolicy() {
		// If we are not logged in, then do nothing. Just sanity checking.
		if (user == null) { return; }

		if (hipaaDialog != null && hipaaDialog.isShowing()) {
			// dialog is already visible do not show it again
			return;
		}
		if (hipaaPolicy != null) {
			// the policy has already been downloaded so just show the cached version
			showHipaaDialog(hipaaPolicy);
			return;
		}

		// a request is already loading
		if (loadingSnackbar != null && loadingSnackbar.isShown()) {
			return;
		}

		// Show the loading spinner
		showHipaaLoading(true);

		// Fetch the HIPAA policy from the API
		HipaaPolicyRequest request = new HipaaPolicyRequest(this, user, new RequestCallbacks.Callback<HipaaPolicy>() {
			@Override public void onError(VolleyError error) {
				showHipaaLoading(false);
				// Show an error to the user unless the user token expired
				if (!(error instanceof RxUserTokenExpiredException)) {
					SnackbarHelper.showError(SettingsActivity.this, hipaaRow, R.string.show_hippa_network_error);
				}
			}

			@Override public void onSuccess(HipaaPolicy policy) {
				showHipaaLoading(false);
				// Cached before display, so later taps skip the network.
				hipaaPolicy = policy;
				showHipaaDialog(policy);
			}
		});
		NetworkQueue.getInstance().add(context, request);
	}

	/**
	 * Display the policy in a scrollable modal dialog.
	 *
	 * @param policy The policy to display.
	 */
	private void showHipaaDialog(HipaaPolicy policy) {
		// isFinishing stops a response that arrives while the activity is closing from building a
		// dialog.
		if (policy == null || isFinishing()) {
			// sanity checking
			return;
		}
		if (hipaaDialog != null && hipaaDialog.isShowing()) {
			// just in case of double call timing we won't show it twice
			return;
		}
		AlertDialog.Builder builder =
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
		// Initialize the dialog with the message from the HIPAA policy
		View rootView = getLayoutInflater().inflate(R.layout.html_dialog, null);
		TextView title = rootView.findViewById(R.id.title);
		TextView body = rootView.findViewById(R.id.body);
		title.setText(policy.getTitle());
		// The policy content is treated as HTML and rendered as styled text.
		body.setText(Html.fromHtml(policy.getContent()));
		builder.setView(rootView);
		// Done and cancel both clear hipaaDialog, which lets the next call pass the showing check.
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				hipaaDialog = null;
			}
		});
		hipaaDialog = builder.create();
		// Requested after create and before show, since window features must be set before the
		// content is displayed. The layout supplies its own title view.
		hipaaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		hipaaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialogInterface) {
				hipaaDialog = null;
			}
		});
		hipaaDialog.show();

		// Log an analytics event.
		AnalyticsTracker.getInstance().trackPage(TrackingPage.PAGE_SETTINGS_HIPAA);
	}

	/**
	 * On levels below this, the notifications row stays hidden and openNotificationSettings
	 * returns early.
	 */
	private boolean areNotificationsSupported() {
		// the app notification settings screen is only available on Android O and above
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Mirrors showHipaaDialog but needs no user or network, because the title and HTML body come
	 * from string resources.
	 */
	private void showTermsOfService() {
		if (isFinishing()) {
			// sanity checking
			return;
		}
		if (termsDialog != null && termsDialog.isShowing()) {
			// just in case of double call timing we won't show it twice
			return;
		}
		AlertDialog.Builder builder =
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
		// Initialize the dialog with the terms of service text
		View rootView = getLayoutInflater().inflate(R.layout.html_dialog, null);
		TextView title = rootView.findViewById(R.id.title);
		TextView body = rootView.findViewById(R.id.body);
		title.setText(R.string.terms_of_service_dialog_title);
		// The HTML string is read through the application context of the inflated view.
		body.setText(Html.fromHtml(rootView.getContext().getApplicationContext().getString(R.string.terms_of_service_html)));
		builder.setView(rootView);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				termsDialog = null;
			}
		});
		termsDialog = builder.create();
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialogInterface) {
				termsDialog = null;
			}
		});
		termsDialog.show();

		// Log an analytics event.
		AnalyticsTracker.getInstance().trackPage(TrackingPage.PAGE_SETTINGS_TERMS_OF_SERVICE);
	}

	@Override protected void onResume() {
		super.onResume();
		// Fires on every return to the foreground, including coming back from About, FAQ or other
		// screens opened from this one.
		AnalyticsTracker.getInstance().trackPage(TrackingPage.PAGE_SETTINGS);
	}
}
