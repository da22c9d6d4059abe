/*
 * Entry is through start, which puts the User into the intent as a Serializable extra under
 * EXTRA_USER. onCreate reads it back under that key and shows its email. A null user is allowed
 * and selects the guest text.
 */
package com.teltarel.rxpharmacy.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.BaseActivity;
import com.teltarel.rxpharmacy.model.User;

/**
 * Shows the account of the user it was started with, or that the user is a guest.
 */
public class RegistrationActivity extends BaseActivity {

	private static final String EXTRA_USER = "user";

	public static void start(Context context, User user) {
		Intent intent = new Intent(context, RegistrationActivity.class);
		intent.putExtra(EXTRA_USER, user);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_registration;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.account_info);
		User user = (User) getIntent().getSerializableExtra(EXTRA_USER);
		TextView email = findViewById(R.id.account_email);
		// The user is also null when the activity is started without the extra, that is, not
		// through start.
		if (user == null) {
			email.setText(R.string.guest_user);
		} else {
			email.setText(user.getEmail());
		}
	}
}
