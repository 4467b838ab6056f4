package com.belrozo.videobox.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Uri handler of an activity.
 */
public interface ActivityUriHandler {
	/**
	 * Implementations get the activity along with the uri and report the outcome as a boolean.
	 */
	boolean handleUri(Activity act, Uri uri);
}
