// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	/**
	 * Does nothing here, unlike the SDK, which reads its settings from the manifest.
	 */
	public static void sdkInitialize(Context applicationContext) {
	}
}
