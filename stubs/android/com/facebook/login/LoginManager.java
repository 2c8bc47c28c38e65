// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	
	public static LoginManager getInstance() {
		return instance;
	}
	
	/**
	 * Clears only the token here; the SDK also clears the current profile.
	 */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
