/*
 * Requests an auth code from a web service each time the activity resumes. When the client reports
 * back through getAuthCodeCompleted, it opens the auth terminal page in the browser with that
 * result appended. onCreate stores the activity in a static field so requestAuthCode can pass it
 * to the client as the callback.
 */
package no.fenletor.razortime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import java.net.MalformedURLException;
import java.util.Date;

import no.fenletor.wsClients.GetAuthCodeWSClient;

public class GoToDashboardActivity extends Activity implements GetAuthCodeActivity {

	private static GetAuthCodeWSClient getAuthCode;
	private static GoToDashboardActivity _gotoDashboardActivity;
	private static AlertDialog redirectConfirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_gotoDashboardActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the browser sends a new request.
		requestAuthCode();
	}
	
	public void requestAuthCode() {
		getAuthCode = new GetAuthCodeWSClient(getString(R.string.getAuthCodeURL),_gotoDashboardActivity);
		try {
			getAuthCode.connect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.go_to_dashboard, menu);
		return true;
	}

	// Once given the auth code, redirect the user to the browser
	@Override
	public void getAuthCodeCompleted(String queryParameter) {
		String authTerminalURL = getString(R.string.authTerminalURL);
		// The result is joined directly after the URL from resources, followed by a time parameter
		// holding the current epoch milliseconds, so each launch gets a distinct URL.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authTerminalURL + queryParameter + "&time=" + new Date().getTime()));
		startActivity(browserIntent);
	}
	
}
