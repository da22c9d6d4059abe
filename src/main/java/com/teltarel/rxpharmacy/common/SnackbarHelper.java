/*
 * Static helpers that show snackbars anchored on a given view. One keeps a long-lived loading
 * snackbar that the caller stores and passes back, either to reuse it or to dismiss it. The other
 * shows a one-off error snackbar.
 */
package com.teltarel.rxpharmacy.common;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

	/**
	 * Shows an indefinite snackbar with the message, keeping the given one when it is already
	 * shown, and returns it. With shouldShow false the given snackbar is dismissed and null is
	 * returned.
	 */
	public static Snackbar showLoading(Activity activity, View view, int messageId, Snackbar snackbar,
			boolean shouldShow) {
		// On the hide path the caller should store the returned null, so the next show call builds
		// a fresh snackbar.
		if (!shouldShow) {
			if (snackbar != null) { snackbar.dismiss(); }
			return null;
		}
		// Reusing the shown snackbar avoids stacking a second one, but messageId is not reapplied,
		// so it keeps its old text.
		if (snackbar != null && snackbar.isShown()) { return snackbar; }
		Snackbar ret = Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE);
		ret.show();
		return ret;
	}

	public static void showError(Activity activity, View view, int messageId) {
		Snackbar.make(view, messageId, Snackbar.LENGTH_LONG).show();
	}
}
