package no.fenletor.razortime;

import static no.fenletor.razortime.TestSupport.dialogText;
import static no.fenletor.razortime.TestSupport.logIn;
import static no.fenletor.razortime.TestSupport.nextStartedActivity;
import static no.fenletor.razortime.TestSupport.tab;
import static no.fenletor.razortime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.fenletor.customUtility.CustomSharedPreferences;

import no.fenletor.wsClients.GetAuthCodeWSClient;
import no.fenletor.wsClients.wsclient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final CustomSharedPreferences profile = new CustomSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void launcherOpensLoginAndBackThereClosesTheApp() {
		assertTrue(Robolectric.buildActivity(WelcomeActivity.class).setup().get().isFinishing());
		assertEquals(".LoginActivity2", nextStartedActivity());

		Robolectric.buildActivity(LoginActivity2.class).setup().get().onBackPressed();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(WelcomeActivity.class, back).setup().get().isFinishing());
		assertNull(nextStartedActivity());
	}

	@Test
	public void wrongPasswordFailsAndClearsProfile() throws Exception {
		logIn("alice@example.com", "wrong");
		assertTrue(dialogText().startsWith("Authentication failed"));
		assertNull(nextStartedActivity());

		// a saved password that no longer holds
		profile.setUserProfile("alice@example.com", "old", "self", null, null);
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(LoginActivity2.class).setup();
		waitUntil(() -> dialogText() != null);
		assertTrue(dialogText().startsWith("Authentication failed"));
		assertNull(profile.getEmail());

		// an empty password sends nothing: no loading dialog
		LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
		ShadowAlertDialog.reset();
		((EditText) login.findViewById(R.id.emailTextFeild)).setText("alice@example.com");
		login.findViewById(R.id.loginButton).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logInSavesProfileThatLogsInAgainAtStart() throws Exception {
		logIn("alice@example.com", "alice-secret");
		assertEquals(".MainViewActivity", nextStartedActivity());
		assertEquals("alice@example.com", profile.getEmail());
		assertEquals("self", profile.getService());

		LoginActivity2 second = Robolectric.buildActivity(LoginActivity2.class).setup().get();
		assertEquals(View.INVISIBLE, second.findViewById(R.id.activity_login2_layout).getVisibility());
		waitUntil(second::isFinishing);
		assertEquals(".MainViewActivity", nextStartedActivity());
	}

	@Test
	public void accountTabShowsProfileAndLogsOut() throws Exception {
		Activity account = tab("alice@example.com", "alice-secret", 1, "account_tab");
		assertEquals("alice@example.com", account.<TextView>findViewById(R.id.email_textview).getText().toString());
		assertEquals("Alice Example", account.<TextView>findViewById(R.id.display_name_textview).getText().toString());
		ImageView image = account.findViewById(R.id.userImageView);
		assertEquals(R.drawable.no_user_image, shadowOf(image.getDrawable()).getCreatedFromResId());
		waitUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.no_user_image);

		account.findViewById(R.id.logoutButton).performClick();
		assertNull(profile.getEmail());
		assertEquals(".LoginActivity2", nextStartedActivity());

		// no display name: the email stands in its place
		account = tab("bob@example.com", "bob-secret", 1, "account_tab");
		assertEquals("bob@example.com", account.<TextView>findViewById(R.id.display_name_textview).getText().toString());
	}

	@Test
	public void dashboardOpensBrowserWithSessionAuthCode() throws Exception {
		tab("alice@example.com", "alice-secret", 2, "dashboard_tab");
		String[] url = new String[1];
		waitUntil(() -> (url[0] = nextStartedActivity()) != null);
		assertTrue(url[0], url[0].matches("http://localhost:18080/terminal\\?authcode=\\w+&time=\\d+"));
		assertEquals(200, ((HttpURLConnection) new URL(url[0]).openConnection()).getResponseCode());
		// one browser a selection
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStartedActivity());

		// two pairs besides valid: joined by &
		String[] query = new String[1];
		new GetAuthCodeWSClient("", result -> query[0] = result) {{
			resultMap.put("a", "1");
			resultMap.put("b", "2");
		}}.ConnectComplete(true);
		assertEquals("?a=1&b=2", query[0]);
	}

	@Test
	public void failedRequestCompletesInvalid() throws Exception {
		Boolean[] result = new Boolean[1];
		wsclient client = new wsclient() {
			@Override
			public void ConnectComplete(Boolean valid) {
				result[0] = valid;
			}
		};
		client.setUrlStr("http://localhost:1/login");
		client.setParams(new ArrayList<>());
		client.connect();
		waitUntil(() -> result[0] != null);
		assertFalse(result[0]);
	}
}
