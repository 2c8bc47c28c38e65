package no.fenletor.razortime;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.net.MalformedURLException;

import net.fenletor.customUtility.CustomAlertDialogManager;
import net.fenletor.customUtility.CustomSharedPreferences;
import net.fenletor.customUtility.customLocationManager;

import no.fenletor.wsClients.StartEndDayWSClient;

// records the start and the end of the user's work day on the web service
public class StartEndDayActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startendday);
		
		addListenerOnButton(R.id.startDayButton, "start");
		addListenerOnButton(R.id.endDayButton, "end");
	}
	
	@Override
	public void onBackPressed() {
		// Do nothing
	}
	
	private void addListenerOnButton(int buttonId, final String action) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Location location = null;
				if(!new CustomSharedPreferences(StartEndDayActivity.this).getUserNotAllowLocation())
					location = new customLocationManager(StartEndDayActivity.this).getBestLocation(null);
				
				StartEndDayWSClient client = new StartEndDayWSClient(getString(R.string.startEndDayWSURL), StartEndDayActivity.this, action, location);
				try {
					client.connect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void startEndDayCompleted(Boolean valid, String message) {
		// a child of the tabs shows its dialogs through the main view
		CustomAlertDialogManager customAlertMgr = new CustomAlertDialogManager();
		customAlertMgr.produceDialog(getParent() != null ? getParent() : this, valid ? "Start/End Day" : "Not recorded", message, "OK", null).show();
	}
}
