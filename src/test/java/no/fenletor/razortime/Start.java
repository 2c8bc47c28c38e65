package no.fenletor.razortime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.WebServiceStandIn;

// The start of the app (not a test: surefire leaves it out): starts the web service stand-in, then does the
// host's part under Robolectric: launches WelcomeActivity, then each activity that the app starts, and prints
// the views of the last one still open.
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		WebServiceStandIn.start();
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		Activity shown = null;
		for (Intent next = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class); next != null; next = host.getNextStartedActivity()) {
			System.out.println("Starts " + next);
			if (next.getComponent() == null)
				continue;
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// the app's requests run in the background: give them time to start the next activity
			for (long end = System.currentTimeMillis() + 2000; host.peekNextStartedActivity() == null && System.currentTimeMillis() < end; Thread.sleep(10))
				shadowOf(Looper.getMainLooper()).idle();
			if (!activity.isFinishing())
				shown = activity;
		}
		System.out.println("Shown: " + shown.getClass().getSimpleName());
		print(shown.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = indent + view.getClass().getSimpleName();
		if ((view.getId() >>> 24) != 0)
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"" + (((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "");
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
