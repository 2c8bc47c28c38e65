// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private final AccessToken accessToken;
	
	/**
	 * The SDK's result also carries the granted and denied permissions.
	 */
	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
	
	public AccessToken getAccessToken() {
		return accessToken;
	}
}
