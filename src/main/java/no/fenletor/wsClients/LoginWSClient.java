/*
 * Sends a login request with identity, credential, service, social uid and merge flag, and passes
 * the reply to the login activity. The constructor stores the fields, builds the request
 * parameters and clears the WebView cookies. ConnectComplete then reads the result map and takes
 * one of three paths: a merge or confirm step, a successful login that saves the profile, or a
 * failure.
 */
package no.fenletor.wsClients;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import net.fenletor.customUtility.CustomSharedPreferences;

import no.fenletor.razortime.LoginActivity2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginWSClient extends wsclient{
	/**
	 * Static, so every instance reports to the activity and context of the most recently
	 * constructed client.
	 */
	private static LoginActivity2 	loginActivity;
	private static Context			loginContext;
	
	private String email;
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	private String password;
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	private String service;
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	
	private String social_uid;
	public String getSocial_uid() {
		return social_uid;
	}
	public void setSocial_uid(String social_uid) {
		this.social_uid = social_uid;
	}
	
	private String merge;
	public String getMerge() {
		return merge;
	}
	public void setMerge(String merge) {
		this.merge = merge;
	}
	
	public LoginWSClient(LoginActivity2 _loginActivity, Context _loginContext, String loginWSURL, String email, String password, String service, String social_uid, String merge){
		setUrlStr(loginWSURL);
		setEmail(email);
		setPassword(password);
		setService(service);
		setSocial_uid(social_uid);
		setMerge(merge);
		
		loginActivity = _loginActivity;
		loginContext = _loginContext;
        
        List<NameValuePair> _params = new ArrayList<NameValuePair>();
        _params.add(new BasicNameValuePair("identity", email));
        _params.add(new BasicNameValuePair("credential", password));
        _params.add(new BasicNameValuePair("service", service));
        _params.add(new BasicNameValuePair("uid", social_uid));
        _params.add(new BasicNameValuePair("merge", merge));

        setParams(_params);
        
		// All WebView cookies are removed while the client is built, so no earlier cookie remains
		// in the WebView cookie store for this login.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	
	@Override
    public void ConnectComplete(Boolean valid) {

		// A true merge_require or confirm_create entry takes priority over valid, and both report
		// loginComplete(false, true) whatever valid is.
		String merge_require = resultMap.get("merge_require");
		if(merge_require != null && merge_require.equals("true")){
			loginActivity.loginComplete(false, true);
		}
		else{
			String confirm_create = resultMap.get("confirm_create");
			if(confirm_create != null && confirm_create.equals("true")){
				loginActivity.loginComplete(false, true);
			}
			else{
		        if(valid)
		        {
		        	// Only on a valid login are the credentials, plus display_name and image from
		        	// the reply, saved to the user profile, and this happens before the activity
		        	// is told.
		        	CustomSharedPreferences cSharedPrefs = new CustomSharedPreferences(loginContext);
		        	
		        	cSharedPrefs.setUserProfile(email, password, service, resultMap.get("display_name"), resultMap.get("image"));
		        	
		        	loginActivity.loginComplete(valid, false);
		        }
		        else
		        {
		        	loginActivity.loginComplete(valid, false);
		        }
			}
		}
  	}
}
