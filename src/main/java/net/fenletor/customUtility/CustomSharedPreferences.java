/*
 * Keeps the signed-in user's profile and a location opt-out flag in a private preferences file,
 * wrapped in ObscuredSharedPreferences so every read and write goes through that wrapper.
 * setUserProfile writes the fields, the getters read them back with null as the default, and
 * removeUserProfile clears them; other code treats the cleared state as logged out. Booleans are
 * stored as the strings "true" and "false", not as preference booleans.
 */
package net.fenletor.customUtility;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomSharedPreferences {
	protected final SharedPreferences sharedPref;
	/**
	 * Static, so each new instance replaces the context shared by all instances.
	 */
	protected static Context mContext;
	
	public CustomSharedPreferences(Context _mContext){
		mContext = _mContext;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("RazorTimeSharePrefs", Context.MODE_PRIVATE);
		sharedPref = new ObscuredSharedPreferences(mContext,sharedPreferences);
	}
	
	/**
	 * Email is always written, even when null. A null password or service keeps the earlier stored
	 * value, but a null display name or image removes the entry. Each field is its own synchronous
	 * commit.
	 */
	public void setUserProfile(String email, String password, String service, String display_name, String image){
		sharedPref.edit().putString("email", email).commit();
		if(password!=null)
			sharedPref.edit().putString("password", password).commit();
		if(service!=null)
			sharedPref.edit().putString("service", service).commit();
		if(display_name!=null)
			sharedPref.edit().putString("display_name", display_name).commit();
		else
			sharedPref.edit().remove("display_name").commit();		
		if(image!=null)
			sharedPref.edit().putString("image", image).commit();
		else
			sharedPref.edit().remove("image").commit();
	}
	
	public String getEmail(){
		return sharedPref.getString("email", null);
	}
	
	public String getPassword(){
		return sharedPref.getString("password", null);
	}
	
	public String getService(){
		return sharedPref.getString("service", null);
	}
	
	public String getDisplayName(){
		return sharedPref.getString("display_name", null);
	}
	
	public String getImage(){
		return sharedPref.getString("image", null);
	}
	
	public void removeUserProfile(){
		sharedPref.edit().remove("email").commit();
		sharedPref.edit().remove("password").commit();
		sharedPref.edit().remove("service").commit();
		sharedPref.edit().remove("display_name").commit();
		sharedPref.edit().remove("image").commit();
		
	}
	
	/**
	 * Any stored value other than exactly "true", including a missing key, yields false.
	 */
	public Boolean getUserNotAllowLocation(){
		if("true".equals(sharedPref.getString("notAllowedLocation", null)))
			return true;
		else
			return false;
	}
	
	public void setUserNotAllowLocation(Boolean notAllowed){
		if(notAllowed)
			sharedPref.edit().putString("notAllowedLocation", "true").commit();
		else
			sharedPref.edit().putString("notAllowedLocation", "false").commit();
	}
	
	public void setService(String service){
		sharedPref.edit().putString("service", service).commit();
	}

}
