/*
 * Signs the user in by email and password or through Facebook, and on start tries an automatic
 * sign-in from the stored profile. Every path builds a LoginWSClient with this activity as the
 * callback target. loginComplete then dismisses the shared loading dialog and does one of three
 * things: opens MainViewActivity, shows a notice, or clears the stored profile and the Facebook
 * session. The dialog, dialog manager and Facebook objects are static fields, so the code that ran
 * last owns them. The Facebook SDK is initialized before setContentView because the layout
 * contains its LoginButton.
 */
package no.fenletor.razortime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidhive.ConnectionDetector;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.net.MalformedURLException;

import net.fenletor.customUtility.CustomAlertDialogManager;
import net.fenletor.customUtility.CustomSharedPreferences;

import no.fenletor.wsClients.LoginWSClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity2 extends Activity {

	private static String TAG = "LoginActivity2";
	
	/**
	 * Shared by manual login, auto-login and loginComplete; loginComplete dismisses whichever
	 * dialog was stored last.
	 */
	private static AlertDialog aDialog;
	private static Intent mainActivity;
	private static CustomAlertDialogManager customAlertMgr;
	
	private static LoginButton fbLoginButton;
	private static ProfileTracker fbprofileTracker;
    private static CallbackManager fbcallbackManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.activity_login2);
		
		CookieSyncManager.createInstance(this);
		
		addListenerOnButton();
		
		// Auto-login runs only when connected. It may hide the form, or open WelcomeActivity and
		// finish this one, before the Facebook button below is set up.
		if(checkConnectivityProcess())
		      autoLoginProcess();
		
		// Facebook login START
		fbLoginButton = (LoginButton) findViewById(R.id.login_button);
        
		// Only the email read permission is requested; fbAfterFacebookLogin needs it to read the
		// email field.
		fbLoginButton.setReadPermissions("email");
		
		
        // onActivityResult forwards results to this same manager, which is how the callback below
        // gets called.
        fbcallbackManager = CallbackManager.Factory.create();
        fbLoginButton.registerCallback(fbcallbackManager,
            new FacebookCallback<LoginResult>() {
          
				@Override
			    public void onSuccess(LoginResult loginResult) {	
					// A Facebook success alone does not sign in; the app's login request is sent
					// only after the Graph request returns.
					fbAfterFacebookLogin(loginResult);
			    }          
			    @Override
			    public void onCancel() {
			    }          
			    @Override
			    public void onError(FacebookException exception) {
			    	Toast.makeText(LoginActivity2.this, "Somethings wrong. Please try again.", Toast.LENGTH_LONG).show();
			    }
		});
		// Facebook login END
		
	}

	@Override
	public void onBackPressed() {
	    // super.onBackPressed finishes this activity. The intent then brings back WelcomeActivity
	    // with CLEAR_TOP, which removes activities above it, and close_by records how it was
	    // reached.
	    super.onBackPressed();
	    
	    Intent intent = new Intent(this, WelcomeActivity.class);
	    intent.putExtra("close_by", "return_button");
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	    startActivity(intent);
	    finish();
	    
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}
	
	private void addListenerOnButton() {
		Button loginBtn = (Button) findViewById(R.id.loginButton);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog only warns and the handler goes on; checkConnectivityProcess below
				// keeps the request from being sent when offline.
				if (!checkConnectivity()){
        			showCustomDialog("No internet connection", "Please connect to the internet");
        		}
				EditText emailText = (EditText) findViewById(R.id.emailTextFeild);
				EditText passwordText = (EditText) findViewById(R.id.passwordTextField);
				
				// The trimmed email is written back into the field so the user sees what is sent;
				// the password is not trimmed.
				String email = emailText.getText().toString().trim();
				emailText.setText(email);
				String password = passwordText.getText().toString();
				
				// If either field is empty nothing is sent and no message is shown.
				if(checkConnectivityProcess() && email.length() > 0 && password.length() > 0) {
					customAlertMgr = new CustomAlertDialogManager();
					
					aDialog = customAlertMgr.produceLoadingDialog(LoginActivity2.this, "Logging in...");
					aDialog.show();
					
					String loginWSURL = getString(R.string.loginWSURL);
					// Service "self" marks an email and password login. The last two arguments are
					// empty here and carry the Facebook user id and "FALSE" in the Facebook paths.
					LoginWSClient loginWSClient = new LoginWSClient(LoginActivity2.this, LoginActivity2.this, loginWSURL, email, password, "self","","");
					try {
						loginWSClient.connect();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Handles the result of the login request. hasLoginCondition takes priority: when it is true
	 * the portal notice is shown and Facebook is signed out, even if loginStatus is true. A failed
	 * login also clears the stored profile, so the next start will not try auto-login again.
	 */
	public void loginComplete(boolean loginStatus, Boolean hasLoginCondition){
		
		if(aDialog != null)
			aDialog.dismiss();
		
		if(hasLoginCondition){
			showCustomDialog("Authentication notice", "Please go to portal.example, to complete your account login");
			LoginManager.getInstance().logOut();
		}else{
			if(loginStatus){
				//---add main activity---
				mainActivity = new Intent(this, MainViewActivity.class);
				startActivity(mainActivity);
				// Finishing removes the login screen, so back from MainViewActivity does not
				// return here.
				finish();
				
			}else{
				showCustomDialog("Authentication failed", "Please input correct username or password.");
				CustomSharedPreferences cSharedPrefers = new CustomSharedPreferences(this);
				cSharedPrefers.removeUserProfile();
				LoginManager.getInstance().logOut();
			}
		}
		
	}
	
	/**
	 * Does nothing when no email is stored. Otherwise it hides the form and the stored service
	 * picks the path. "self" sends the stored password again, "FACEBOOK" needs a current unexpired
	 * SDK token, and any other value, including none, clears the profile and opens
	 * WelcomeActivity.
	 */
	public void autoLoginProcess(){
		
		CustomSharedPreferences cSharedPrefers = new CustomSharedPreferences(this);
		
		if(cSharedPrefers.getEmail()!=null && !cSharedPrefers.getEmail().isEmpty()){
			RelativeLayout login2_layout = (RelativeLayout)findViewById(R.id.activity_login2_layout);
			login2_layout.setVisibility(View.INVISIBLE);
			
			String email = cSharedPrefers.getEmail();
			String service = "";
			
			
			if(cSharedPrefers.getService()!=null)
				service = cSharedPrefers.getService();
			
			CustomAlertDialogManager cdm = new CustomAlertDialogManager();
			// Created before the branches but shown only just before a request is sent.
			aDialog = cdm.producePleaseWaitDialog(this, "Authenticating", "Please wait");
			
			
			if(service.equals("self")){
				String password = cSharedPrefers.getPassword();
				if(password != null){
					String loginWSURL = getString(R.string.loginWSURL);
					LoginWSClient client = new LoginWSClient(LoginActivity2.this, LoginActivity2.this, loginWSURL, email, password, service, "","");
					aDialog.show();
					try {
						client.connect();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}else if(service.equals("FACEBOOK")){
				
				// Without an SDK session the stored Facebook profile cannot be reused, so it is
				// cleared and WelcomeActivity opens; return skips the rest of the method.
				if(AccessToken.getCurrentAccessToken()==null){
					cSharedPrefers.removeUserProfile();
					LoginManager.getInstance().logOut();
					
					Intent welcomeActivity = new Intent(this, WelcomeActivity.class);
					startActivity(welcomeActivity);
					finish();
					return;
				}
				
				
				AccessToken accessToken = AccessToken.getCurrentAccessToken();
				// logged in with a token that has not expired
				if(!accessToken.isExpired()){
					email = cSharedPrefers.getEmail();
					service = cSharedPrefers.getService();
					String uid = accessToken.getUserId();
					
					String loginWSURL = getString(R.string.loginWSURL);
					// Facebook logins send the literal "PASSWORD" as the password, with the
					// token's user id passed alongside.
					LoginWSClient client = new LoginWSClient(LoginActivity2.this, LoginActivity2.this, loginWSURL, email, "PASSWORD", service, uid, "FALSE");
					aDialog.show();
					try {
						client.connect();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}else{
					Log.i(TAG, "Facebook login is expired");
					showCustomDialog("Authentication", "Facebook Login is expire");
					cSharedPrefers.removeUserProfile();
					LoginManager.getInstance().logOut();
				}
			}else{
				cSharedPrefers.removeUserProfile();
				LoginManager.getInstance().logOut();
				
				Intent welcomeActivity = new Intent(this, WelcomeActivity.class);
				startActivity(welcomeActivity);
				finish();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Without this forwarding the Facebook callback registered in onCreate never fires when
	    // the login screen returns.
	    fbcallbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	private Boolean checkConnectivityProcess(){
		// Uses ConnectionDetector, while checkConnectivity asks ConnectivityManager directly.
		ConnectionDetector cd = new ConnectionDetector(this);
	    if(cd.isConnectingToInternet()){
	      return true;
	    }else{
	    	return false;
	    }
	}
	
	private Boolean checkAppVersion(CustomSharedPreferences cSharedPrefers){
		PackageInfo pInfo = null;
		Boolean sameVersion = true;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String versionName = pInfo.versionName;
		return sameVersion;
	}
	
	/**
	 * Asks the Graph API for id, name and email for the new token, then sends the email and
	 * Facebook id to the login service. A missing field, such as an email the user did not share,
	 * throws JSONException and no login request is sent.
	 */
	private void fbAfterFacebookLogin(LoginResult loginResult){
		GraphRequest request = GraphRequest.newMeRequest(
				  loginResult.getAccessToken(),
				  new GraphRequest.GraphJSONObjectCallback() {
				    @Override
				    public void onCompleted(JSONObject object, GraphResponse response) {
				    	try {
				    		String id = object.getString("id");
				    		object.getString("name");
							String email = object.getString("email");
							
							String loginWSURL = getString(R.string.loginWSURL);
							LoginWSClient loginWSClient = new LoginWSClient(LoginActivity2.this, LoginActivity2.this, loginWSURL, email, "PASSWORD", "FACEBOOK", id,"FALSE");
							try {
								loginWSClient.connect();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				    }
				  });
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email");
		request.setParameters(parameters);
		request.executeAsync();
	}
	
	/**
	 * Builds a new one-button dialog on each call. It is not stored in aDialog, so loginComplete
	 * does not dismiss it.
	 */
	public void showCustomDialog(String title, String message){
		AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity2.this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		    dialog.dismiss();
		  }
		});
		alertDialog.show();
	}
	
	private boolean checkConnectivity(){
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
	}
	
}
