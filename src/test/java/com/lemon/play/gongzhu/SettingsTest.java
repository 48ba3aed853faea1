/*
 * Opens the settings screen through MainUI's menu and sets each preference the way a user's choice
 * would. It checks which choices reach the game's Lemon fields and SharedPreferences at once and
 * which only after MainUI resumes. It also round-trips the hint flag through SaveVoice and
 * LoadVoice.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The settings screen from MainUI's menu, and its choices back in the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * What the preference does on the user's choice: asks its listener, then stores the value.
	 */
	static void choose(Preference preference, Object value) {
		// The value is stored only if the listener accepts it; list choices are Strings and the
		// others Booleans, and any other preference type throws ClassCastException.
		if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
			if (preference instanceof ListPreference) {
				((ListPreference) preference).setValue((String) value);
			} else {
				((TwoStatePreference) preference).setChecked((Boolean) value);
			}
		}
	}

	@Test
	public void choicesReachTheGame() {
		Phone.sign(RuntimeEnvironment.getApplication());
		RuntimeEnvironment.getApplication().getSharedPreferences(MainUI.StrPublishID, 0).edit().putBoolean("ysxy", true).commit();
		// The activity is built here instead of through Phone.startMain, so that the controller
		// stays at hand for pause and resume.
		ActivityController<MainUI> controller = Robolectric.buildActivity(MainUI.class).setup();
		MainUI main = controller.get();
		Phone.idle(0);
		Phone.tap(main.m_panelView, 0.5f, 0.85f);

		controller.pause();
		main.onOptionsItemSelected(new RoboMenuItem(1));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(TestPreferenctScreenActivity.class.getName(), intent.getComponent().getClassName());
		TestPreferenctScreenActivity settings = Robolectric.buildActivity(TestPreferenctScreenActivity.class, intent).setup().get();

		// The chosen background always differs from the current one (6 when it is 5, else 5), so
		// the change can be seen.
		int background = main.Lemon.iBgIndex == 5 ? 6 : 5;
		choose(settings.findPreference("iBgIndex"), "" + background);
		choose(settings.findPreference("iViewCardIndex"), "2");
		choose(settings.findPreference("shengyin"), false);
		choose(settings.findPreference("hand"), false);
		choose(settings.findPreference("chupaitishi"), true);
		choose(settings.findPreference("left"), "0");
		choose(settings.findPreference("right"), "1");
		// Turning pre_key off is expected to switch off personalised ads in MiMoNewSdk.
		choose(settings.findPreference("pre_key"), false);
		assertFalse(MiMoNewSdk.isPersonalizedAdEnabled());
		assertFalse(main.Lemon.isopensound);
		assertFalse(main.getSharedPreferences(MainUI.StrPublishID, 0).getBoolean("shengyin", true));
		assertFalse(main.getSharedPreferences(MainUI.StrPublishID, 0).getBoolean("hand", true));
		assertTrue(main.Lemon.bChuPaiTiShi);
		assertTrue(main.Lemon.leftSound);
		assertFalse(main.Lemon.rightSound);

		// The background and card-view choices are only expected in MainUI after it resumes, and
		// the background is expected in storage as well.
		controller.resume();
		assertEquals(background, main.Lemon.iBgIndex);
		assertEquals(2, main.Lemon.iViewCardIndex);
		assertEquals(background, main.getSharedPreferences(MainUI.StrPublishID, 0).getInt("iBgIndex", -1));
	}

	@Test
	public void theHintFlagSavedIsTheOneLoaded() {
		MainUI main = Phone.startMain(true, false);
		main.Lemon.bChuPaiTiShi = true;
		main.Lemon.SaveVoice();
		// Setting the flag to false between save and load shows that LoadVoice restores the saved
		// true.
		main.Lemon.bChuPaiTiShi = false;
		main.Lemon.LoadVoice();
		assertTrue(main.Lemon.bChuPaiTiShi);
	}
}
