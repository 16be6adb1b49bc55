/*
 * Builds the launcher and checks its screen size of 853 × 480 and its centre (426, 240). The
 * splash must be centred at x = (853 − 720) / 2 = 66. Nothing may start before the 2000 ms idle;
 * after it the launcher finishes, and the started main menu's last layer must hold five children.
 */
package com.melvolor.h9e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Job 1, and the README's start command: the launcher's splash opens the main menu. */
	@Test
	public void startShowsSplashThenOpensMainMenu() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(853, StartActivity.effectiveWidth);
		assertEquals(480, StartActivity.effectiveHeight);
		assertEquals(426, StartActivity.CenterW);
		assertEquals(240, StartActivity.CenterH);
		Entity splash = start.getEngine().getScene().getLastChild().getLastChild();
		assertEquals((853 - 720) / 2, splash.getX(), 0);
		assertEquals(null, shadowOf(start).peekNextStartedActivity());
		Host.idle(2000);
		assertTrue(start.isFinishing());
		MainMenuActivity menu = Host.next(start);
		// background and the four buttons
		assertEquals(5, menu.getEngine().getScene().getLastChild().getChildren().size());
	}
}
