package no.fenletor.razortime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// launcher: opens the login screen, or closes the app when back was pressed there
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(!"return_button".equals(getIntent().getStringExtra("close_by")))
			startActivity(new Intent(this, LoginActivity2.class));
		finish();
	}
}
