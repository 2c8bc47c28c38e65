package no.fenletor.razortime;

import static no.fenletor.razortime.TestSupport.dialogText;
import static no.fenletor.razortime.TestSupport.logIn;
import static no.fenletor.razortime.TestSupport.tab;
import static no.fenletor.razortime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TabHost;

import net.fenletor.customUtility.CustomSharedPreferences;
import net.fenletor.customUtility.customLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class StartEndDayActivityTest {
	private static final String GPS = LocationManager.GPS_PROVIDER, NETWORK = LocationManager.NETWORK_PROVIDER;
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void mainViewShowsThreeTabsWithStartEndDaySelected() throws Exception {
		logIn("bob@example.com", "bob-secret");
		ActivityController<MainViewActivity> main = Robolectric.buildActivity(MainViewActivity.class).setup();
		TabHost tabs = main.get().findViewById(R.id.main_activity_tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("startendday_tab", tabs.getCurrentTabTag());
		tabs.setCurrentTab(2);
		assertEquals("startendday_tab", tabs.getCurrentTabTag());
		tabs.setCurrentTab(1);
		main.pause().resume();
		assertEquals("startendday_tab", tabs.getCurrentTabTag());
	}

	// sets the last known location of a provider, as the location manager of the given context sees it
	private Location location(Context where, String provider, double latitude, long ageMillis) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(10.75);
		location.setTime(System.currentTimeMillis() - ageMillis);
		ShadowLocationManager locations = shadowOf((LocationManager) where.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(provider, true);
		locations.setLastKnownLocation(provider, location);
		return location;
	}

	private String click(Activity activity, int buttonId) throws Exception {
		ShadowAlertDialog.reset();
		activity.findViewById(buttonId).performClick();
		waitUntil(() -> dialogText() != null);
		return dialogText();
	}

	@Test
	public void startAndEndDayShowTheServiceMessages() throws Exception {
		Activity day = tab("bob@example.com", "bob-secret", 0, "startendday_tab");
		location(day, GPS, 59.91, 0);
		assertEquals("Not recorded: No day has been started.", click(day, R.id.endDayButton));
		String started = click(day, R.id.startDayButton);
		assertTrue(started, started.matches("Start/End Day: Day started .* at 59.91, 10.75\\."));
		assertTrue(click(day, R.id.startDayButton).startsWith("Not recorded: Your day was already started"));

		new CustomSharedPreferences(context).setUserNotAllowLocation(true);
		String ended = click(day, R.id.endDayButton);
		assertTrue(ended, ended.matches("Start/End Day: Day ended [-0-9: ]+, started .* at 59.91, 10.75\\."));
	}

	@Test
	public void bestLocationFollowsItsFreshnessRules() {
		customLocationManager manager = new customLocationManager(context);
		long old = 10 * 60000;
		Location network = location(context, NETWORK, 2, old);
		assertEquals("only one", network, manager.getBestLocation(null));
		Location gps = location(context, GPS, 1, 0);
		assertEquals("fresh GPS", gps, manager.getBestLocation(null));
		gps = location(context, GPS, 1, old);
		network = location(context, NETWORK, 2, 0);
		assertEquals("old GPS, fresh network", network, manager.getBestLocation(null));
		network = location(context, NETWORK, 2, old + 1000);
		assertEquals("both old, GPS newer", gps, manager.getBestLocation(null));
		gps = location(context, GPS, 1, old + 2000);
		assertEquals("both old, network newer", network, manager.getBestLocation(null));
	}
}
