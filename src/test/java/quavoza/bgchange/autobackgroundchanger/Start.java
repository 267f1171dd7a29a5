/*
 * Launches the app the way the launcher would. It resolves the launch intent from the package
 * manager and builds that activity. It then advances the main looper by three seconds of virtual
 * time so delayed work on the splash screen runs, and builds whichever activity the splash
 * started.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, then each screen it
 * opens. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Gives null if nothing was started within those three seconds, and open then fails on the
		// null intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		open(next);
		// Printed as a report only; nothing here asserts it.
		System.out.println("splash finished: " + splash.isFinishing());
	}

	private static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component, and asSubclass throws ClassCastException if
		// it is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("screen opened: " + screen.getSimpleName());
		return activity;
	}
}
