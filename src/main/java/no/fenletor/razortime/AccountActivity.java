/*
 * Shows the stored user's email, display name and avatar, and offers a logout button. onCreate
 * keeps the activity in a static context, fills the views, then wires the button. Logout clears
 * the stored profile, signs out of the Facebook SDK and opens LoginActivity2. The back button is
 * overridden to do nothing.
 */
package no.fenletor.razortime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidhive.ImageLoader;
import com.facebook.login.LoginManager;

import net.fenletor.customUtility.CustomSharedPreferences;

// handle user account
public class AccountActivity extends Activity {
	/**
	 * Static and set in onCreate. The click listener and addAccountData use it as the context for
	 * preferences, intents and the image loader.
	 */
	private static Context accountContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountContext = this;
		setContentView(R.layout.activity_account);
		
		// Both calls use findViewById, so they must run after setContentView.
		addAccountData();
		addListenerOnButton();
	}
	
	@Override
	public void onBackPressed() {
		// Do nothing
	}
	
	private void addListenerOnButton() {
		Button logoutButton = (Button) findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Remove user shared preferences, indicating user has logged out
				CustomSharedPreferences cSharedPrefs = new CustomSharedPreferences(accountContext);
				cSharedPrefs.removeUserProfile();
				LoginManager.getInstance().logOut();
				// Intent to move to login page
				Intent loginIntent = new Intent(accountContext, LoginActivity2.class);
				startActivity(loginIntent);
			}
		});
	}
	
	private void addAccountData() {
		CustomSharedPreferences customSharedPrefs = new CustomSharedPreferences(accountContext);
		
		// Add user email
		if(customSharedPrefs.getEmail() != null) {
			TextView emailTV = (TextView) findViewById(R.id.email_textview);
			emailTV.setText(customSharedPrefs.getEmail());
		}
		
		// Add display name
		TextView displayNameTV = (TextView) findViewById(R.id.display_name_textview);
		if(customSharedPrefs.getDisplayName() != null) {
			displayNameTV.setText(customSharedPrefs.getDisplayName());
		} else {
			// With no stored display name the email is shown instead.
			displayNameTV.setText(customSharedPrefs.getEmail());
		}
		
		// Add user image
		if(customSharedPrefs.getImage() != null) {
			String imagePath = getResources().getString(R.string.userImageURL);
			String imageFileName = customSharedPrefs.getImage();
			// The stored image value is a file name joined to the base URL from resources with a
			// slash, for example "base" and "a.png" give "base/a.png".
			String imageFullPath = imagePath + "/" + imageFileName;
			
			ImageView imagev = (ImageView) findViewById(R.id.userImageView);
			
			int loader = R.drawable.no_user_image;
			
			ImageLoader imgLoader = new ImageLoader(accountContext);
			// no_user_image is handed to the loader as the placeholder drawable id.
			imgLoader.DisplayImage(imageFullPath, loader, imagev);
		}
	}
}
