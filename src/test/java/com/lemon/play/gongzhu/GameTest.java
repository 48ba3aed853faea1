/*
 * Plays MainUI through screen taps and simulated time, then checks the game state it exposes: 17
 * while a hand is played, 20 once it has ended, 21 while the last trick is reviewed. start stores
 * the hint preference, launches and taps the start area. untilPlayersTurn lets time pass until
 * IsWaiting reports the player's turn. pressPlay taps the middle of the play button at the
 * position CardPanelPaint computed.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.Arrays;

import net.telvinia.play.gongzhu.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game from the start tap, the player's plays, the hint, the review and the scores.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	MainUI main;

	void start(boolean hint) {
		start(hint, false);
	}

	void start(boolean hint, boolean sound) {
		// commit writes synchronously, so the preference is in place before the activity starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("chupaitishi", hint).commit();
		main = Phone.startMain(true, sound);
		Phone.tap(main.m_panelView, 0.5f, 0.85f);
		Phone.idle(main, 0);
	}

	/**
	 * Lets the computer seats play until it is the player's turn; false when the hand ended first.
	 */
	boolean untilPlayersTurn() {
		// At most 200 steps of 250 ms, which is 50 s of simulated time; state 20 means the hand
		// ended before the player's turn came.
		for (int k = 0; k < 200 && !main.IsWaiting(); k++) {
			if (main.GetState() == 20) {
				return false;
			}
			Phone.idle(main, 250);
		}
		return main.IsWaiting();
	}

	void pressPlay() {
		CardPanelPaint paint = main.m_panelView.m_Paint;
		Phone.tapAt(main.m_panelView, paint.m_pbtnChu.x + paint.m_pbtnChuSize.x / 2, paint.m_pbtnChu.y + paint.m_pbtnChuSize.y / 2);
		Phone.idle(main, 0);
	}

	@Test
	public void startTapDealsAndShowsTheTable() {
		start(false, true);
		assertTrue(MainUI.isbeginclick);
		assertTrue(shadowOf(main.Lemon.soundPool).wasResourcePlayed(R.raw.button));
		assertEquals(17, main.GetState());
		// Computer seats may already have played into the first trick, so each seat's count adds
		// the card it has on the table; seat 0 then totals 13.
		int dealt = 0;
		for (int seat = 0; seat < 4; seat++) {
			dealt += main.GetCardCount(seat) + main.GetChuPokerCount(seat);
		}
		assertEquals(52, dealt);
		assertEquals(13, main.GetCardCount(0) + main.GetChuPokerCount(0));
		assertNotEquals(main.rightint, main.leftint);
		assertNotEquals(main.firendint, main.leftint);
		assertNotEquals(main.rightint, main.firendint);
		// The frame drawn after the tap read the player's hand.
		assertEquals(main.GetCardCount(0), main.m_panelView.m_Paint.m_viewBottomCount);
		// The pass and taunt voices are loaded with the others.
		main.Lemon.PlayManBuyao(1);
		main.Lemon.PlayWomanBuyao(4);
		main.Lemon.PlayManDani();
		main.Lemon.PlayWomanDani();
	}

	@Test
	public void aTapSelectsTheCardDrawnUnderItAndASecondTapClearsIt() {
		start(false);
		assertTrue(untilPlayersTurn());
		CardPanelPaint paint = main.m_panelView.m_Paint;
		paint.ClearSel();
		paint.lianglist.clear();
		int left = paint.m_left + paint.m_selfPokersLeftDown;
		int last = paint.m_viewBottomCount - 1;
		float y = paint.m_selfPokersTopDown + paint.m_cardHeight / 2;
		// Two pixels left of the first card's left edge touches no card.
		Phone.tapAt(main.m_panelView, left - 2, y);
		assertTrue(paint.m_lstSel.isEmpty());
		// The last card is drawn a full width wide.
		Phone.tapAt(main.m_panelView, left + last * paint.m_selfPokersSkipDown + paint.m_cardWidth - 2, y);
		// Selection indices are offset by m_viewTopCount, so the last bottom card is
		// m_viewTopCount + last.
		assertEquals(Arrays.asList(paint.m_viewTopCount + last), paint.m_lstSel);

		Phone.tapAt(main.m_panelView, left + 2, y);
		assertEquals(Arrays.asList(paint.m_viewTopCount), paint.m_lstSel);
		Phone.tapAt(main.m_panelView, left + 2, y);
		assertTrue(paint.m_lstSel.isEmpty());
		// Selecting and then clearing the first card left lianglist holding only the last card's
		// index.
		assertEquals(Arrays.asList(paint.m_viewTopCount + last), paint.lianglist);
	}

	@Test
	public void aWholeHandEndsInTheScoresAndDealsAgain() {
		start(false);
		// theHintSelectsALegalCard shows that a press with nothing selected only selects a card,
		// so the second press plays it and the hand loses exactly one card.
		while (untilPlayersTurn()) {
			int cards = main.GetCardCount(0);
			pressPlay();
			pressPlay();
			assertEquals(cards - 1, main.GetCardCount(0));
		}
		Phone.idle(main, 1000);
		assertEquals(20, main.GetState());
		for (int seat = 0; seat < 4; seat++) {
			assertEquals(0, main.GetCardCount(seat));
		}
		int[] fen = new int[4];
		main.GetESViewScoreFen(fen);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		// The end dialog lists the seats in play order: player, right, opposite, left.
		assertEquals("玩家分数" + fen[0] + "\n下家分数" + fen[1] + "\n对家分数" + fen[2] + "\n上家分数" + fen[3] + "\n再来一局？", message);
		// After the first hand, the stored totals equal that hand's scores.
		assertEquals(fen[0], main.loadshaer.getJifen());
		assertEquals(fen[1], main.loadshaer.getJifen1());
		assertEquals(fen[2], main.loadshaer.getJifen2());
		assertEquals(fen[3], main.loadshaer.getJifen3());
		int pigSeat = main.m_pigSeat;

		// A tap on the finished table offers the same.
		Phone.tap(main.m_panelView, 0.5f, 0.5f);
		assertEquals("再来一局？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle(600);
		assertEquals(17, main.GetState());
		// MainUI.SetFlag makes the seat that took ♠Q lead the next hand, and that seat becomes the
		// new GetDiZhuIndex.
		assertEquals(pigSeat, main.GetDiZhuIndex());
		int dealt = 0;
		for (int seat = 0; seat < 4; seat++) {
			dealt += main.GetCardCount(seat) + main.GetChuPokerCount(seat);
		}
		assertEquals(52, dealt);
	}

	@Test
	public void theHintSelectsALegalCard() {
		start(true);
		assertTrue(untilPlayersTurn());
		CardPanelPaint paint = main.m_panelView.m_Paint;
		assertEquals(1, paint.m_lstSel.size());
		paint.ReadSelCardToSelList();
		main.SetSelPokers(paint.m_selCards, paint.m_selCardCount);
		// PeopleCanChu returns 0 for a legal card, so the hinted card passes every check it makes.
		assertEquals(0, main.PeopleCanChu());

		paint.ClearSel();
		main.Lemon.bChuPaiTiShi = false;
		// With the hint flag off and nothing selected, a press still leaves one card selected, and
		// play does not move on.
		pressPlay();
		assertEquals(1, paint.m_lstSel.size());
		assertEquals(17, main.GetState());
	}

	@Test
	public void reviewShowsTheLastTrickThenPlayGoesOn() {
		start(false);
		// Plays until people0 gains its first entry; the review is tested only after that.
		while (untilPlayersTurn() && main.m_panelView.m_Paint.people0.isEmpty()) {
			pressPlay();
			pressPlay();
		}
		CardPanelPaint paint = main.m_panelView.m_Paint;
		assertEquals(1, paint.people0.size());
		Phone.tapAt(main.m_panelView, paint.m_pbtntishi.x + paint.m_pbtnChuSize.x / 2, paint.m_pbtntishi.y + paint.m_pbtnChuSize.y / 2);
		assertEquals(21, main.GetState());
		// The review lasts more than 1000 ms and at most 1600 ms, and then play resumes on the
		// player's turn.
		Phone.idle(1000);
		assertEquals(21, main.GetState());
		Phone.idle(600);
		assertEquals(17, main.GetState());
		assertTrue(main.IsWaiting());

		// With "hand" off the review button takes the play button's slot.
		main.Lemon.ishand = false;
		pressPlay();
		assertEquals(21, main.GetState());
	}
}
