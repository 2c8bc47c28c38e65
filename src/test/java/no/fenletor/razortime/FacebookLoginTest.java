package no.fenletor.razortime;

import static no.fenletor.razortime.TestSupport.dialogText;
import static no.fenletor.razortime.TestSupport.nextStartedActivity;
import static no.fenletor.razortime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;

import java.util.Date;

import net.fenletor.customUtility.CustomSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
	private static final Date TOMORROW = new Date(System.currentTimeMillis() + 86400000L);
	private final CustomSharedPreferences profile = new CustomSharedPreferences(RuntimeEnvironment.getApplication());

	// signs the user in with Facebook, opens the login screen and waits for what it does
	private void start(String uid, String email, Date expires, boolean clickFacebookButton) throws Exception {
		AccessToken.setCurrentAccessToken(uid == null ? null : new AccessToken(uid, "Someone", email, expires));
		ShadowAlertDialog.reset();
		LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
		if (clickFacebookButton)
			login.findViewById(R.id.login_button).performClick();
		waitUntil(() -> login.isFinishing() || dialogText() != null);
	}

	@Test
	public void facebookButtonLogsInWithTheUsersUid() throws Exception {
		start("1001", "alice@example.com", TOMORROW, true);
		assertEquals(".MainViewActivity", nextStartedActivity());
		assertEquals("FACEBOOK", profile.getService());
		assertEquals("alice@example.com", profile.getEmail());
	}

	@Test
	public void unlinkedUidShowsNotice() throws Exception {
		// email known: merge_require; email unknown: confirm_create
		for (String email : new String[] { "bob@example.com", "carol@example.com" }) {
			start("2002", email, TOMORROW, true);
			assertTrue(dialogText().startsWith("Authentication notice"));
			assertNull(AccessToken.getCurrentAccessToken());
			assertNull(nextStartedActivity());
		}
	}

	@Test
	public void savedFacebookProfileLogsInAgainAtStart() throws Exception {
		profile.setUserProfile("alice@example.com", "PASSWORD", "FACEBOOK", null, null);
		start("1001", "alice@example.com", TOMORROW, false);
		assertEquals(".MainViewActivity", nextStartedActivity());

		start("1001", "alice@example.com", new Date(0), false);
		assertEquals("Authentication: Facebook Login is expire", dialogText());
		assertNull(profile.getEmail());

		profile.setUserProfile("alice@example.com", "PASSWORD", "FACEBOOK", null, null);
		start(null, null, null, false);
		assertEquals(".WelcomeActivity", nextStartedActivity());
	}
}
