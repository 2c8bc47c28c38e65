// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	class Factory {
		public static CallbackManager create() {
			// the stand-in's login button answers at once: no activity result to hand on
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
