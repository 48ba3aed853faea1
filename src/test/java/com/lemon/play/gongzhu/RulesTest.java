/*
 * Plays scripted Gongzhu hands on a started MainUI. deal fills the four hands from card names,
 * play drives the player's selection through the play button, and ChuPai moves the computer seats.
 * The checks cover refused plays and their dialog texts, following suit, who takes a trick and
 * leads next, the point table and the card picture index.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Gongzhu rules that the game rests on: legal plays and their refusals, tricks, the lead, the
 * scoring and the card pictures' order.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	MainUI main;

	@Before
	public void start() {
		main = Phone.startMain(true, false);
		Phone.tap(main.m_panelView, 0.5f, 0.85f);
	}

	static byte card(String name) {
		// The suit gives the high nibble (♠0, ♥1, ♣2, ♦3) and the rank's place in the string gives
		// the low one, so ♣9 is 2<<4|9 = 41 and ♦A is 3<<4|14 = 62.
		return (byte) ("♠♥♣♦".indexOf(name.charAt(0)) << 4 | "..23456789TJQKA".indexOf(name.charAt(1)));
	}

	/**
	 * Gives each seat the cards named, e.g. "♣2 ♥5", and empties the table.
	 */
	void deal(String... hands) {
		main.Clear();
		for (int seat = 0; seat < 4; seat++) {
			String[] names = hands[seat].split(" ");
			for (int k = 0; k < names.length; k++) {
				main.m_hands[seat][k] = card(names[k]);
			}
			// Only the filled prefix of each hand is sorted, and hands must name all four seats.
			java.util.Arrays.sort(main.m_hands[seat], 0, names.length);
			main.m_handCounts[seat] = names.length;
		}
	}

	/**
	 * The player selects the named cards and presses play; returns the dialog's message, or null.
	 */
	String play(String... names) {
		main.SetState(17);
		main.SetIsWaiting(true);
		main.m_turn = 0;
		CardPanelPaint paint = main.m_panelView.m_Paint;
		Phone.idle(main, 0);
		paint.ClearSel();
		for (String name : names) {
			paint.m_lstSel.add(main.IndexOf(0, card(name)));
		}
		// A refusal is told apart by a newly shown dialog: if the count is unchanged, the play
		// went through and null is returned.
		int shown = ShadowDialog.getShownDialogs().size();
		main.m_panelView.ChuButtonClick();
		if (ShadowDialog.getShownDialogs().size() == shown) {
			return null;
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void illegalPlaysAreRefusedWithTheirDialogs() {
		deal("♣2 ♥5 ♣9", "♠3", "♠4", "♠5");
		// In the first hand any lead but ♣2 is refused, and so is a mix of suits, and the hand
		// keeps its three cards.
		main.m_firstHand = true;
		assertEquals("第一局游戏首轮必须出梅花2！", play("♥5"));
		assertEquals("出乱了哦！", play("♣2", "♥5"));
		assertEquals(3, main.GetCardCount(0));

		// Seat 3 led ♣5: the player holds clubs and must follow.
		main.m_played = 5;
		main.m_table[3] = card("♣5");
		main.m_curMax = 3;
		main.m_roundNum = 1;
		assertEquals("没按规则出！", play("♥5"));
		// With nothing selected, PeopleCanChu is expected to answer CHU2_R_HASLIANDUI_NOCHU, and
		// playing ♣9 then follows suit.
		main.SetSelPokers(new byte[0], 0);
		assertEquals(PanelView.CHU2_R_HASLIANDUI_NOCHU, main.PeopleCanChu());
		assertEquals(null, play("♣9"));
		assertEquals(card("♣9"), main.m_table[0]);
		assertEquals(2, main.GetCardCount(0));
	}

	@Test
	public void seatsFollowSuitAndTheTrickTakerLeadsNext() {
		deal("♣5 ♥3", "♣K ♥2", "♦3 ♠Q", "♣3 ♣A");
		main.m_firstHand = false;
		main.SetSelPokers(new byte[] { card("♣5") }, 1);
		// The player leads ♣5 and every call returns 11; ♣K is the highest card, so seat 1 takes
		// the trick with ♠Q as its one scoring card.
		assertEquals(11, main.ChuPai2());
		assertEquals(11, main.ChuPai()); // right: only ♣K follows
		assertEquals(11, main.ChuPai()); // opposite: void in clubs, sheds the pig
		assertEquals(11, main.ChuPai()); // left: ♣3 stays under ♣K
		assertEquals(card("♣K"), main.m_table[1]);
		assertEquals(card("♠Q"), main.m_table[2]);
		assertEquals(card("♣3"), main.m_table[3]);
		assertEquals(4, main.GetMRoundNum());
		assertEquals(-1, main.GetWantChutIndex());
		assertEquals(1, main.GetCurMaxIndex());
		byte[] taken = new byte[36];
		assertEquals(1, main.ViewFen(1, taken));
		assertEquals(card("♠Q"), taken[0]);

		main.CleanPokerlistclean();
		main.SetMRoundNum(0);
		assertEquals(11, main.ChuPai());
		assertEquals(1, main.GetJustOperaterIndex());
		assertTrue(main.GetJustChuIsFirst());
		assertEquals(card("♥2"), main.m_table[1]);
		assertEquals(main.m_panelView.m_Paint.CHU_HONG, main.GetChuType(1));
		assertEquals(2, main.GetLastMaxPokerOrder(1));

		// The pig's taker leads the next hand; the first hand is led by ♣2.
		main.MangeSet();
		main.SetFlag();
		assertEquals(1, main.GetDiZhuIndex());
		main.m_firstHand = true;
		deal("♠2", "♠3", "♣2 ♥9", "♠5");
		main.SetFlag();
		assertEquals(2, main.GetDiZhuIndex());
		assertEquals(11, main.ChuPai());
		assertEquals(card("♣2"), main.m_table[2]);
	}

	@Test
	public void computerSeatsShedHighHeartsWhenVoidAndLeadLow() {
		// On the ♦4 lead, seat 1 is out of diamonds and sheds ♥K rather than ♥3 or ♠A, seat 2
		// plays ♦2 under the lead and seat 3 sheds ♣9, so the player keeps the trick.
		deal("♦4 ♣3", "♥3 ♠A ♥K", "♦8 ♦2", "♣2 ♣9");
		main.m_firstHand = false;
		main.SetSelPokers(new byte[] { card("♦4") }, 1);
		main.ChuPai2();
		main.ChuPai();
		main.ChuPai();
		main.ChuPai();
		assertEquals(card("♥K"), main.m_table[1]);
		assertEquals(card("♦2"), main.m_table[2]);
		assertEquals(card("♣9"), main.m_table[3]);
		assertEquals(0, main.GetCurMaxIndex());

		deal("♣3", "♥3 ♠A ♠Q ♣5", "♦8", "♣9");
		main.m_turn = 1;
		main.ChuPai();
		assertEquals(card("♣5"), main.m_table[1]);
	}

	static int score(String cards) {
		String[] names = cards.split(" ");
		byte[] taken = new byte[names.length];
		for (int k = 0; k < names.length; k++) {
			taken[k] = card(names[k]);
		}
		return MainUI.Score(taken, taken.length);
	}

	@Test
	public void scoring() {
		// ♠Q scores -100 and ♦J +100. ♣T alone scores +50, and otherwise the expected totals are
		// double the rest. All thirteen hearts score +200, with ♠Q added the total is 300, and all
		// four special cards give 2 × 400 = 800.
		assertEquals(-100, score("♠Q"));
		assertEquals(100, score("♦J"));
		assertEquals(-80, score("♥2 ♥5 ♥J ♥A"));
		assertEquals(-40, score("♥3 ♥T ♥Q ♥4"));
		assertEquals(50, score("♣T"));
		assertEquals(100, score("♣T ♥A ♦J"));
		assertEquals(-300, score("♣T ♠Q ♥K ♥9"));
		String hearts = "♥2 ♥3 ♥4 ♥5 ♥6 ♥7 ♥8 ♥9 ♥T ♥J ♥Q ♥K ♥A";
		assertEquals(200, score(hearts));
		assertEquals(300, score(hearts + " ♠Q"));
		assertEquals(800, score(hearts + " ♠Q ♦J ♣T"));

		main.m_fen[2][0] = card("♦J");
		main.m_fenCounts[2] = 1;
		int[] fen = new int[4];
		// Seat 2's taken ♦J is expected to show as 100, and seat 0's empty pile as 0.
		main.GetESViewScoreFen(fen);
		assertEquals(100, fen[2]);
		assertEquals(0, fen[0]);
	}

	@Test
	public void cardPicturesFollowTheFileOrder() {
		// The pictures go rank by rank, with four suits per rank in the order ♠♥♣♦, so the index
		// is (rank − 2) × 4 + suit: ♦K is 11 × 4 + 3 = 47. Byte 0 gives -1.
		assertEquals(0, main.GetImgIndex(card("♠2")));
		assertEquals(1, main.GetImgIndex(card("♥2")));
		assertEquals(6, main.GetImgIndex(card("♣3")));
		assertEquals(47, main.GetImgIndex(card("♦K")));
		assertEquals(48, main.GetImgIndex(card("♠A")));
		assertEquals(51, main.GetImgIndex(card("♦A")));
		assertEquals(-1, main.GetImgIndex((byte) 0));
	}
}
