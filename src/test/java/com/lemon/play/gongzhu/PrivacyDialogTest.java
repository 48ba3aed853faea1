/*
 * Opens the privacy dialogs of a started MainUI through its Lemon manager and checks the text they
 * show. It also checks which SharedPreferences flag each button writes: ysxy holds the consent and
 * ysxyQX the permission answer.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.lemon.publish.LemonManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.telvinia.play.gongzhu.mi.R;
import permissiondialog.dialog.PermissionDialog;

/**
 * The full privacy dialog, its bundled text and the permission explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

	@Test
	public void bundledTextIsShownWhenTheServerCannotBeReached() throws Exception {
		MainUI main = Phone.startMain(true, true);
		main.Lemon.alertYszc();
		String bundled = LemonManage.getString(main.getAssets().open("UserProtocol.txt"));
		// The text is not there at once, so the loop sleeps and drains the main looper, giving up
		// after 100 rounds of 50 ms.
		for (int k = 0; k < 100 && main.Lemon.tv_content.getText().length() == 0; k++) {
			Thread.sleep(50);
			Phone.idle(0);
		}
		assertTrue(main.Lemon.dialog.isShowing());
		assertEquals(bundled, main.Lemon.tv_content.getText().toString());

		SharedPreferences prefs = main.getSharedPreferences(MainUI.StrPublishID, 0);
		// Confirming is expected to open the PermissionDialog, whose 确定 stores ysxyQX true, while
		// 取消 in alertQuanxi(false) stores it false.
		main.Lemon.tv_queding.performClick();
		Dialog permission = ShadowDialog.getLatestDialog();
		assertTrue(permission instanceof PermissionDialog && permission.isShowing());
		Phone.click(permission.getWindow().getDecorView(), "确定");
		assertTrue(prefs.getBoolean("ysxyQX", false));

		main.Lemon.alertQuanxi(false);
		Phone.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		assertFalse(prefs.getBoolean("ysxyQX", true));
	}

	@Test
	public void agreeAndTheCheckboxStoreOrClearConsent() {
		MainUI main = Phone.startMain(true, true);
		SharedPreferences prefs = main.getSharedPreferences(MainUI.StrPublishID, 0);
		main.Lemon.alertYszc();
		// Consent is cleared first, so the assertion shows that tv_tongyi writes it.
		prefs.edit().putBoolean("ysxy", false).commit();
		main.Lemon.tv_tongyi.performClick();
		assertTrue(prefs.getBoolean("ysxy", false));
		assertFalse(main.Lemon.dialog.isShowing());

		CheckBox box = (CheckBox) main.Lemon.dialog.findViewById(R.id.yszccheckBox);
		// Checking and then unchecking the box leaves ysxy false.
		box.setChecked(true);
		box.setChecked(false);
		assertFalse(prefs.getBoolean("ysxy", true));

		main.Lemon.tv_cancle.performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutAFirstRunDateConsentIsNotTakenAsGiven() {
		MainUI main = Phone.startMain(false, false);
		SharedPreferences prefs = main.getSharedPreferences(MainUI.StrPublishID, 0);
		prefs.edit().remove("FirstYear").remove("FirstMonth").remove("FirstDay").commit();
		main.Lemon.alertYszc();
		// The default of true makes a missing key fail too, so ysxy must be stored and false once
		// the first-run date keys are gone.
		assertFalse(prefs.getBoolean("ysxy", true));
	}
}
