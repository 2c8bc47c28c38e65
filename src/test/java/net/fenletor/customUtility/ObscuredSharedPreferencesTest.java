package net.fenletor.customUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObscuredSharedPreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences stored = context.getSharedPreferences("RazorTimeSharePrefs", Context.MODE_PRIVATE);
	private final CustomSharedPreferences profile = new CustomSharedPreferences(context);

	@Test
	public void profileIsStoredObscuredAndReadBack() {
		profile.setUserProfile("alice@example.com", "alice-secret", "self", "Alice Example", "alice.png");
		assertFalse(stored.getAll().isEmpty());
		for (Object value : stored.getAll().values())
			assertFalse(value.toString(), value.toString().contains("alice"));
		assertEquals("alice@example.com", profile.getEmail());
		assertEquals("alice-secret", profile.getPassword());

		profile.removeUserProfile();
		assertNull(profile.getEmail());
		assertTrue(stored.getAll().isEmpty());
	}

	@Test
	public void tamperedValueReadsAsDefault() {
		profile.setUserProfile("alice@example.com", "alice-secret", "self", null, null);
		String email = stored.getString("email", null);
		stored.edit().putString("email", email.substring(0, email.length() - 4)).commit();
		assertNull(profile.getEmail());
		assertEquals("alice-secret", profile.getPassword());
	}
}
