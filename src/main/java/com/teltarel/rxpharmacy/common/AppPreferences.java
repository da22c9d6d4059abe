/*
 * Process-wide holder for two nullable colour values, shared through one eagerly created instance;
 * the setters store them and the getter reads back the primary one.
 */
package com.teltarel.rxpharmacy.common;

/**
 * The current pharmacy's colours, held in memory; ColorLoader fills them in.
 */
public class AppPreferences {

	/**
	 * Created when the class loads, so getInstance never returns null and every caller sees the
	 * same colours.
	 */
	private static final AppPreferences instance = new AppPreferences();

	private Integer primaryColor;
	private Integer secondaryColor;

	public static AppPreferences getInstance() {
		return instance;
	}

	public void setPrimaryColor(Integer primaryColor) {
		this.primaryColor = primaryColor;
	}

	public void setSecondaryColor(Integer secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	/**
	 * The primary colour, or null until one is stored.
	 */
	public Integer getBackgroundColor() {
		return primaryColor;
	}
}
