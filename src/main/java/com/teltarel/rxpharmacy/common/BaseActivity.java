/*
 * Common screen setup: onCreate inflates the subclass's layout, finds the view with id toolbar in
 * it and installs that view as the support action bar, which setToolbarTitle then relies on.
 */
package com.teltarel.rxpharmacy.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teltarel.a1569603147.R;

/**
 * Base of every screen: sets the layout given by the subclass and uses its toolbar as the action
 * bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected Context context;
	protected Toolbar toolbar;

	protected abstract int getLayoutId();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getLayoutId());
		// Must run after setContentView, because findViewById searches the layout just set; the
		// layout from getLayoutId has to contain R.id.toolbar.
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	protected void setToolbarTitle(int titleId) {
		// Only works after onCreate has called setSupportActionBar; before that there is no action
		// bar to title.
		getSupportActionBar().setTitle(titleId);
	}
}
