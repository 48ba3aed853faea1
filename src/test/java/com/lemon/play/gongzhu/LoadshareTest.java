/*
 * Starts MainUI under Robolectric to check the result dialog text that Loadshare shows for each
 * winner code. It also checks the three running scores Loadshare keeps, and the seat voices it
 * reads when none were stored.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lemon.publish.Loadshare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The landlord-style score dialog for three seats, with the seat that led the hand's first
 * trick as the dealer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadshareTest {

	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void scoresAreStoredAndThePlayersResultShown() {
		MainUI main = Phone.startMain(true, false);
		main.InitData();
		// Seat 1 holds just ♣2, which SetFlag is expected to make the dealer.
		main.m_hands[1][0] = MainUI.CLUB2;
		main.m_handCounts[1] = 1;
		main.SetFlag();
		assertEquals(1, main.GetDiZhuIndex());
		Loadshare share = main.loadshaer;

		// Winner 1 for 3 points moves the scores to -3, 6 and -3, which sum to zero; after winners
		// 0 and 2 they are 2, -4 and 2, which also sum to zero.
		share.AlertAndjifen(1, 3);
		assertEquals("电脑地主获得胜利，积分-3！再来一局？", message());
		assertEquals(-3, share.getJifen());
		assertEquals(6, share.getRightjifen());
		assertEquals(-3, share.getLeftjifen());

		share.AlertAndjifen(0, 3);
		assertEquals("恭喜你获得胜利，积分3！再来一局？", message());
		share.AlertAndjifen(2, 2);
		assertEquals("电脑农民获得胜利，积分2！再来一局？", message());
		assertEquals(2, share.getJifen());
		assertEquals(-4, share.getRightjifen());
		assertEquals(2, share.getLeftjifen());
	}

	@Test
	public void seatVoicesNeverStoredReadAsTheSettingsDefaults() {
		Loadshare share = Phone.startMain(true, false).loadshaer;
		assertEquals(0, share.getSelfSound());
		assertEquals(1, share.getleftSound());
		assertEquals(1, share.getrightSound());
	}
}
