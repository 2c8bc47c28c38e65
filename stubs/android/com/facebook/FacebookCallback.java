// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);
	
	void onCancel();
	
	void onError(FacebookException error);
}
