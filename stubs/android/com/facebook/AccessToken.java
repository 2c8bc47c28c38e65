// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
// A test or a try signs a user in with setCurrentAccessToken.
package com.facebook;

import java.util.Date;

public final class AccessToken {
	private static AccessToken currentAccessToken;
	
	private final String userId;
	private final String name;
	private final String email;
	private final Date expires;
	
	public AccessToken(String userId, String name, String email, Date expires) {
		this.userId = userId;
		this.name = name;
		this.email = email;
		this.expires = expires;
	}
	
	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}
	
	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}
	
	public boolean isExpired() {
		return new Date().after(expires);
	}
	
	public String getUserId() {
		return userId;
	}
	
	String getName() {
		return name;
	}
	
	String getEmail() {
		return email;
	}
}
