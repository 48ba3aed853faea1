/*
 * Checks start-up. MMUApplication.onCreate is expected to set miSplashEnd. SplashActivity is
 * expected to open MainUI exactly once and finish, at once without stored consent or after its ad
 * with consent.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's game-centre init and the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationInitReachesTheGameCentre() {
		// The static flags are cleared first, so each assertion shows that the code under test set
		// them.
		MMUApplication.miSplashEnd = false;
		RuntimeEnvironment.getApplication().onCreate();
		Phone.idle(0);
		assertTrue(MMUApplication.miSplashEnd);
	}

	@Test
	public void withoutConsentTheSplashGoesStraightToMainUI() {
		MMUApplication.adint = false;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Phone.idle(8000);
		assertEquals(MainUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A second null start shows that MainUI was started only once.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
		assertFalse(MMUApplication.adint);
	}

	@Test
	public void withConsentTheSplashAdEndsInMainUIOnce() {
		MMUApplication.adint = false;
		RuntimeEnvironment.getApplication().getSharedPreferences(MainUI.StrPublishID, 0).edit().putBoolean("ysxy", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
		// Back is ignored while the ad is up: the splash neither finishes nor starts anything.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// 8000 ms of main-looper time lets the ad run to its end.
		Phone.idle(8000);
		assertTrue(MMUApplication.adint);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainUI.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
