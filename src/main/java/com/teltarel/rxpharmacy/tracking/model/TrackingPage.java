/*
 * Screens reported to AnalyticsTracker.trackPage; each constant's name is what gets logged.
 */
package com.teltarel.rxpharmacy.tracking.model;

public enum TrackingPage {
	PAGE_SETTINGS,
	PAGE_SETTINGS_HIPAA,
	PAGE_SETTINGS_TERMS_OF_SERVICE,
	PAGE_ABOUT,
	PAGE_CREDITS
}
