/*
 * Checks the splash screen's timing and the dot bar's bounce. The splash is expected to advance a
 * dot within 300 ms and to start the main screen, then finish, between 2900 and 3000 ms. Fresh
 * DotsAnimationRunnables keep bouncing the dot between the ends, so the bar itself holds the
 * animation state.
 */
package quavoza.bgchange.autobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashBouncesDotsThenOpensMainAndFinishes() {
		BGChgSplashScreenActivity splash = Robolectric.buildActivity(BGChgSplashScreenActivity.class).setup().get();
		DotsProgressBar dots = splash.findViewById(R.id.dots);
		int dot = dots.activeDot;
		// Times add up on the looper: 300, then 2900 in total with no start yet, then 3000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(dot + 1, dots.activeDot);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(BGChgMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void dotsBounceBetweenTheEnds() {
		DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
		StringBuilder seen = new StringBuilder();
		// A new runnable each round still continues the sequence. "0123432101" shows five dots and
		// a turn at each end with no end dot repeated.
		for (int i = 0; i < 10; i++) {
			seen.append(bar.activeDot);
			new DotsAnimationRunnable(bar).run();
		}
		assertEquals("0123432101", seen.toString());
		// With a single dot, a forward step must leave the active dot at 0 rather than moving it
		// out of range.
		bar.dotCount = 1;
		bar.activeDot = 0;
		bar.step = 1;
		bar.animationRunnable.run();
		assertEquals(0, bar.activeDot);
	}
}
