package com.lemon.play.gongzhu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.lemon.publish.LemonManage;
import com.lemon.publish.Loadshare;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

import java.util.Arrays;
import java.util.Random;

import net.telvinia.play.gongzhu.mi.R;

/**
 * The main screen and the game. Seat 0 is the player at the bottom, 1 the right, 2 opposite and 3
 * the left; play goes 0, 1, 2, 3. A card is one byte: the suit in the high four bits, in the
 * image file order spades, hearts, clubs, diamonds (0..3), and the value 2..14 (A) in the low
 * four; 0 is no card. Sorting the bytes orders a hand by suit, then value.
 */
public class MainUI extends Activity implements OnLoginProcessListener {
	public static MainUI uiinstance;
	public static final String StrPublishID = "net.telvinia.play.gongzhu.mi";
	public static boolean isbeginclick = false;
	public static boolean isfirst = false;

	public LemonManage Lemon;
	public Loadshare loadshaer;
	public PanelView m_panelView;
	public Button m_btnNew;
	public int m_W;
	public int m_H;
	public Signature m_playid;
	public Dialog m_dialog;
	public int rightint;
	public int firendint;
	public int leftint;

	/**
	 * arg1 3 puts the fetched or bundled agreement text into the privacy dialog; arg1 4 means
	 * consent is stored already, so there is nothing to show.
	 */
	public Handler yxzcmHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 3 && Lemon.tv_content != null) {
				Lemon.tv_content.setText(Lemon.ysxystr);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiinstance = this;
		setContentView(R.layout.main);
		m_panelView = (PanelView) findViewById(R.id.panelview);
		m_btnNew = (Button) findViewById(R.id.btnnew);
		Lemon = new LemonManage();
		loadshaer = new Loadshare(this);
		// The table is laid out for the panel's own size, known once the window has laid it out;
		// the panel stays hidden until its images are loaded.
		m_panelView.setVisibility(View.INVISIBLE);
		m_panelView.post(new Runnable() {
			@Override
			public void run() {
				InitView();
			}
		});
	}

	void InitView() {
		m_W = m_panelView.getWidth();
		m_H = m_panelView.getHeight();
		m_panelView.m_Paint.SetCanPaint(0, 0, m_W, m_H);
		Lemon.LoadVoice();
		// The settings screen stores the voices as "0" male, "1" female.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Lemon.initplayManOrWoman(0, Integer.parseInt(prefs.getString("self", "0")));
		Lemon.initplayManOrWoman(1, Integer.parseInt(prefs.getString("right", "1")));
		Lemon.initplayManOrWoman(2, Integer.parseInt(prefs.getString("firend", "1")));
		Lemon.initplayManOrWoman(3, Integer.parseInt(prefs.getString("left", "1")));
		Lemon.iBgIndex = -1;
		m_panelView.m_Paint.InitCardsImageChu();
		m_panelView.m_Paint.InitCardsImages();
		Lemon.InitSound();
		m_panelView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes in the background and card style that the settings screen stored. On the start screen
	 * the background is only saved, for LoadVoice to read at the start tap.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (m_H == 0) {
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int bg = Integer.parseInt(prefs.getString("iBgIndex", "" + Lemon.iBgIndex));
		Lemon.iViewCardIndex = Integer.parseInt(prefs.getString("iViewCardIndex", "" + Lemon.iViewCardIndex));
		if (bg < 0) {
			return;
		}
		int shown = Lemon.iBgIndex;
		Lemon.iBgIndex = bg;
		Lemon.SaveVoice();
		if (isbeginclick) {
			m_panelView.m_Paint.InitCardsImageChu();
			m_panelView.m_Paint.InitCardsImages();
			m_panelView.invalidate();
		} else {
			Lemon.iBgIndex = shown;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "设置");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, TestPreferenctScreenActivity.class));
		return true;
	}

	public void RefreshViewPos() {
		m_panelView.invalidate();
	}

	/**
	 * Called by LemonManage.agree once consent is stored.
	 */
	public void initMiMoNewSdk() {
		MiMoNewSdk.init(this, "YOUR_APP_ID", getString(R.string.app_name), new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener() {
			@Override
			public void onSuccess() {
				MMUApplication.adint = true;
			}

			@Override
			public void onFailed(int i) {
				System.out.println("mediation config init failed" + i);
			}
		});
	}

	@Override
	public void finishLoginProcess(int code, String uid) {
		Log.i("MainUI", "login result " + code + " " + uid);
	}

	// ---------------------------------------------------------------- the game

	static final int HEI = 0, HONG = 1, MEI = 2, FANG = 3;
	static final byte PIG = 0x0C; // ♠Q
	static final byte SHEEP = 0x3B; // ♦J
	static final byte TRANSFORMER = 0x2A; // ♣10
	static final byte CLUB2 = 0x22;

	Random m_random = new Random();
	int m_state = 10;
	boolean m_waiting;
	byte[][] m_hands = new byte[4][13];
	int[] m_handCounts = new int[4];
	byte[] m_table = new byte[4]; // each seat's card in the current trick
	byte[] m_last = new byte[4]; // each seat's last card played
	byte[][] m_fen = new byte[4][16]; // scoring cards each seat has taken this hand
	int[] m_fenCounts = new int[4];
	int m_roundNum; // cards in the current trick
	int m_chuIndex; // seat to play, -1 after a complete trick
	int m_turn; // seat to play next
	int m_curMax; // seat taking the trick so far
	int m_justOperater;
	boolean m_justFirst;
	int m_played; // cards played this hand
	boolean m_firstHand;
	int m_pigSeat = -1;
	int m_diZhu;
	byte[] m_sel = new byte[13];
	int m_selCount;
	byte m_tishi;

	static int Suit(byte card) {
		return card >> 4;
	}

	static int Value(byte card) {
		return card & 0x0F;
	}

	/**
	 * A new game at the start tap: the first hand is led with ♣2.
	 */
	public void InitData() {
		m_firstHand = true;
		m_pigSeat = -1;
		Clear();
		SetState(10);
	}

	public void InitWanIndex() {
		rightint = 1 + m_random.nextInt(8);
		do {
			firendint = 1 + m_random.nextInt(8);
		} while (firendint == rightint);
		do {
			leftint = 1 + m_random.nextInt(8);
		} while (leftint == rightint || leftint == firendint);
	}

	public void Clear() {
		for (int k = 0; k < 4; k++) {
			m_handCounts[k] = 0;
			m_fenCounts[k] = 0;
			m_table[k] = 0;
			m_last[k] = 0;
		}
		m_roundNum = 0;
		m_played = 0;
		m_selCount = 0;
		m_waiting = false;
	}

	/**
	 * Shuffles and deals 13 cards to each seat; the hand is then played.
	 */
	public void PutCard() {
		byte[] deck = new byte[52];
		for (int k = 0; k < 52; k++) {
			deck[k] = (byte) ((k / 13) << 4 | (k % 13 + 2));
		}
		for (int k = 51; k > 0; k--) {
			int j = m_random.nextInt(k + 1);
			byte b = deck[k];
			deck[k] = deck[j];
			deck[j] = b;
		}
		for (int k = 0; k < 4; k++) {
			System.arraycopy(deck, k * 13, m_hands[k], 0, 13);
			Arrays.sort(m_hands[k]);
			m_handCounts[k] = 13;
		}
		SetState(17);
	}

	/**
	 * The holder of ♣2 leads the first hand; later hands are led by the seat that took ♠Q.
	 */
	public void SetFlag() {
		int lead = m_pigSeat;
		if (m_firstHand) {
			for (int k = 0; k < 4; k++) {
				if (IndexOf(k, CLUB2) >= 0) {
					lead = k;
				}
			}
		}
		m_turn = lead;
		m_chuIndex = lead;
		m_curMax = lead;
		m_diZhu = lead;
	}

	public void MangeSet() {
		m_firstHand = false;
	}

	public int GetState() {
		return m_state;
	}

	public void SetState(int state) {
		m_state = state;
	}

	public boolean IsWaiting() {
		return m_waiting;
	}

	public void SetIsWaiting(boolean waiting) {
		m_waiting = waiting;
	}

	/**
	 * 10: the player is to play, nothing played. 11: a computer seat played. 0-3: that seat played
	 * the hand's last card.
	 */
	public int ChuPai() {
		if (m_turn == 0) {
			m_chuIndex = 0;
			return 10;
		}
		Play(m_turn, Choose(m_turn));
		return m_played == 52 ? m_justOperater : 11;
	}

	/**
	 * Plays the player's card from SetSelPokers: 11, or 0 when it was the hand's last card.
	 */
	public int ChuPai2() {
		Play(0, m_sel[0]);
		return m_played == 52 ? 0 : 11;
	}

	/**
	 * Nobody may pass in Gongzhu.
	 */
	public boolean ChuPai2_Guo() {
		return false;
	}

	public void SetSelPokers(byte[] cards, int count) {
		m_selCount = count;
		System.arraycopy(cards, 0, m_sel, 0, Math.min(count, m_sel.length));
	}

	/**
	 * 0 legal; -4 nothing selected; -1 more than one card; -5 the first trick of the first hand
	 * not led with ♣2; -2 not following the led suit while holding it.
	 */
	public int PeopleCanChu() {
		if (m_selCount == 0) {
			return PanelView.CHU2_R_HASLIANDUI_NOCHU;
		}
		if (m_selCount > 1) {
			return PanelView.CHU2_R_NOPOKER;
		}
		byte card = m_sel[0];
		if (m_firstHand && m_played == 0 && card != CLUB2) {
			return PanelView.CHU2_R_CARDCOUNT;
		}
		if (m_roundNum > 0 && Suit(card) != Suit(m_table[m_curMax]) && HasSuit(0, Suit(m_table[m_curMax]))) {
			return PanelView.CHU2_R_MAXHUA;
		}
		return PanelView.CHU2_R_SUCCEED;
	}

	void Play(int seat, byte card) {
		int i = IndexOf(seat, card);
		System.arraycopy(m_hands[seat], i + 1, m_hands[seat], i, m_handCounts[seat] - i - 1);
		m_handCounts[seat]--;
		m_table[seat] = card;
		m_last[seat] = card;
		m_justOperater = seat;
		m_played++;
		m_roundNum++;
		m_justFirst = m_roundNum == 1;
		if (m_justFirst || (Suit(card) == Suit(m_table[m_curMax]) && Value(card) > Value(m_table[m_curMax]))) {
			m_curMax = seat;
		}
		if (m_roundNum < 4) {
			m_turn = (seat + 1) % 4;
			m_chuIndex = m_turn;
			return;
		}
		// The trick is complete: its taker keeps the scoring cards and leads the next one.
		for (int k = 0; k < 4; k++) {
			byte c = m_table[k];
			if (Suit(c) == HONG || c == PIG || c == SHEEP || c == TRANSFORMER) {
				m_fen[m_curMax][m_fenCounts[m_curMax]++] = c;
			}
			if (c == PIG) {
				m_pigSeat = m_curMax;
			}
		}
		m_turn = m_curMax;
		m_chuIndex = -1;
	}

	/**
	 * The computer's choice, and the player's hint: a legal card that keeps ♠Q away from the seat.
	 * Following, the highest card under the winning one, else the lowest of the suit; void, ♠Q,
	 * else the dearest card; leading, the cheapest.
	 */
	byte Choose(int seat) {
		byte[] hand = m_hands[seat];
		int count = m_handCounts[seat];
		if (m_roundNum == 0 && m_firstHand && m_played == 0) {
			return CLUB2;
		}
		if (m_roundNum > 0) {
			byte max = m_table[m_curMax];
			int suit = Suit(max);
			if (HasSuit(seat, suit)) {
				byte under = 0;
				byte low = 0;
				for (int k = 0; k < count; k++) {
					byte c = hand[k];
					if (Suit(c) != suit) {
						continue;
					}
					if (Value(c) < Value(max) && (under == 0 || Value(c) > Value(under))) {
						under = c;
					}
					if (low == 0 || low == PIG || (c != PIG && Value(c) < Value(low))) {
						low = c;
					}
				}
				return under != 0 ? under : low;
			}
			if (IndexOf(seat, PIG) >= 0) {
				return PIG;
			}
		}
		byte best = hand[0];
		for (int k = 1; k < count; k++) {
			int dearer = Cost(hand[k]) - Cost(best);
			if (m_roundNum == 0 ? dearer < 0 : dearer > 0) {
				best = hand[k];
			}
		}
		return best;
	}

	/**
	 * How dear a card is to keep: its rank, hearts dearer, the pig dearest.
	 */
	static int Cost(byte card) {
		return Value(card) + (Suit(card) == HONG ? 20 : 0) + (card == PIG ? 100 : 0);
	}

	boolean HasSuit(int seat, int suit) {
		for (int k = 0; k < m_handCounts[seat]; k++) {
			if (Suit(m_hands[seat][k]) == suit) {
				return true;
			}
		}
		return false;
	}

	int IndexOf(int seat, byte card) {
		for (int k = 0; k < m_handCounts[seat]; k++) {
			if (m_hands[seat][k] == card) {
				return k;
			}
		}
		return -1;
	}

	public int GetMRoundNum() {
		return m_roundNum;
	}

	public void SetMRoundNum(int roundNum) {
		m_roundNum = roundNum;
	}

	public void SetMChuIndex(int index) {
		m_chuIndex = index;
	}

	public int GetWantChutIndex() {
		return m_chuIndex;
	}

	public int GetJustOperaterIndex() {
		return m_justOperater;
	}

	public void SetJustOperaterIndex(int index) {
		m_justOperater = index;
	}

	public boolean GetJustChuIsFirst() {
		return m_justFirst;
	}

	public int GetCurMaxIndex() {
		return m_curMax;
	}

	public int GetChuCards(int seat, byte[] cards) {
		cards[0] = m_table[seat];
		return GetChuPokerCount(seat);
	}

	public int GetChuPokerCount(int seat) {
		return m_table[seat] == 0 ? 0 : 1;
	}

	public boolean GetChuCheck(int seat) {
		return m_table[seat] != 0;
	}

	/**
	 * CardPanelPaint's CHU_ code of the seat's last card, 0 before it played.
	 */
	public int GetChuType(int seat) {
		if (m_last[seat] == 0) {
			return 0;
		}
		switch (Suit(m_last[seat])) {
			case HEI:
				return m_panelView.m_Paint.CHU_HEI;
			case HONG:
				return m_panelView.m_Paint.CHU_HONG;
			case MEI:
				return m_panelView.m_Paint.CHU_MEI;
			default:
				return m_panelView.m_Paint.CHU_FANG;
		}
	}

	public int GetLastMaxPokerOrder(int seat) {
		return Value(m_last[seat]);
	}

	public void CleanPokerlistclean() {
		for (int k = 0; k < 4; k++) {
			m_table[k] = 0;
		}
	}

	public int GetCards(int seat, byte[] cards) {
		System.arraycopy(m_hands[seat], 0, cards, 0, m_handCounts[seat]);
		return m_handCounts[seat];
	}

	public int GetCardCount(int seat) {
		return m_handCounts[seat];
	}

	/**
	 * 4 x (value - 2) + suit, so 2..K are 0..47 and the aces 48..51; -1 for no card.
	 */
	public int GetImgIndex(byte card) {
		return card == 0 ? -1 : 4 * (Value(card) - 2) + Suit(card);
	}

	public int ViewFen(int seat, byte[] cards) {
		System.arraycopy(m_fen[seat], 0, cards, 0, m_fenCounts[seat]);
		return m_fenCounts[seat];
	}

	public void GetESViewScoreFen(int[] fen) {
		for (int k = 0; k < 4; k++) {
			fen[k] = Score(m_fen[k], m_fenCounts[k]);
		}
	}

	/**
	 * Hearts 2-4 0, 5-10 -10, J -20, Q -30, K -40, A -50; all 13 hearts +200 and then ♠Q +100;
	 * ♠Q -100; ♦J +100; ♣10 +50 when it is the seat's only scoring card, otherwise it doubles the
	 * seat's total.
	 */
	static int Score(byte[] cards, int count) {
		int hearts = 0;
		int heartFen = 0;
		int fen = 0;
		boolean pig = false;
		boolean transformer = false;
		for (int k = 0; k < count; k++) {
			byte c = cards[k];
			int v = Value(c);
			if (Suit(c) == HONG) {
				hearts++;
				heartFen += v <= 4 ? 0 : v <= 10 ? -10 : -(v - 9) * 10;
			} else if (c == PIG) {
				pig = true;
			} else if (c == SHEEP) {
				fen += 100;
			} else if (c == TRANSFORMER) {
				transformer = true;
			}
		}
		if (hearts == 13) {
			fen += 200 + (pig ? 100 : 0);
		} else {
			fen += heartFen + (pig ? -100 : 0);
		}
		if (transformer) {
			fen = count == 1 ? 50 : fen * 2;
		}
		return fen;
	}

	/**
	 * Works out the player's hint when the player is to play.
	 */
	public boolean GetTiShi() {
		if (m_state != 17 || m_turn != 0 || m_roundNum == 4 || m_handCounts[0] == 0) {
			return false;
		}
		m_tishi = Choose(0);
		return true;
	}

	public int GetTiShiIndex(int[] indexs) {
		if (!GetTiShi()) {
			return 0;
		}
		indexs[0] = IndexOf(0, m_tishi);
		return 1;
	}

	public boolean GetTiShiAsSelect(int[] indexs, int count) {
		return GetTiShi() && count == 1 && indexs[0] == IndexOf(0, m_tishi);
	}

	/**
	 * No card is shown face up in this version, so nothing multiplies the score.
	 */
	public int GetBeiShu() {
		return 1;
	}

	public int GetDiZhuIndex() {
		return m_diZhu;
	}

	/**
	 * The card pictures are plain PNG and are left as they are.
	 */
	public void GetPaiBytes(byte[] buffer, int count) {
	}
}
