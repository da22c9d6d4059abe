/*
 * Names of user actions passed to AnalyticsTracker.trackEvent, logged by constant name.
 */
package com.teltarel.rxpharmacy.tracking.model;

public enum TrackingEvent {
	SETTINGS_PRIVACY_POLICY,
	SETTINGS_SIGN_OUT
}
