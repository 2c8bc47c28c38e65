package no.fenletor.razortime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TabHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebServiceStandIn;

// helpers of the tests: the web service stand-in, and waiting for the app's background requests
final class TestSupport {
	static {
		try {
			WebServiceStandIn.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	static String nextStartedActivity() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
	}

	// title and message of the newest dialog with a title, other than the auto-login's please-wait one, or null
	static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || TextUtils.isEmpty(shadowOf(dialog).getTitle()) || "Authenticating".contentEquals(shadowOf(dialog).getTitle()))
			return null;
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	// logs in on the login screen and waits for the answer
	static LoginActivity2 logIn(String email, String password) throws InterruptedException {
		LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
		((EditText) login.findViewById(R.id.emailTextFeild)).setText(email);
		((EditText) login.findViewById(R.id.passwordTextField)).setText(password);
		ShadowAlertDialog.reset();
		login.findViewById(R.id.loginButton).performClick();
		waitUntil(() -> login.isFinishing() || dialogText() != null);
		return login;
	}

	// logs in, opens the main view as the login did, and selects a tab
	static Activity tab(String email, String password, int index, String tag) throws InterruptedException {
		logIn(email, password);
		assertEquals(".MainViewActivity", nextStartedActivity());
		MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
		main.<TabHost>findViewById(R.id.main_activity_tabhost).setCurrentTab(index);
		return main.getLocalActivityManager().getActivity(tag);
	}
}
