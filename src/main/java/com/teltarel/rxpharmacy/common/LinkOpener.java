/*
 * Static helpers: one sends a view intent for a URL string to whichever activity handles it, and
 * the other treats null and empty collections alike.
 */
package com.teltarel.rxpharmacy.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Collection;

public class LinkOpener {

	public static void openUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
