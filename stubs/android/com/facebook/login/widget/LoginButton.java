// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
// A click signs in the user of the current access token: onSuccess, or onCancel when nobody is signed in.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
	private FacebookCallback<LoginResult> callback;
	
	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AccessToken accessToken = AccessToken.getCurrentAccessToken();
				if(callback == null)
					return;
				if(accessToken == null)
					callback.onCancel();
				else
					callback.onSuccess(new LoginResult(accessToken));
			}
		});
	}
	
	public void setReadPermissions(String... permissions) {
	}
	
	/**
	 * The callbackManager is ignored: in the SDK the login result reaches this callback only
	 * through it, from the activity's onActivityResult.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}
}
