/*
 * Builds the game's settings screen from the preference XML, labels each list with its saved
 * choice, and wires change listeners that copy each toggle or choice into the live game object
 * MainUI.uiinstance.Lemon. Every listener runs before the framework stores the new value, so list
 * summaries are set from newValue rather than from getEntry. Each listener returns true, which
 * lets the framework then save the value under its key. The sound and touch toggles also call
 * SaveVoiceSate, and the ad switch forwards its state to MiMoNewSdk.
 */
package com.lemon.play.gongzhu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import net.telvinia.play.gongzhu.mi.R;

public class TestPreferenctScreenActivity extends PreferenceActivity {
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	CheckBoxPreference checkBoxPreference;
	CheckBoxPreference checkBoxPreferencehand;
	CheckBoxPreference checkChuPaiTiShi;
	EditTextPreference editTextPreference;
	/**
	 * One list per seat's voice, under the keys self, left, right and firend; the value "1" is
	 * labelled as the female voice and any other value as the male one.
	 */
	ListPreference selfsound;
	ListPreference leftsound;
	ListPreference rightsound;
	ListPreference firendsound;
	/**
	 * Card face style (values 0–2) and table background (values 0–7), both held as decimal
	 * strings.
	 */
	ListPreference iViewCardIndex;
	ListPreference iBgIndex;
	SwitchPreference swich1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be inflated first, because findPreference searches only the loaded
		// hierarchy and each lookup below is dereferenced at once.
		addPreferencesFromResource(R.xml.preference);
		MainUI.uiinstance.Lemon.LoadVoice();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		selfsound = (ListPreference) findPreference("self");
		// getEntry maps the stored value to its display label, so the summary shows the saved
		// choice as soon as the screen opens.
		selfsound.setSummary(selfsound.getEntry());
		leftsound = (ListPreference) findPreference("left");
		leftsound.setSummary(leftsound.getEntry());

		rightsound = (ListPreference) findPreference("right");
		rightsound.setSummary(rightsound.getEntry());

		firendsound = (ListPreference) findPreference("firend");
		firendsound.setSummary(firendsound.getEntry());

		iViewCardIndex = (ListPreference) findPreference("iViewCardIndex");
		iViewCardIndex.setSummary(iViewCardIndex.getEntry());

		iBgIndex = (ListPreference) findPreference("iBgIndex");
		iBgIndex.setSummary(iBgIndex.getEntry());

		checkBoxPreference = (CheckBoxPreference) findPreference("shengyin");
		checkBoxPreferencehand = (CheckBoxPreference) findPreference("hand");
		checkChuPaiTiShi = (CheckBoxPreference) findPreference("chupaitishi");
		swich1 = (SwitchPreference) findPreference("pre_key");
		swich1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The listener is registered on swich1 only, so this check passes on every call;
				// the new state goes to the ad SDK before the framework stores it.
				if (swich1.equals(preference)) {
					if ((Boolean) newValue) {
						MiMoNewSdk.setPersonalizedAdEnabled(true);
					} else {
						MiMoNewSdk.setPersonalizedAdEnabled(false);
					}
				}
				if (preference.getKey().equals("pre_key")) {
				}
				return true;
			}
		});
		// When the game is running, the screen is reseeded from its live state; for example,
		// Lemon.iBgIndex 3 becomes the value "3", and the summary then shows that entry's label.
		if (MainUI.uiinstance != null) {
			checkBoxPreference.setChecked(MainUI.uiinstance.Lemon.isopensound);
			iViewCardIndex.setSummary(iViewCardIndex.getEntry());
			// setValue also persists the value, so the stored background choice follows the game's
			// field.
			iBgIndex.setValue(Integer.toString(MainUI.uiinstance.Lemon.iBgIndex));
			iBgIndex.setSummary(iBgIndex.getEntry());
		}
		checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				System.out.println("newValue" + newValue);
				// A CheckBoxPreference passes a Boolean, so the cast holds; the flag is then saved
				// through SaveVoiceSate.
				if ((Boolean) newValue) {
					MainUI.uiinstance.Lemon.isopensound = true;
				} else {
					MainUI.uiinstance.Lemon.isopensound = false;
				}
				MainUI.uiinstance.Lemon.SaveVoiceSate();
				return true;
			}
		});
		checkBoxPreferencehand.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				System.out.println("newValue" + newValue);
				if ((Boolean) newValue) {
					MainUI.uiinstance.Lemon.ishand = true;
				} else {
					MainUI.uiinstance.Lemon.ishand = false;
				}
				MainUI.uiinstance.Lemon.SaveVoiceSate();
				return true;
			}
		});
		checkChuPaiTiShi.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Sets only the in-memory hint flag; the checkbox's own stored state is left to
				// the framework through the true return.
				if ((Boolean) newValue) {
					MainUI.uiinstance.Lemon.bChuPaiTiShi = true;
				} else {
					MainUI.uiinstance.Lemon.bChuPaiTiShi = false;
				}
				return true;
			}
		});

		firendsound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;
				System.out.println("firend=" + value);
				// The flag is true for the male voice: "1" shows 女声 (female voice) and sets
				// firendSound false, while any other value, such as "0", shows 男声 (male voice) and
				// sets it true. The left, right and self lists below repeat this mapping.
				if (value == "1" || value.equals("1")) {
					firendsound.setSummary("女声");
					MainUI.uiinstance.Lemon.firendSound = false;
				} else {
					firendsound.setSummary("男声");
					MainUI.uiinstance.Lemon.firendSound = true;
				}

				return true;
			}
		});
		leftsound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;
				System.out.println("left=" + value);
				if (value == "1" || value.equals("1")) {
					leftsound.setSummary("女声");
					MainUI.uiinstance.Lemon.leftSound = false;
				} else {
					leftsound.setSummary("男声");
					MainUI.uiinstance.Lemon.leftSound = true;
				}

				return true;
			}
		});
		rightsound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;
				System.out.println("right=" + value);
				if (value == "1" || value.equals("1")) {
					rightsound.setSummary("女声");
					MainUI.uiinstance.Lemon.rightSound = false;
				} else {
					rightsound.setSummary("男声");
					MainUI.uiinstance.Lemon.rightSound = true;
				}

				return true;
			}
		});
		selfsound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;
				System.out.println("self=" + value);
				if (value == "1" || value.equals("1")) {
					selfsound.setSummary("女声");
					MainUI.uiinstance.Lemon.selfSound = false;
				} else {
					selfsound.setSummary("男声");
					MainUI.uiinstance.Lemon.selfSound = true;
				}

				return true;
			}
		});
		iViewCardIndex.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;

				// A value outside 0–2 leaves the summary unchanged; SaveVoice runs on every change
				// either way.
				if (value == "0" || value.equals("0")) {
					iViewCardIndex.setSummary("大字(小屏用)");
				} else if (value == "1" || value.equals("1")) {
					iViewCardIndex.setSummary("厚重");
				} else if (value == "2" || value.equals("2")) {
					iViewCardIndex.setSummary("闪亮");
				}
				MainUI.uiinstance.Lemon.SaveVoice();
				return true;
			}
		});
		// Labels for 0–7 must match the XML order. This listener never updates Lemon.iBgIndex; the
		// game reads the stored value back in MainUI.onResume.
		iBgIndex.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String value = (String) newValue;

				// Each value from 0 to 7 gets a fixed label, for example "3" shows 黑布; an unknown
				// value keeps the old summary.
				if (value == "0" || value.equals("0")) {
					iBgIndex.setSummary("经典草地绿");
				} else if (value == "1" || value.equals("1")) {
					iBgIndex.setSummary("科技蓝");
				} else if (value == "2" || value.equals("2")) {
					iBgIndex.setSummary("木纹");
				} else if (value == "3" || value.equals("3")) {
					iBgIndex.setSummary("黑布");
				} else if (value == "4" || value.equals("4")) {
					iBgIndex.setSummary("蓝石纹");
				} else if (value == "5" || value.equals("5")) {
					iBgIndex.setSummary("唯美绿");
				} else if (value == "6" || value.equals("6")) {
					iBgIndex.setSummary("炫彩");
				} else if (value == "7" || value.equals("7")) {
					iBgIndex.setSummary("亚麻");
				}
				return true;
			}
		});
	}
}
