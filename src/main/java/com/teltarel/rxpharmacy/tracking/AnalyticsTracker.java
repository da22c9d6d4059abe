// Stand-in for the analytics service, which cannot be had here (see README).
package com.teltarel.rxpharmacy.tracking;

import android.util.Log;

import com.teltarel.rxpharmacy.tracking.model.TrackingEvent;
import com.teltarel.rxpharmacy.tracking.model.TrackingPage;

/**
 * Logs each page and event in place of sending them.
 */
public class AnalyticsTracker {

	private static final String TAG = "AnalyticsTracker";
	/**
	 * Eager singleton with no state, so all callers share this one instance.
	 */
	private static final AnalyticsTracker instance = new AnalyticsTracker();

	public static AnalyticsTracker getInstance() {
		return instance;
	}

	public void trackPage(TrackingPage page) {
		// Only the constant's name is logged, at info level, for example "page PAGE_SETTINGS"; a
		// null page throws NullPointerException.
		Log.i(TAG, "page " + page.name());
	}

	public void trackEvent(TrackingEvent event) {
		Log.i(TAG, "event " + event.name());
	}
}
