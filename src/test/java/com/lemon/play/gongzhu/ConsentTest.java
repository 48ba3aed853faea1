/*
 * Robolectric checks of the consent summary shown by MainUI. Agreeing stores the "ysxy" flag in
 * the preferences named by StrPublishID and starts the ad setup. Disagreeing finishes the
 * activity, and the two 《》 links open RuleActivity. Each test takes the newest dialog from
 * ShadowDialog, clicks its views by id, then checks stored preferences, started intents or static
 * flags.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import net.telvinia.play.gongzhu.mi.R;
import permissiondialog.RuleActivity;

/**
 * The consent summary on MainUI's first start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

	@Test
	public void agreeStoresConsentAndIsNotAskedAgain() {
		// adint is static and outlives a test, so it is cleared first; only the success callback
		// in MainUI.initMiMoNewSdk sets it back to true.
		MMUApplication.adint = false;
		MainUI main = Phone.startMain(false, true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("用户协议和隐私政策概要", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.tv_ok).performClick();
		Phone.idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(main.getSharedPreferences(MainUI.StrPublishID, 0).getBoolean("ysxy", false));
		assertTrue(MMUApplication.adint);
		// The first MainUI log line is the one from finishLoginProcess, reached with code -1 and a
		// null uid.
		assertEquals("login result -1 null", ShadowLog.getLogsForTag("MainUI").get(0).msg);

		// A second MainUI now finds consent stored, so the count of shown dialogs must not grow.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainUI.class).setup();
		Phone.idle(0);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void disagreeFinishes() {
		MainUI main = Phone.startMain(false, true);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		assertTrue(main.isFinishing());
		SharedPreferences prefs = main.getSharedPreferences(MainUI.StrPublishID, 0);
		// The default is true, so reading false proves that a false flag was written rather than
		// none.
		assertFalse(prefs.getBoolean("ysxy", true));
	}

	@Test
	public void linksOpenTheAgreementAndThePrivacyPolicy() {
		MainUI main = Phone.startMain(false, true);
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
		Spanned spanned = (Spanned) text.getText();
		ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
		// The test expects exactly two links: the agreement first and the privacy policy second.
		assertEquals(2, links.length);
		assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
		assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

		links[1].onClick(text);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("privateRule", false));
		RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
		assertEquals("隐私政策", rule.getTitle().toString());
		// RuleActivity's only view is the WebView it set as content, so that view is child 0 of
		// android.R.id.content and must have loaded the intent's url.
		assertEquals(intent.getStringExtra("url"), shadowOf((WebView) ((ViewGroup) rule.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

		links[0].onClick(text);
		intent = shadowOf(main).getNextStartedActivity();
		// The default is true again, so false must come from the intent itself.
		assertFalse(intent.getBooleanExtra("privateRule", true));
		assertNotNull(intent.getStringExtra("url"));
	}
}
