/*
 * Robolectric shadow of a class named by string and marked outside the public SDK; its static
 * intent check is replaced and answers false for any arguments.
 */
package no.fenletor.razortime.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// no SDK sandbox under Robolectric: a tab's activity intent is never a sandbox one
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxShadow {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
