// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
// The "me" request answers id, name and email of the token's user, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}
	
	private final AccessToken accessToken;
	private final GraphJSONObjectCallback callback;
	
	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}
	
	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}
	
	// the stand-in answers id, name and email whatever fields are asked for
	public void setParameters(Bundle parameters) {
	}
	
	/**
	 * No request is sent and nothing can fail here, so the callback never gets the null object or
	 * error response the SDK can give.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = new JSONObject();
				try {
					me.put("id", accessToken.getUserId());
					me.put("name", accessToken.getName());
					me.put("email", accessToken.getEmail());
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				callback.onCompleted(me, new GraphResponse());
			}
		});
	}
}
