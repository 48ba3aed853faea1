/*
 * Draws a four-seat card table on an Android Canvas and turns touches on it into card selections
 * and button actions, reaching game state only through MainUI.uiinstance. SetCanPaint has to run
 * first, because every card size, button rectangle and seat anchor comes from the view bounds it
 * receives; the Init*Images methods and InitCardsImageChu then load assets through CreateFrom and
 * scale them to those sizes. Paint rereads the local hand through ReadBase and draws it with
 * PaintBase on every frame, then adds played cards and buttons according to GetState. PutDown and
 * PutUp hit-test the same rectangles, sharing m_downButton and the m_lstSel selection that
 * PaintAPeoplePokerList0 shows by raising cards. getShuangkouChuPaiType records some plays and
 * posts a delayed voice callback.
 */
package com.lemon.play.gongzhu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lemon.publish.ImageSplitter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.telvinia.play.gongzhu.mi.R;

/**
 * Every method other than the constructor reaches game state through the static MainUI.uiinstance,
 * so that instance must exist before any of them runs.
 */
public class CardPanelPaint {
	final int MAX_CARD_COUNT = 20;
	final byte FREE_NONE = 0x0;
	final int CARD_WIDTH = 104;
	final int CARD_HEIGHT = 145;
	/**
	 * m_left, m_top, m_right and m_bottom are the inset margins SetCanPaint derives, while
	 * m_yright and m_ybottom keep the raw right and bottom edges used for the background size,
	 * touch fractions and full-width centering.
	 */
	public int m_left;
	public int m_top;
	public int m_yright;
	public int m_ybottom;
	/**
	 * m_cardWidth by m_cardHeight is the size every face in bmpAllCards is scaled to; the little
	 * size, three quarters of it, is used for card backs and face images.
	 */
	public int m_cardWidth;
	public int m_cardHeight;
	public int m_littleWidth;
	public int m_littleHeight;
	public int m_right;
	public int m_bottom;
	Bitmap fangJbmp;
	Bitmap heitbmp;
	Bitmap hongAbmp;
	Bitmap meiTbmp;
	Bitmap fangJbmphui, heitbmphui, hongAbmphui, meiTbmphui;
	Bitmap bei_sign;
	Bitmap buqiang_sign;
	Bitmap qiang_sign;
	Bitmap number;
	/**
	 * Pixels a selected hand card is drawn above its row; SetCanPaint fixes it at 25 whatever the
	 * screen size.
	 */
	int m_SelHeight;
	/**
	 * Geometry of the two rows of the local hand. PaintBase recomputes it on every frame and PutUp
	 * reuses the values from the last painted frame to turn a tap into a hand position, so the two
	 * must stay in agreement.
	 */
	int m_selfPokersLeftUp;
	int m_selfPokersTopUp;
	int m_selfPokersSkipUp;
	int m_viewTopCount;
	int m_selfPokersLeftDown;
	int m_selfPokersTopDown;
	int m_selfPokersSkipDown;
	int m_viewBottomCount;
	public int minCha = 2;
	/**
	 * PutDown sets 6 for the m_pbtnBack rectangle and 7 for the m_pbtnChu rectangle; only 7
	 * changes what Paint draws, and PutUp resets it to -1 on release.
	 */
	int m_downButton = -1;// 按下的按钮,-1表示没有

	/**
	 * Image-loading progress: each Init*Images variant resets it to 0 and raises it step by step
	 * to 11 or 12, calling RefreshViewPos after each step; Paint draws the table only once it
	 * reaches m_pdmax.
	 */
	int m_pdpos = 0;
	int m_pdmax = 10;
	/**
	 * Created in the constructor without a looper argument, so it posts to the looper of the
	 * thread that constructs this object.
	 */
	Handler handlerpk;
	Runnable runnablepk;

	/**
	 * move draws all four entries, so each must hold a bitmap before move is called.
	 */
	Bitmap bbbchu[] = new Bitmap[4];
	/**
	 * Seat indexes whose moving card in move has crossed an edge of the view; being a set,
	 * repeated frames past the edge add each seat only once.
	 */
	Set<Integer> xiaoyuleft = new HashSet<Integer>();

	/**
	 * Allocates every array, Point and list that SetCanPaint and the drawing code later fill in
	 * place, so those methods never create them; m_Cards has 36 slots, matching the 36-byte
	 * buffers the ViewFen calls use.
	 */
	public CardPanelPaint() {
		handlerpk = new Handler();
		// runnablepk reads manorwomantype, paitype and types when it runs, not when it is posted,
		// so a second getShuangkouChuPaiType call inside the 10 ms delay changes what the first
		// post plays.
		runnablepk = new Runnable() {
			public void run() {
				// The two checks are exclusive, so exactly one of PlayOneMan and PlayOneWoman runs
				// per post.
				if (manorwomantype) {
					MainUI.uiinstance.Lemon.PlayOneMan(paitype, types);
				}
				if (!manorwomantype) {
					MainUI.uiinstance.Lemon.PlayOneWoman(paitype, types);
				}
			}
		};
		// Played-card records start empty and at -1, meaning nothing recorded yet; PutDown's
		// replay handler restores these same starting values.
		chupailist = new ArrayList<Integer>();
		yangpai = -1;
		meishipai = -1;
		zhupai = -1;
		// One Paint shared by all text drawing; each text-drawing method sets color and size
		// itself before drawing, so the values set here only last until the first of them runs.
		paint = new Paint();
		paint.setColor(0xFF000000); // 黑色的
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(30);
		m_Cards = new byte[36];
		m_CardCounts = new int[5];
		m_DiCards = new byte[16];
		m_chuCards = new byte[25];
		bmpAllCards = new Bitmap[54];
		bmpAllCardsSmall = new Bitmap[54];
		m_LightPoint = new Point[4];
		m_ChuPoint = new Point[4];
		// Four seats indexed 0 to 3: seat 0 is the local hand at the bottom, 1 is drawn at the
		// right, 2 at the top and 3 at the left.
		for (int k = 0; k < 4; k++) {
			m_LightPoint[k] = new Point();
			m_ChuPoint[k] = new Point();
		}
		m_pbtnChu = new Point();
		m_pbtnChuSize = new Point();
		m_pbtnBack = new Point();
		m_pbtntishi = new Point();
		m_pbtnKou = new Point();
		heiT = new Point();
		// Six square buttons laid out in one centered row by SetCanPaint.
		m_pbtnLights = new Point[6];
		m_pbtnLightSize = new Point();
		for (int k = 0; k < 6; k++) {
			m_pbtnLights[k] = new Point();
		}
		// m_lstSel holds positions into m_Cards, not card bytes; ReadSelCardToSelList turns them
		// into bytes in m_selCards.
		m_lstSel = new ArrayList<Integer>(32);
		m_selCards = new byte[35];
	}

	byte m_Cards[]; // 保存扑克
	int m_CardCounts[]; // 扑克个数
	byte m_DiCards[]; // 底牌
	byte m_chuCards[];
	/**
	 * Slot order set by the Init*Images methods: 0 to 51 in groups of four assets sharing a
	 * file-name number, 2 up to 13 and then 1, followed by the j1 and j2 assets at 52 and 53;
	 * GetImgIndex results index this array.
	 */
	Bitmap bmpAllCards[]; // 保持所有图像
	Bitmap bmpAllCardsSmall[]; // 保持所有图像
	Bitmap cardBack;
	Bitmap btnChuPai;
	Bitmap btnChuPai_down;
	Bitmap btnChuPai_huikan;
	Bitmap qiangdizhu;
	Bitmap buliang;
	Bitmap qiangdizhu_d;
	Bitmap buqiang;
	Bitmap buqiang_d;
	Bitmap liang;
	Bitmap dizhu;
	Bitmap nong; // 农民
	Bitmap nvnong; // 农民
	Bitmap nvdizhu;
	Bitmap bitmapbk;

	public Point m_LightPoint[]; // 预备区位置
	public Point m_ChuPoint[]; // 要出牌的位置
	public Point m_pbtnChu; // 出牌的按钮位置
	public Point m_pbtnChuSize; // 出牌的按钮尺寸
	public Point m_pbtnBack; // 不要
	public Point m_pbtntishi; // 提示按钮位置
	public Point m_pbtnKou;
	public Point heiT;
	public Point m_pbtnLights[];
	public Point m_pbtnLightSize;

	/**
	 * True selects PlayOneMan in runnablepk, false PlayOneWoman; set from the manVoice argument on
	 * each getShuangkouChuPaiType call.
	 */
	public boolean manorwomantype;
	public List<Integer> chupailist;
	/**
	 * Each stays -1 until getShuangkouChuPaiType sees its particular play, then holds that fixed
	 * value (11, 10 or 12).
	 */
	public int yangpai;
	public int meishipai;
	public int zhupai;

	/**
	 * Values compared with GetChuType results; getShuangkouChuPaiType maps CHU_FANG, CHU_MEI,
	 * CHU_HONG and CHU_HEI to paitype 4, 1, 2 and 3.
	 */
	public final int CHU_HEI = 94;
	public final int CHU_HONG = 93;
	public final int CHU_MEI = 92;
	public final int CHU_FANG = 91;

	/**
	 * Last values written by getShuangkouChuPaiType and read by runnablepk when it runs.
	 */
	public int types = 0;
	public int paitype = 0;

	/**
	 * Chooses the background from Lemon.iBgIndex: -1 takes the skbg resource, 0 to 7 a named
	 * asset, anything else b0.dmt. The result is scaled to m_yright by m_ybottom, so SetCanPaint
	 * must have run first; Bitmap.createScaledBitmap rejects a zero width or height.
	 */
	public void InitCardsImageChu() {
		// Dropping the old reference before decoding lets the previous background be collected
		// while the new one loads.
		if (bitmapbk != null) {
			bitmapbk=null;
		}
		switch (MainUI.uiinstance.Lemon.iBgIndex) {
		case -1:
			bitmapbk = BitmapFactory.decodeResource(MainUI.uiinstance.getResources(), R.drawable.skbg);
			break;
		case 0:
			bitmapbk = CreateFrom("b0.dmt");
			break;
		case 1:
			bitmapbk = CreateFrom("keji.dmt");
			break;
		case 2:
			bitmapbk = CreateFrom("b2.dmt");
			break;
		case 3:
			bitmapbk = CreateFrom("huawen.dmt");
			break;
		case 4:
			bitmapbk = CreateFrom("b4.dmt");
			break;
		case 5:
			bitmapbk = CreateFrom("b5.dmt");
			break;
		case 6:
			bitmapbk = CreateFrom("xuancai.dmt");
			break;
		case 7:
			bitmapbk = CreateFrom("yama.dmt");
			break;
		default:
			bitmapbk = CreateFrom("b0.dmt");
			break;
		}
		// Stretched to the raw view size with no regard to aspect ratio, matching Paint, which
		// draws it at 0,0 as the full backdrop.
		bitmapbk = Bitmap.createScaledBitmap(bitmapbk, m_yright, m_ybottom, true);
	}

	/**
	 * Derives all layout from the view rectangle and must run before any image loading or
	 * painting. Example for left 0, top 0, right 1280, bottom 720: margins 24 left and right, 12
	 * top, 8 bottom; cards 134 by 138, little cards 100 by 103; top hand row at y 477; action
	 * buttons 213 by 106 on row y 458.
	 */
	void SetCanPaint(int left, int top, int right, int bottom) {
		Log.v("SetCanPaint", "left=" + left + "top=" + top + "right=" + right + "bottom=" + bottom);
		m_yright = right;
		m_ybottom = bottom;
		int iwidth = right - left;
		// k is a width unit of one 160th: at 1280 wide k is 8 and kuan 24, giving m_left 24, m_top
		// 12, m_right 1256 and m_bottom 712.
		int k = iwidth / 160;
		int kuan = k * 3;
		m_left = left + kuan;
		m_top = top + kuan / 2;
		m_right = right - kuan;
		m_bottom = bottom - k;
		// Card width is the full width divided by 9.5 and height the full height divided by 5.2,
		// with integer truncation: 12800/95 gives 134 and 7200/52 gives 138, so cards keep no
		// fixed aspect ratio.
		m_cardWidth = iwidth * 10 / 95;
		m_cardHeight = (bottom - top) * 10 / 52;
		m_SelHeight = 25;
		m_littleHeight = m_cardHeight * 3 / 4;
		m_littleWidth = m_cardWidth * 3 / 4;
		// The top hand row starts 1.7 card heights above m_bottom: 712 - 234.6 truncates to 477.
		// PaintBase recomputes the same value on each frame.
		m_selfPokersTopUp = (int) (m_bottom - m_cardHeight * 1.7);
		// Prepare-area anchors: seat 0 centered above the hand, seat 1 four little widths from the
		// right, seat 2 below the top edge, seat 3 just right of the left edge; seats 1 and 3
		// share the vertical midpoint between m_top and the top hand row.
		m_LightPoint[0].x = (m_right - m_left - m_littleWidth) / 2;
		m_LightPoint[0].y = m_selfPokersTopUp - m_cardHeight - 5;
		m_LightPoint[1].x = m_right - m_littleWidth * 4;
		m_LightPoint[1].y = m_top+(m_selfPokersTopUp-m_top-m_cardHeight)/2;
		m_LightPoint[2].x = m_LightPoint[0].x;
		m_LightPoint[2].y = m_top + m_littleHeight + 5;
		m_LightPoint[3].x = m_left + m_littleWidth + 5;
		m_LightPoint[3].y = m_LightPoint[1].y;
		// Played-card anchors: PaintCurChu centers a seat's fan on x, so seats 0 and 2 use the
		// horizontal middle (616 in the example) and seat 1 sits one card width to its right.
		m_ChuPoint[0].x = (m_right - m_left) / 2;
		m_ChuPoint[0].y = m_LightPoint[0].y;
		m_ChuPoint[2].x = m_ChuPoint[0].x;
		m_ChuPoint[2].y = m_LightPoint[2].y;
		// ydcha is half the width left after two little cards, so seat 3's played cards sit a
		// quarter of that leftover width past two little widths from the left margin.
		int ydcha = (m_right - m_left - m_littleWidth * 2) / 2;
		m_ChuPoint[1].x = m_ChuPoint[0].x + m_cardWidth;
		m_ChuPoint[1].y = m_LightPoint[1].y+m_cardHeight/4;
		m_ChuPoint[3].x = m_left + m_littleWidth * 2 + ydcha / 2;
		m_ChuPoint[3].y = m_LightPoint[3].y+m_cardHeight/4;
		// Action buttons are a sixth of the view width wide and half as tall: 1280 gives 213 by
		// 106.
		m_pbtnChuSize.x = iwidth * 10 / 60;
		m_pbtnChuSize.y = m_pbtnChuSize.x / 2;
		// m_pbtntishi and m_pbtnChu sit side by side with a 2 pixel gap, the pair starting one
		// button width left of the middle: x 403 and 618, with m_pbtnBack next at 833. All share y
		// = m_bottom - card height - button height - 10, which is 458.
		m_pbtntishi.x = (m_right - m_left) / 2 - m_pbtnChuSize.x * 2 / 2;
		m_pbtntishi.y = m_bottom - m_cardHeight - m_pbtnChuSize.y - 10;
		m_pbtnChu.x = m_pbtntishi.x + m_pbtnChuSize.x + 2;
		m_pbtnChu.y = m_bottom - m_cardHeight - m_pbtnChuSize.y - 10;
		m_pbtnBack.x = m_pbtnChu.x + m_pbtnChuSize.x + 2;
		m_pbtnBack.y = m_pbtnChu.y;
		// m_pbtnKou is centered alone on the same row, at x 510 in the example.
		m_pbtnKou.x = (m_right - m_left) / 2 - m_pbtnChuSize.x / 2;
		m_pbtnKou.y = m_pbtnChu.y;
		m_pbtnLightSize.x = m_pbtnChuSize.y;
		m_pbtnLightSize.y = m_pbtnChuSize.y;
		// Six square buttons, as tall as the action buttons and 5 pixels apart, centered above the
		// top hand row: start x 616 - 333 = 283, y 477 - 106 - 10 = 361.
		int lwidth = m_pbtnLightSize.y + 5;
		int xstart = (m_right - m_left) / 2 - lwidth * 6 / 2;
		for (int k1 = 0; k1 < 6; k1++) {
			m_pbtnLights[k1].x = xstart + lwidth * k1;
			m_pbtnLights[k1].y = m_selfPokersTopUp - m_pbtnChuSize.y - 10;
		}
		// These two overwrite values set earlier and must stay after the loop, because seat 0's
		// prepare point depends on m_pbtnLights[0].y: it becomes 361 - 138 - 2 = 221, and seat 0's
		// played-card y becomes 477 - 138 - 5 = 334.
		m_LightPoint[0].y = m_pbtnLights[0].y - m_cardHeight - 2;
		m_ChuPoint[0].y = m_selfPokersTopUp - m_cardHeight - 5;
	}

	byte[] m_selCards;
	int m_selCardCount;
	ArrayList<Integer> m_lstSel;

	public Paint paint;

	/**
	 * Drops the references to the 54 faces, the card back and the two chu-button bitmaps before
	 * they are reloaded; the remaining bitmaps are simply overwritten by the loaders.
	 */
	public void ClearBmp() {
		for (int k = 0; k < 54; k++) {
			bmpAllCards[k] = null;
		}
		cardBack = null;
		btnChuPai = null;
		btnChuPai_down = null;
	}

	// 加载和初始化图片
	public void InitCardsImages() {
		// ReadBase fills m_Cards and the row counts from seat 0's hand before loading. The loader
		// then comes from Lemon.iViewCardIndex: 0 or any unknown value picks InitOldImages, 1
		// InitBigImages, 2 InitSmallImages; all three fill the same slots at the same sizes.
		ClearBmp();
		ReadBase();
		switch (MainUI.uiinstance.Lemon.iViewCardIndex) {
		case 0:
			InitOldImages();
			break;
		case 1:
			InitBigImages();
			break;
		case 2:
			InitSmallImages();
			break;
		default:
			InitOldImages();
			break;
		}
		ChangeBitmap();
	}

	/**
	 * Loads the 54 faces in slot order, scales each to full card size, then loads the back, the
	 * two button images and eight face images scaled to little size. Between groups of loads it
	 * raises m_pdpos and calls RefreshViewPos, and it needs the sizes SetCanPaint computed.
	 */
	public void InitOldImages() {
		m_pdpos = 0;
		bmpAllCards[0] = CreateFrom("xs2.dmt");
		bmpAllCards[1] = CreateFrom("xh2.dmt");
		bmpAllCards[2] = CreateFrom("xc2.dmt");
		bmpAllCards[3] = CreateFrom("xd2.dmt");
		bmpAllCards[4] = CreateFrom("xs3.dmt");
		bmpAllCards[5] = CreateFrom("xh3.dmt");
		bmpAllCards[6] = CreateFrom("xc3.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[7] = CreateFrom("xd3.dmt");
		bmpAllCards[8] = CreateFrom("xs4.dmt");
		bmpAllCards[9] = CreateFrom("xh4.dmt");
		bmpAllCards[10] = CreateFrom("xc4.dmt");
		bmpAllCards[11] = CreateFrom("xd4.dmt");
		bmpAllCards[12] = CreateFrom("xs5.dmt");
		bmpAllCards[13] = CreateFrom("xh5.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[14] = CreateFrom("xc5.dmt");
		bmpAllCards[15] = CreateFrom("xd5.dmt");
		bmpAllCards[16] = CreateFrom("xs6.dmt");
		bmpAllCards[17] = CreateFrom("xh6.dmt");
		bmpAllCards[18] = CreateFrom("xc6.dmt");
		bmpAllCards[19] = CreateFrom("xd6.dmt");
		bmpAllCards[20] = CreateFrom("xs7.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[21] = CreateFrom("xh7.dmt");
		bmpAllCards[22] = CreateFrom("xc7.dmt");
		bmpAllCards[23] = CreateFrom("xd7.dmt");
		bmpAllCards[24] = CreateFrom("xs8.dmt");
		bmpAllCards[25] = CreateFrom("xh8.dmt");
		bmpAllCards[26] = CreateFrom("xc8.dmt");
		bmpAllCards[27] = CreateFrom("xd8.dmt");
		bmpAllCards[28] = CreateFrom("xs9.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[29] = CreateFrom("xh9.dmt");
		bmpAllCards[30] = CreateFrom("xc9.dmt");
		bmpAllCards[31] = CreateFrom("xd9.dmt");
		bmpAllCards[32] = CreateFrom("xs10.dmt");
		bmpAllCards[33] = CreateFrom("xh10.dmt");
		bmpAllCards[34] = CreateFrom("xc10.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[35] = CreateFrom("xd10.dmt");
		bmpAllCards[36] = CreateFrom("xs11.dmt");
		bmpAllCards[37] = CreateFrom("xh11.dmt");
		bmpAllCards[38] = CreateFrom("xc11.dmt");
		bmpAllCards[39] = CreateFrom("xd11.dmt");
		bmpAllCards[40] = CreateFrom("xs12.dmt");
		bmpAllCards[41] = CreateFrom("xh12.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[42] = CreateFrom("xc12.dmt");
		bmpAllCards[43] = CreateFrom("xd12.dmt");
		bmpAllCards[44] = CreateFrom("xs13.dmt");
		bmpAllCards[45] = CreateFrom("xh13.dmt");
		bmpAllCards[46] = CreateFrom("xc13.dmt");
		bmpAllCards[47] = CreateFrom("xd13.dmt");
		bmpAllCards[48] = CreateFrom("xs1.dmt");
		bmpAllCards[49] = CreateFrom("xh1.dmt");
		bmpAllCards[50] = CreateFrom("xc1.dmt");
		bmpAllCards[51] = CreateFrom("xd1.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[52] = CreateFrom("j1.dmt");
		bmpAllCards[53] = CreateFrom("j2.dmt");
		// Faces are kept only at full card size; small() derives half-size copies at draw time.
		for (int k = 0; k < 54; k++) {
			bmpAllCards[k] = Bitmap.createScaledBitmap(bmpAllCards[k], m_cardWidth, m_cardHeight, true);
		}
		cardBack = CreateFrom("cardback.dmt");
		btnChuPai = CreateFrom("chu.dmt");
		btnChuPai_down = CreateFrom("chu.dmt");
		btnChuPai_huikan = CreateFrom("huikan.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		// The back and face images are kept at little size, the size seat markers are drawn at.
		cardBack = Bitmap.createScaledBitmap(cardBack, m_littleWidth, m_littleHeight, true);
		btnChuPai = Bitmap.createScaledBitmap(btnChuPai, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		// getFaceImage maps indexes 1 to 8 onto touxiang1 to touxiang8.
		touxiang1 = CreateFrom("b.dmt");
		touxiang2 = CreateFrom("c.dmt");
		touxiang3 = CreateFrom("d.dmt");
		touxiang4 = CreateFrom("e.dmt");
		touxiang5 = CreateFrom("f.dmt");
		touxiang6 = CreateFrom("g.dmt");
		touxiang7 = CreateFrom("h.dmt");
		touxiang8 = CreateFrom("i.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		touxiang1 = Bitmap.createScaledBitmap(touxiang1, m_littleWidth, m_littleHeight, true);
		touxiang2 = Bitmap.createScaledBitmap(touxiang2, m_littleWidth, m_littleHeight, true);
		touxiang3 = Bitmap.createScaledBitmap(touxiang3, m_littleWidth, m_littleHeight, true);
		touxiang4 = Bitmap.createScaledBitmap(touxiang4, m_littleWidth, m_littleHeight, true);
		touxiang5 = Bitmap.createScaledBitmap(touxiang5, m_littleWidth, m_littleHeight, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		touxiang6 = Bitmap.createScaledBitmap(touxiang6, m_littleWidth, m_littleHeight, true);
		touxiang7 = Bitmap.createScaledBitmap(touxiang7, m_littleWidth, m_littleHeight, true);
		touxiang8 = Bitmap.createScaledBitmap(touxiang8, m_littleWidth, m_littleHeight, true);
		btnChuPai_down = Bitmap.createScaledBitmap(btnChuPai_down, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		btnChuPai_huikan = Bitmap.createScaledBitmap(btnChuPai_huikan, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
	}

	/**
	 * Same slot order, sizes and order of steps as InitOldImages with a different asset set; it
	 * raises m_pdpos 11 times, enough to reach m_pdmax.
	 */
	public void InitSmallImages() {
		m_pdpos = 0;
		bmpAllCards[0] = CreateFrom("s2s.dmt");
		bmpAllCards[1] = CreateFrom("h2s.dmt");
		bmpAllCards[2] = CreateFrom("c2s.dmt");
		bmpAllCards[3] = CreateFrom("d2s.dmt");
		bmpAllCards[4] = CreateFrom("s3s.dmt");
		bmpAllCards[5] = CreateFrom("h3s.dmt");
		bmpAllCards[6] = CreateFrom("c3s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[7] = CreateFrom("d3s.dmt");
		bmpAllCards[8] = CreateFrom("s4s.dmt");
		bmpAllCards[9] = CreateFrom("h4s.dmt");
		bmpAllCards[10] = CreateFrom("c4s.dmt");
		bmpAllCards[11] = CreateFrom("d4s.dmt");
		bmpAllCards[12] = CreateFrom("s5s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[13] = CreateFrom("h5s.dmt");
		bmpAllCards[14] = CreateFrom("c5s.dmt");
		bmpAllCards[15] = CreateFrom("d5s.dmt");
		bmpAllCards[16] = CreateFrom("s6s.dmt");
		bmpAllCards[17] = CreateFrom("h6s.dmt");
		bmpAllCards[18] = CreateFrom("c6s.dmt");
		bmpAllCards[19] = CreateFrom("d6s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[20] = CreateFrom("s7s.dmt");
		bmpAllCards[21] = CreateFrom("h7s.dmt");
		bmpAllCards[22] = CreateFrom("c7s.dmt");
		bmpAllCards[23] = CreateFrom("d7s.dmt");
		bmpAllCards[24] = CreateFrom("s8s.dmt");
		bmpAllCards[25] = CreateFrom("h8s.dmt");
		bmpAllCards[26] = CreateFrom("c8s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[27] = CreateFrom("d8s.dmt");
		bmpAllCards[28] = CreateFrom("s9s.dmt");
		bmpAllCards[29] = CreateFrom("h9s.dmt");
		bmpAllCards[30] = CreateFrom("c9s.dmt");
		bmpAllCards[31] = CreateFrom("d9s.dmt");
		bmpAllCards[32] = CreateFrom("s10s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[33] = CreateFrom("h10s.dmt");
		bmpAllCards[34] = CreateFrom("c10s.dmt");
		bmpAllCards[35] = CreateFrom("d10s.dmt");
		bmpAllCards[36] = CreateFrom("s11s.dmt");
		bmpAllCards[37] = CreateFrom("h11s.dmt");
		bmpAllCards[38] = CreateFrom("c11s.dmt");
		bmpAllCards[39] = CreateFrom("d11s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[40] = CreateFrom("s12s.dmt");
		bmpAllCards[41] = CreateFrom("h12s.dmt");
		bmpAllCards[42] = CreateFrom("c12s.dmt");
		bmpAllCards[43] = CreateFrom("d12s.dmt");
		bmpAllCards[44] = CreateFrom("s13s.dmt");
		bmpAllCards[45] = CreateFrom("h13s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[46] = CreateFrom("c13s.dmt");
		bmpAllCards[47] = CreateFrom("d13s.dmt");
		bmpAllCards[48] = CreateFrom("s1s.dmt");
		bmpAllCards[49] = CreateFrom("h1s.dmt");
		bmpAllCards[50] = CreateFrom("c1s.dmt");
		bmpAllCards[51] = CreateFrom("d1s.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[52] = CreateFrom("j1.dmt");
		bmpAllCards[53] = CreateFrom("j2.dmt");
		for (int k = 0; k < 54; k++) {
			bmpAllCards[k] = Bitmap.createScaledBitmap(bmpAllCards[k], m_cardWidth, m_cardHeight, true);
		}
		cardBack = CreateFrom("cardback.dmt");
		btnChuPai = CreateFrom("chu.dmt");
		btnChuPai_down = CreateFrom("chu.dmt");
		btnChuPai_huikan = CreateFrom("huikan.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		cardBack = Bitmap.createScaledBitmap(cardBack, m_littleWidth, m_littleHeight, true);
		btnChuPai = Bitmap.createScaledBitmap(btnChuPai, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		touxiang1 = CreateFrom("b.dmt");
		touxiang2 = CreateFrom("c.dmt");
		touxiang3 = CreateFrom("d.dmt");
		touxiang4 = CreateFrom("e.dmt");
		touxiang5 = CreateFrom("f.dmt");
		touxiang6 = CreateFrom("g.dmt");
		touxiang7 = CreateFrom("h.dmt");
		touxiang8 = CreateFrom("i.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		touxiang1 = Bitmap.createScaledBitmap(touxiang1, m_littleWidth, m_littleHeight, true);
		touxiang2 = Bitmap.createScaledBitmap(touxiang2, m_littleWidth, m_littleHeight, true);
		touxiang3 = Bitmap.createScaledBitmap(touxiang3, m_littleWidth, m_littleHeight, true);
		touxiang4 = Bitmap.createScaledBitmap(touxiang4, m_littleWidth, m_littleHeight, true);
		touxiang5 = Bitmap.createScaledBitmap(touxiang5, m_littleWidth, m_littleHeight, true);
		touxiang6 = Bitmap.createScaledBitmap(touxiang6, m_littleWidth, m_littleHeight, true);
		touxiang7 = Bitmap.createScaledBitmap(touxiang7, m_littleWidth, m_littleHeight, true);
		touxiang8 = Bitmap.createScaledBitmap(touxiang8, m_littleWidth, m_littleHeight, true);
		btnChuPai_down = Bitmap.createScaledBitmap(btnChuPai_down, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		btnChuPai_huikan = Bitmap.createScaledBitmap(btnChuPai_huikan, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
	}

	/**
	 * Same slot order and sizes as the other loaders with another asset set; it raises m_pdpos 12
	 * times.
	 */
	public void InitBigImages() {
		m_pdpos = 0;
		bmpAllCards[0] = CreateFrom("ht2.dmt");
		bmpAllCards[1] = CreateFrom("redt2.dmt");
		bmpAllCards[2] = CreateFrom("mh2.dmt");
		bmpAllCards[3] = CreateFrom("fk2.dmt");
		bmpAllCards[4] = CreateFrom("ht3.dmt");
		bmpAllCards[5] = CreateFrom("redt3.dmt");
		bmpAllCards[6] = CreateFrom("mh3.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[7] = CreateFrom("fk3.dmt");
		bmpAllCards[8] = CreateFrom("ht4.dmt");
		bmpAllCards[9] = CreateFrom("redt4.dmt");
		bmpAllCards[10] = CreateFrom("mh4.dmt");
		bmpAllCards[11] = CreateFrom("fk4.dmt");
		bmpAllCards[12] = CreateFrom("ht5.dmt");
		bmpAllCards[13] = CreateFrom("redt5.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[14] = CreateFrom("mh5.dmt");
		bmpAllCards[15] = CreateFrom("fk5.dmt");
		bmpAllCards[16] = CreateFrom("ht6.dmt");
		bmpAllCards[17] = CreateFrom("redt6.dmt");
		bmpAllCards[18] = CreateFrom("mh6.dmt");
		bmpAllCards[19] = CreateFrom("fk6.dmt");
		bmpAllCards[20] = CreateFrom("ht7.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[21] = CreateFrom("redt7.dmt");
		bmpAllCards[22] = CreateFrom("mh7.dmt");
		bmpAllCards[23] = CreateFrom("fk7.dmt");
		bmpAllCards[24] = CreateFrom("ht8.dmt");
		bmpAllCards[25] = CreateFrom("redt8.dmt");
		bmpAllCards[26] = CreateFrom("mh8.dmt");
		bmpAllCards[27] = CreateFrom("fk8.dmt");
		bmpAllCards[28] = CreateFrom("ht9.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[29] = CreateFrom("redt9.dmt");
		bmpAllCards[30] = CreateFrom("mh9.dmt");
		bmpAllCards[31] = CreateFrom("fk9.dmt");
		bmpAllCards[32] = CreateFrom("ht10.dmt");
		bmpAllCards[33] = CreateFrom("redt10.dmt");
		bmpAllCards[34] = CreateFrom("mh10.dmt");
		bmpAllCards[35] = CreateFrom("fk10.dmt");
		bmpAllCards[36] = CreateFrom("ht11.dmt");
		bmpAllCards[37] = CreateFrom("redt11.dmt");
		bmpAllCards[38] = CreateFrom("mh11.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[39] = CreateFrom("fk11.dmt");
		bmpAllCards[40] = CreateFrom("ht12.dmt");
		bmpAllCards[41] = CreateFrom("redt12.dmt");
		bmpAllCards[42] = CreateFrom("mh12.dmt");
		bmpAllCards[43] = CreateFrom("fk12.dmt");
		bmpAllCards[44] = CreateFrom("ht13.dmt");
		bmpAllCards[45] = CreateFrom("redt13.dmt");
		bmpAllCards[46] = CreateFrom("mh13.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		bmpAllCards[47] = CreateFrom("fk13.dmt");
		bmpAllCards[48] = CreateFrom("ht1.dmt");
		bmpAllCards[49] = CreateFrom("redt1.dmt");
		bmpAllCards[50] = CreateFrom("mh1.dmt");
		bmpAllCards[51] = CreateFrom("fk1.dmt");
		bmpAllCards[52] = CreateFrom("j1.dmt");
		bmpAllCards[53] = CreateFrom("j2.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		for (int k = 0; k < 54; k++) {
			bmpAllCards[k] = Bitmap.createScaledBitmap(bmpAllCards[k], m_cardWidth, m_cardHeight, true);
		}
		cardBack = CreateFrom("cardback.dmt");
		btnChuPai = CreateFrom("chu.dmt");
		btnChuPai_down = CreateFrom("chu.dmt");
		btnChuPai_huikan = CreateFrom("huikan.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		cardBack = Bitmap.createScaledBitmap(cardBack, m_littleWidth, m_littleHeight, true);
		btnChuPai = Bitmap.createScaledBitmap(btnChuPai, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		touxiang1 = CreateFrom("b.dmt");
		touxiang2 = CreateFrom("c.dmt");
		touxiang3 = CreateFrom("d.dmt");
		touxiang4 = CreateFrom("e.dmt");
		touxiang5 = CreateFrom("f.dmt");
		touxiang6 = CreateFrom("g.dmt");
		touxiang7 = CreateFrom("h.dmt");
		touxiang8 = CreateFrom("i.dmt");
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		touxiang1 = Bitmap.createScaledBitmap(touxiang1, m_littleWidth, m_littleHeight, true);
		touxiang2 = Bitmap.createScaledBitmap(touxiang2, m_littleWidth, m_littleHeight, true);
		touxiang3 = Bitmap.createScaledBitmap(touxiang3, m_littleWidth, m_littleHeight, true);
		touxiang4 = Bitmap.createScaledBitmap(touxiang4, m_littleWidth, m_littleHeight, true);
		touxiang5 = Bitmap.createScaledBitmap(touxiang5, m_littleWidth, m_littleHeight, true);
		touxiang6 = Bitmap.createScaledBitmap(touxiang6, m_littleWidth, m_littleHeight, true);
		touxiang7 = Bitmap.createScaledBitmap(touxiang7, m_littleWidth, m_littleHeight, true);
		touxiang8 = Bitmap.createScaledBitmap(touxiang8, m_littleWidth, m_littleHeight, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
		btnChuPai_down = Bitmap.createScaledBitmap(btnChuPai_down, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		btnChuPai_huikan = Bitmap.createScaledBitmap(btnChuPai_huikan, m_pbtnChuSize.x, m_pbtnChuSize.y, true);
		m_pdpos++;
		MainUI.uiinstance.RefreshViewPos();
	}

	// 加载图片
	Bitmap CreateFrom(String png) {
		// Reads the whole asset into a buffer sized by available(), hands the buffer and the read
		// count to GetPaiBytes, and decodes the buffer as it stands afterwards. An IOException is
		// printed and yields null; the finally block closes the stream on both paths and ignores
		// errors from close.
		InputStream is = null;
		Bitmap img = null;
		AssetManager am = MainUI.uiinstance.getAssets();
		try {
			int length = 0;
			byte[] buffer = null;
			is = am.open(png);
			length = is.available();
			buffer = new byte[length];
			int count = is.read(buffer, 0, buffer.length);
			// Decoding must come after this call, since BitmapFactory reads the same buffer
			// GetPaiBytes was given.
			MainUI.uiinstance.GetPaiBytes(buffer, count);
			img = BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));
		} catch (IOException e) {
			e.printStackTrace();
			img = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return img;
	}

	// 出的牌向当前最大的一家移动
	public void move(Canvas canvas, int offset) {
		// Draws all four played cards stacked at the center, then draws them again shifted by
		// offset toward the seat GetCurMaxIndex reports: 0 down, 1 right, 2 up, 3 left. All four
		// share one coordinate, so they move together and join xiaoyuleft on the same call; with
		// m_yright 1280 and card width 134 the start x is 573, so case 1 needs offset above 707.
		canvas.drawBitmap(bbbchu[0], (m_yright - m_cardWidth) / 2, m_ChuPoint[1].y, null);
		canvas.drawBitmap(bbbchu[1], (m_yright - m_cardWidth) / 2, m_ChuPoint[1].y, null);
		canvas.drawBitmap(bbbchu[2], (m_yright - m_cardWidth) / 2, m_ChuPoint[1].y, null);
		canvas.drawBitmap(bbbchu[3], (m_yright - m_cardWidth) / 2, m_ChuPoint[1].y, null);
		// An index outside 0 to 3 leaves only the centered copies drawn.
		switch (MainUI.uiinstance.GetCurMaxIndex()) {
		case 0:
			for (int k = 0; k < 4; k++) {
				MainUI.uiinstance.GetChuPokerCount(k);
				int y = m_ChuPoint[1].y + offset;
				canvas.drawBitmap(bbbchu[k], (m_yright - m_cardWidth) / 2, y, null);
				if (y > m_bottom) {
					xiaoyuleft.add(k);
				}
			}
			break;
		case 1:
			for (int k = 0; k < 4; k++) {
				MainUI.uiinstance.GetChuPokerCount(k);
				int x = (m_yright - m_cardWidth) / 2 + offset;
				canvas.drawBitmap(bbbchu[k], x, m_ChuPoint[1].y, null);
				if (x > m_yright) {
					xiaoyuleft.add(k);
				}
			}
			break;
		case 2:
			for (int k = 0; k < 4; k++) {
				MainUI.uiinstance.GetChuPokerCount(k);
				int y = m_ChuPoint[1].y - offset;
				canvas.drawBitmap(bbbchu[k], (m_yright - m_cardWidth) / 2, y, null);
				if (y < 0) {
					xiaoyuleft.add(k);
				}
			}
			break;
		case 3:
			for (int k = 0; k < 4; k++) {
				MainUI.uiinstance.GetChuPokerCount(k);
				int x = (m_yright - m_cardWidth) / 2 - offset;
				canvas.drawBitmap(bbbchu[k], x, m_ChuPoint[1].y, null);
				if (x < 0) {
					xiaoyuleft.add(k);
				}
			}
			break;
		}
	}

	/**
	 * Draws the background, and on the start screen (iBgIndex -1) nothing else. After the start
	 * tap sets isbeginclick and loading has finished, it rereads seat 0's hand with ReadBase on
	 * every frame, draws it with PaintBase, and adds played cards, empty-hand face images and
	 * buttons according to GetState.
	 */
	public void Paint(Canvas canvas) {
		canvas.drawBitmap(bitmapbk, 0, 0, null);
		if (MainUI.uiinstance.Lemon.iBgIndex == -1) {
		} else if (MainUI.uiinstance.isbeginclick) {
			// Drawing waits until a loader has raised m_pdpos to m_pdmax, so a frame during
			// loading shows only the background.
			if (m_pdpos >= m_pdmax) {
				ReadBase();
				PaintBase(canvas);
				System.out.println("Paint获取状态=" + MainUI.uiinstance.GetState());
				switch (MainUI.uiinstance.GetState()) {
				case 17:
					// Each seat's played cards are fanned half a card apart and centered on its
					// m_ChuPoint: three cards at little width 100 and step 67 give cw 234,
					// starting 117 left of the anchor.
					int dw = m_cardWidth / 2;
					for (int k = 0; k < 4; k++) {
						int count = MainUI.uiinstance.GetChuPokerCount(k);
						int cw = m_littleWidth + (count - 1) * dw;
						// The seat GetWantChutIndex reports is skipped, so its cards are not shown
						// in this state; seat 2's fan is drawn a quarter card lower than its
						// anchor.
						if (k != MainUI.uiinstance.GetWantChutIndex()) {
							if (count > 0) {
								if (k == 2) {
									PaintCurChu(canvas, k, m_ChuPoint[k].x - cw / 2, m_ChuPoint[k].y + m_cardHeight / 4, dw, k);
								} else {
									PaintCurChu(canvas, k, m_ChuPoint[k].x - cw / 2, m_ChuPoint[k].y, dw, k);
								}
							} else {
								boolean bChuCheck=MainUI.uiinstance.GetChuCheck(k);
								if (bChuCheck) {
									if (MainUI.uiinstance.IsWaiting()) {

									}
								}
							}
						}
						int cards;
						switch (k) {
						case 0:
							cards = MainUI.uiinstance.GetCardCount(0);
							break;
						case 1:
							cards = MainUI.uiinstance.GetCardCount(1);
							// A seat with no cards left still gets its face image here;
							// PaintShuPeoplePoker and PaintLittlePeoplePoker draw it only while
							// cards remain.
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.rightint), m_right - m_littleWidth, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						case 2:
							cards = MainUI.uiinstance.GetCardCount(2);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.firendint), m_yright / 2, m_top, null);
							}
							break;
						case 3:
							cards = MainUI.uiinstance.GetCardCount(3);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.leftint), m_left, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						}
						// Buttons are drawn once per frame, on the seat 0 pass, and only while
						// IsWaiting. Lemon.ishand swaps the two slots: with it, m_pbtntishi shows
						// btnChuPai_huikan and m_pbtnChu shows btnChuPai; without it, the reverse.
						// Value 7 in m_downButton replaces btnChuPai with btnChuPai_down in
						// whichever slot it occupies.
						if (MainUI.uiinstance.IsWaiting() && k == 0) {
							if (MainUI.uiinstance.Lemon.ishand) {
								if (m_downButton == 7) {
									canvas.drawBitmap(btnChuPai_huikan, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_down, m_pbtnChu.x, m_pbtnChu.y, null);
								} else {
									canvas.drawBitmap(btnChuPai_huikan, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai, m_pbtnChu.x, m_pbtnChu.y, null);
								}
							}
							if (!MainUI.uiinstance.Lemon.ishand) {
								if (m_downButton == 7) {
									canvas.drawBitmap(btnChuPai_down, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_huikan, m_pbtnChu.x, m_pbtnChu.y, null);
								} else {
									canvas.drawBitmap(btnChuPai, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_huikan, m_pbtnChu.x, m_pbtnChu.y, null);
								}
							}
						}
					}
					break;
				// Played cards appear in this state only when m_panelView.liangpai is set,
				// skipping the seat about to play and without the seat-2 offset.
				case 10:
					if (MainUI.uiinstance.Lemon.iBgIndex != -1) {
						if (MainUI.uiinstance.m_panelView.liangpai) {
							int dw1 = m_cardWidth / 2;
							for (int k = 0; k < 4; k++) {
								int count = MainUI.uiinstance.GetChuPokerCount(k);
								int cw = m_littleWidth + (count - 1) * dw1;
								if (k != MainUI.uiinstance.GetWantChutIndex()) {
									if (count > 0) {
										PaintCurChu(canvas, k, m_ChuPoint[k].x - cw / 2, m_ChuPoint[k].y, dw1, k);
									}
								}
							}
						}
					}
					break;
				// Unlike state 17, every seat's played cards are drawn, including the next
				// player's.
				case 20:
					int dw2 = m_cardWidth / 2;
					for (int k = 0; k < 4; k++) {
						int count = MainUI.uiinstance.GetChuPokerCount(k);
						int cw = m_littleWidth + (count - 1) * dw2;
						if (count > 0) {
							PaintCurChu(canvas, k, m_ChuPoint[k].x - cw / 2, m_ChuPoint[k].y, dw2, k);
						} else {

						}
						int cards;
						switch (k) {
						case 0:
							cards = MainUI.uiinstance.GetCardCount(0);
							break;
						case 1:
							cards = MainUI.uiinstance.GetCardCount(1);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.rightint), m_right - m_littleWidth, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						case 2:
							cards = MainUI.uiinstance.GetCardCount(2);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.firendint), m_yright / 2, m_top, null);
							}
							break;
						case 3:
							cards = MainUI.uiinstance.GetCardCount(3);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.leftint), m_left, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						}
					}
					if (MainUI.uiinstance.m_panelView.wancheng) {
						// Text height equals one card height, anchored two card widths left of
						// half of m_right with its baseline two card heights above m_bottom.
						paint.setColor(0xffffffff);
						paint.setTextSize(m_cardHeight);
						canvas.drawText("游戏结束", m_right / 2 - m_cardWidth * 2, m_bottom - m_cardHeight * 2, paint);
					}
					// Goon runs on every repaint in this state, whether or not wancheng is set.
					MainUI.uiinstance.m_panelView.Goon();
					break;
				case 21:
					// Played cards come from PaintCurChulast and the people lists, each fan
					// starting half a little width left of its anchor, and the buttons follow the
					// same rules as in state 17.
					int dw4 = m_cardWidth / 2;
					for (int k = 0; k < 4; k++) {
						PaintCurChulast(canvas, k, m_ChuPoint[k].x - m_littleWidth / 2, m_ChuPoint[k].y, dw4, k);
						int cards = 0;
						switch (k) {
						case 0:
							cards = MainUI.uiinstance.GetCardCount(0);
							break;
						case 1:
							cards = MainUI.uiinstance.GetCardCount(1);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.rightint), m_right - m_littleWidth, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						case 2:
							cards = MainUI.uiinstance.GetCardCount(2);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.firendint), m_yright / 2, m_top, null);
							}
							break;
						case 3:
							cards = MainUI.uiinstance.GetCardCount(3);
							if (cards == 0) {
								canvas.drawBitmap(getFaceImage(MainUI.uiinstance.leftint), m_left, m_top + m_littleHeight * 2 - m_littleHeight, null);
							}
							break;
						}
						if (MainUI.uiinstance.IsWaiting() && k == 0) {
							if (MainUI.uiinstance.Lemon.ishand) {
								if (m_downButton == 7) {
									canvas.drawBitmap(btnChuPai_huikan, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_down, m_pbtnChu.x, m_pbtnChu.y, null);
								} else {
									canvas.drawBitmap(btnChuPai_huikan, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai, m_pbtnChu.x, m_pbtnChu.y, null);
								}
							}
							if (!MainUI.uiinstance.Lemon.ishand) {
								if (m_downButton == 7) {
									canvas.drawBitmap(btnChuPai_down, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_huikan, m_pbtnChu.x, m_pbtnChu.y, null);
								} else {
									canvas.drawBitmap(btnChuPai, m_pbtntishi.x, m_pbtntishi.y, null);
									canvas.drawBitmap(btnChuPai_huikan, m_pbtnChu.x, m_pbtnChu.y, null);
								}
							}
						}
					}
					break;

				}
			}
		}
	}

	public void PaintBeiShu(Canvas canvas) {
		List<Bitmap> list = ImageSplitter.getNewBitmap(String.valueOf(MainUI.uiinstance.GetBeiShu()), ImageSplitter.split(number, 10, 1));
		int height = m_pbtnChuSize.y * 2 / 3;
		for (int k = 0; k < list.size(); k++) {
			list.set(k, Bitmap.createScaledBitmap(list.get(k), height * 20 / 26, height, true));
		}
		bei_sign = Bitmap.createScaledBitmap(bei_sign, height, height, true);
		int beiWeight = MainUI.uiinstance.m_W - list.size() * (list.get(0).getWidth()) - height;
		int beiStart = beiWeight / 2;
		for (int k = 0; k < list.size(); k++) {
			int j = list.get(k).getWidth();
			int i = list.get(k).getHeight();
		}
	}

	public void ChangeBitmap() {
	}

	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_test/";

	/**
	 * Looks up the play type of seat and passes it on with the voice choice; the returned string
	 * is discarded.
	 */
	public void playsound(int seat, boolean manVoice) {
		int chuType = MainUI.uiinstance.GetChuType(seat);
		getShuangkouChuPaiType(chuType, manVoice);
	}

	/**
	 * Maps the played card to the voice arguments, records some cards in chupailist, meishipai,
	 * zhupai and yangpai, then posts runnablepk 10 ms later. Always returns an empty string. When
	 * GetLastMaxPokerOrder returns 0, nothing is recorded and no sound is queued. A chuType
	 * outside the four CHU_ values leaves paitype at its previous value.
	 */
	public String getShuangkouChuPaiType(int chuType, boolean manVoice) {
		// types comes from GetLastMaxPokerOrder for the seat GetJustOperaterIndex reports; the
		// switch below still updates paitype even when types turns out to be 0.
		types = MainUI.uiinstance.GetLastMaxPokerOrder(MainUI.uiinstance.GetJustOperaterIndex());
		manorwomantype = manVoice;
		String out = "";
		switch (chuType) {
		case CHU_FANG:
			paitype = 4;
			break;
		case CHU_MEI:
			paitype = 1;
			break;
		case CHU_HONG:
			paitype = 2;
			break;
		case CHU_HEI:
			paitype = 3;
			break;
		}
		if (types == 0) {
			Log.v("debug", "返回值是0了,出错");
			return out;
		}
		// The order matters: 15 becomes 14 only after the 14 check, and 17 becomes 15 only after
		// the 15 check, so 15 ends as 14 and 17 as 15; in reverse order 15 would go on to 1 and 17
		// to 14.
		if (types == 14) {
			types = 1;
		}
		if (types == 16) {
			types = 2;
		}
		if (types == 15) {
			types = 14;
		}
		if (types == 17) {
			types = 15;
		}
		// Every such play is appended, so repeats accumulate until PutDown's replay handler clears
		// the list.
		if (paitype == 2) {
			chupailist.add(types);
		}
		if ((paitype == 1) && (types == 10)) {
			meishipai = 10;
		}
		if ((paitype == 3) && (types == 12)) {
			zhupai = 12;
		}
		if ((paitype == 4) && (types == 11)) {
			yangpai = 11;
		}
		// Reposting the same Runnable inside the 10 ms delay queues it twice, and both runs read
		// the latest fields.
		handlerpk.postDelayed(runnablepk, 10);
		return "";
	}

	Bitmap touxiang1;
	Bitmap touxiang2;
	Bitmap touxiang3;
	Bitmap touxiang4;
	Bitmap touxiang5;
	Bitmap touxiang6;
	Bitmap touxiang7;
	Bitmap touxiang8;
	/**
	 * Values below 11 print as their number, including 0 or negatives; 11 to 14 give J, Q, K and
	 * A; 15 and above all give 2, so 20 returns "2".
	 */
	String GetViewUpString(int k) {
		String szCard;
		if (k < 11) {
			szCard = Integer.toString(k);
		} else if (k == 11) {
			szCard = "J";
		} else if (k == 12) {
			szCard = "Q";
		} else if (k == 13) {
			szCard = "K";
		} else if (k == 14) {
			szCard = "A";
		} else {
			szCard = "2";
		}
		return szCard;
	}

	// 画扑克图片
	public void PaintACard(Canvas canvas, int index, int x, int y) {
		// index must lie in 0 to 53, a slot of bmpAllCards; the card is drawn with its top-left
		// corner at x, y.
		canvas.drawBitmap(bmpAllCards[index], x, y, null);
	}

	// 画牌背面
	public void PaintBackCard(Canvas canvas, int x, int y) {
		// The back is the little-size bitmap, so it matches seat markers rather than hand cards.
		canvas.drawBitmap(cardBack, x, y, null);
	}

	void PaintCurChulast(Canvas canvas, int cl, int xstart, int y, int dw, int cl11) {
		// poks, pstart and count are passed on, but the called method draws from the people lists
		// instead.
		PaintAPeoplePokerListOtherlast(canvas, cl, m_chuCards, 0, 1, xstart, y, dw, cl11);
	}

	/**
	 * Draws entries of the people list chosen by cl, stepping x by dw per position; a -1 entry,
	 * and a cl outside 0 to 3, leaves a gap rather than shifting later cards. Returns the x after
	 * the last position.
	 */
	int PaintAPeoplePokerListOtherlast(Canvas canvas, int cl, byte[] poks, int pstart, int count, int xstart, int y, int dw, int cl11) {
		List<Integer> pnums = null;
		switch (cl) {
		case 0:
			pnums = people0;
			pnums.size();
			break;
		case 1:
			pnums = people1;
			pnums.size();
			break;
		case 2:
			pnums = people2;
			pnums.size();
			break;
		case 3:
			pnums = people3;
			pnums.size();
			break;
		}
		for (int k = 0; k < people0.size(); k++) {
			int kk = -1;
			switch (cl) {
			case 0:
				kk = people0.get(k);
				break;
			case 1:
				kk = people1.get(k);
				break;
			case 2:
				kk = people2.get(k);
				break;
			case 3:
				kk = people3.get(k);
				break;
			}
			if (kk > -1) {
				PaintACard(canvas, kk, xstart, y);
			}
			xstart += dw;
		}
		return xstart;
	}

	void PaintCurChu(Canvas canvas, int cl, int xstart, int y, int dw, int cl9) {
		// GetChuCards writes the seat's played cards into the shared m_chuCards and returns how
		// many, so each call overwrites the previous seat's cards; only the first count bytes are
		// drawn.
		int count = MainUI.uiinstance.GetChuCards(cl, m_chuCards);
		PaintAPeoplePokerListOther(canvas, cl, m_chuCards, 0, count, xstart, y, dw, cl9);
	}

	void PaintBase(Canvas canvas) {
		// Spacing between hand cards is capped at two thirds of a card width. Example, 13 cards in
		// the bottom row with 1232 usable and 134-wide cards: 1098/12 = 91 is capped to 89, and
		// the row starts (1098 - 1068)/2 = 15 past m_left.
		int dw = m_cardWidth * 2 / 3;
		m_selfPokersTopUp = (int) (m_bottom - m_cardHeight * 1.7);
		if (m_viewTopCount > 0) {
			if (1 == m_viewTopCount) {
				m_selfPokersSkipUp = m_cardWidth;
			} else {
				m_selfPokersSkipUp = (m_right - m_left - m_cardWidth) / (m_viewTopCount - 1);
			}
			if (m_selfPokersSkipUp > dw) {
				m_selfPokersSkipUp = dw;
			}
			m_selfPokersLeftUp = (m_right - m_left - m_cardWidth - (m_viewTopCount - 1) * m_selfPokersSkipUp) / 2;
			PaintAPeoplePokerList0(canvas, m_Cards, 0, m_viewTopCount, m_left + m_selfPokersLeftUp, m_selfPokersTopUp, m_selfPokersSkipUp);
		} else {
			// A non-positive top count is normalized to 0, so the bottom row's start position in
			// m_Cards and PutUp's position offset both begin at 0.
			m_viewTopCount = 0;
		}
		m_selfPokersTopDown = m_bottom - m_cardHeight;
		// A single card gets a full card width as step, which also keeps the division below from
		// dividing by zero.
		if (1 == m_viewBottomCount) {
			m_selfPokersSkipDown = m_cardWidth;
		} else {
			m_selfPokersSkipDown = (m_right - m_left - m_cardWidth) / (m_viewBottomCount - 1);
		}
		if (m_selfPokersSkipDown > dw) {
			m_selfPokersSkipDown = dw;
		}
		m_selfPokersLeftDown = (m_right - m_left - m_cardWidth - (m_viewBottomCount - 1) * m_selfPokersSkipDown) / 2;
		// The bottom row starts at position m_viewTopCount in m_Cards, continuing the numbering of
		// the top row.
		PaintAPeoplePokerList0(canvas, m_Cards, m_viewTopCount, m_viewBottomCount, m_left + m_selfPokersLeftDown, m_selfPokersTopDown, m_selfPokersSkipDown);
		int jiange = (m_right - m_left) / 5;
		int kuan = m_right - m_left - m_littleWidth - jiange * 2;
		int jiange1 = kuan / 11;
		int startx = (m_right - m_left - m_littleWidth - jiange1 * 11) / 2;
		// The other seats: 2 at the top, 1 along the right edge and 3 along the left edge.
		PaintLittlePeoplePoker(canvas, 2, startx, m_top, jiange1);
		int height = (m_selfPokersTopUp - m_top) * 2 / 3 - m_littleHeight;
		int jiange2 = height / 24;
		PaintShuPeoplePoker(canvas, 1, m_right - m_littleWidth, m_top + m_littleHeight * 2, jiange2);
		PaintShuPeoplePoker(canvas, 3, m_left, m_top + m_littleHeight * 2, jiange2);
		paint.setColor(0xFFffffff);
		int fontSize = m_cardHeight / 4;
		paint.setTextSize(fontSize);
		// The local score sits above the top hand row when there is one, otherwise above the
		// bottom row.
		if (m_viewTopCount > 0) {
			canvas.drawText("积分:" + MainUI.uiinstance.loadshaer.getJifen(), m_left, m_selfPokersTopUp, paint);
		} else {
			canvas.drawText("积分:" + MainUI.uiinstance.loadshaer.getJifen(), m_left, m_bottom - m_cardHeight, paint);
		}
	}

	/**
	 * Draws a side seat, 1 on the right or 3 on the left: its score text, and while it holds cards
	 * a back, its face image and a card count. It then lists the cards ViewFen returns for that
	 * seat, sorted by image index and drawn at half size a quarter card width apart, in one row up
	 * to 8 cards or two rows above 8. Other seat values draw nothing, as does the start screen.
	 */
	void PaintShuPeoplePoker(Canvas canvas, int cl, int x, int y, int dw) {
		int count = MainUI.uiinstance.GetCardCount(cl);
		if (MainUI.uiinstance.Lemon.iBgIndex == -1) {
		} else {
			switch (cl) {
			case 1: {
				paint.setColor(0xFFFFFFFF);
				int fontSize = m_cardHeight / 4;
				paint.setTextSize(fontSize);
				String szCount = "积分:" + MainUI.uiinstance.loadshaer.getJifen1();
				Rect rect = new Rect();
				paint.getTextBounds(szCount, 0, szCount.length(), rect);
				int fontWidth = rect.width();
				int fontHeight = rect.height();
				// The score normally starts two card widths left of m_right and moves 10 pixels
				// further left when it would run past x. With m_right 1256, card width 134 and x
				// 1156, that happens once the text is wider than 168 pixels.
				if ((m_right - m_cardWidth * 2 + fontWidth) > x) {
					canvas.drawText(szCount, m_right - m_cardWidth * 2 - 10, y, paint);
				} else {
					canvas.drawText(szCount, m_right - m_cardWidth * 2, y, paint);
				}
				if (count == 0) {

				} else {
					canvas.drawBitmap(cardBack, x, y - m_littleHeight / 2, null);
					canvas.drawBitmap(getFaceImage(MainUI.uiinstance.rightint), x, y - m_littleHeight, null);
					canvas.drawText(MainUI.uiinstance.GetCardCount(cl) + "张", x + 10, y + fontHeight, paint);
				}
				{
					canvas.save();
					// ViewFen fills this 36-byte buffer and returns how many entries it wrote.
					byte[] a1 = new byte[36];
					int count1 = MainUI.uiinstance.ViewFen(1, a1);
					a1list.clear();
					for (int k = 0; k < count1; k++) {
						int kk = MainUI.uiinstance.GetImgIndex(a1[k]);
						a1list.add(kk);
					}
					// Sorting by image index orders cards by slot, so the four cards of a group
					// stay together; a -1 index sorts first and is skipped but keeps its position.
					Collections.sort(a1list);
					// Seat 1 lays cards leftward from half a little width right of x, lowest index
					// rightmost: each k steps back a quarter card width, 33 pixels at width 134.
					if (count1 <= 8) {
						x = x + m_littleWidth / 2;
						for (int k = count1 - 1; k >= 0; k--) {
							System.out.println("a1==" + String.valueOf(a1list.get(k)));
							if (a1list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a1list.get(k)]), x - (m_cardWidth / 4) * k, y + m_littleHeight / 2, null);
							}
						}
					}
					if (count1 > 8) {
						x = x + m_littleWidth / 2;
						// Above 8 cards, seat 1's first row takes positions 0 to count/2 inclusive
						// and the second the rest, one little height lower, so 10 cards give 6 and
						// 4; seats 3 and 2 split at count/2 exclusive, giving 5 and 5.
						int cus = count1 / 2;
						for (int k = cus; k >= 0; k--) {
							System.out.println("a1==" + String.valueOf(a1list.get(k)));
							if (a1list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a1list.get(k)]), x - (m_cardWidth / 4) * k, y + m_littleHeight / 2, null);
							}
						}
						y = y + m_littleHeight / 2 + m_littleHeight / 2;
						for (int k = count1 - 1; k > cus; k--) {
							System.out.println("a1==" + String.valueOf(a1list.get(k)));
							if (a1list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a1list.get(k)]), x - (m_cardWidth / 4) * (k - (cus + 1)), y, null);
							}
						}
					}
				}
				canvas.restore();
			}
				break;
			case 3:

			{
				paint.setColor(0xFFFFFFFF);
				int fontSize = m_cardHeight / 4;
				paint.setTextSize(fontSize);
				String szCount = "积分:" + MainUI.uiinstance.loadshaer.getJifen3();
				canvas.drawText(szCount, m_cardWidth + x, y, paint);
				Rect rect = new Rect();
				paint.getTextBounds(szCount, 0, szCount.length(), rect);
				int fontHeight = rect.height();
				if (count == 0) {
				} else {
					canvas.drawBitmap(cardBack, x, y - m_littleHeight / 2, null);
					canvas.drawBitmap(getFaceImage(MainUI.uiinstance.leftint), x, y - m_littleHeight, null);
					canvas.drawText(MainUI.uiinstance.GetCardCount(cl) + "张", x + 10, y + fontHeight, paint);
				}
				{
					canvas.save();
					byte[] a3 = new byte[36];
					int count3 = MainUI.uiinstance.ViewFen(3, a3);
					a3list.clear();
					for (int k = 0; k < count3; k++) {
						int kk = MainUI.uiinstance.GetImgIndex(a3[k]);
						a3list.add(kk);
					}
					Collections.sort(a3list);
					// Seat 3 lays cards rightward from x, lowest index leftmost.
					if (count3 <= 8) {
						for (int k = 0; k < count3; k++) {
							System.out.println("a3==" + String.valueOf(a3list.get(k)));
							if (a3list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a3list.get(k)]), x + (m_cardWidth / 4) * k, y + m_littleHeight / 2, null);
							}
						}
					}
					if (count3 > 8) {
						int cus = count3 / 2;
						for (int k = 0; k < cus; k++) {
							System.out.println("a3==" + String.valueOf(a3list.get(k)));
							if (a3list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a3list.get(k)]), x + (m_cardWidth / 4) * k, y + m_littleHeight / 2, null);
							}
						}
						y = y + m_littleHeight / 2 + m_littleHeight / 2;
						for (int k = cus; k < count3; k++) {
							System.out.println("a3==" + String.valueOf(a3list.get(k)));
							if (a3list.get(k) >= 0) {
								canvas.drawBitmap(small(bmpAllCards[a3list.get(k)]), x + (m_cardWidth / 4) * (k - cus), y, null);
							}
						}
					}
				}
				canvas.restore();
			}
				break;
				default: break;
			}
		}
	}

	/**
	 * Halves a bitmap in both directions, since scaleWidth and scaleHeight stay 1; a new Bitmap is
	 * created on each call, so every frame allocates one per small card drawn.
	 */
	private Bitmap small(Bitmap bitmap){
		float scalewidth = (float) (scaleWidth * 0.5);
		float scaleheight = (float) (scaleHeight* 0.5);
		Matrix matrix =new Matrix();
		int width = bitmap.getWidth();
		int	 height=   bitmap.getHeight();
		matrix.postScale(scalewidth, scaleheight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

	}
	/**
	 * Private and never assigned again in this class, so small() always scales by 0.5.
	 */
	private float scaleWidth=1;
	private float scaleHeight=1;
	/**
	 * Scales to an exact size with independent factors, so aspect is not kept: 200 by 100 to 134
	 * by 138 uses 0.67 and 1.38.
	 */
	public static Bitmap zoomImg(Bitmap bitmap,int newWidth,int newHeight){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float)newWidth / width;
		float scaleHeight = (float)newHeight/height;
		matrix.postScale(scaleWidth,scaleHeight);//长和宽放大缩小的比例
		return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
	}
	/**
	 * Lists reused across frames: the a0 to a3 lists are cleared and refilled from ViewFen on each
	 * draw, and lianglist gains positions in CheckSelIndex and is cleared by the replay handler in
	 * PutDown.
	 */
	List<Integer> a1list = new ArrayList<Integer>();
	List<Integer> a2list = new ArrayList<Integer>();
	List<Integer> a3list = new ArrayList<Integer>();
	List<Integer> people0 = new ArrayList<Integer>();
	List<Integer> people1 = new ArrayList<Integer>();
	List<Integer> people2 = new ArrayList<Integer>();
	List<Integer> people3 = new ArrayList<Integer>();
	List<Integer> a0list = new ArrayList<Integer>();
	List<Integer> lianglist = new ArrayList<Integer>();
	public Paint pgpaint = new Paint();

	/**
	 * Maps 1 to 8 onto the eight face images; any other index returns null.
	 */
	Bitmap getFaceImage(int index) {
		Bitmap ab = null;
		switch (index) {
		case 1:
			ab = touxiang1;
			break;
		case 2:
			ab = touxiang2;
			break;
		case 3:
			ab = touxiang3;
			break;
		case 4:
			ab = touxiang4;
			break;
		case 5:
			ab = touxiang5;
			break;
		case 6:
			ab = touxiang6;
			break;
		case 7:
			ab = touxiang7;
			break;
		case 8:
			ab = touxiang8;
			break;
		}
		return ab;
	}

	/**
	 * Draws seat 2 at the top, anchored at the view's horizontal middle: its face image, back and
	 * count, its score text further right, then its ViewFen cards at half size from two little
	 * widths right of the middle, in one row up to 8 or two rows above 8.
	 */
	void PaintLittlePeoplePoker(Canvas canvas, int cl, int x, int y, int dw) {
		int count = MainUI.uiinstance.GetCardCount(cl);
		int csx = m_yright / 2;
		if (MainUI.uiinstance.Lemon.iBgIndex == -1) {
		} else {
			paint.setColor(0xFFFFFFFF);
			int fontSize = m_cardHeight / 4;
			paint.setTextSize(fontSize);
			String szCount = "积分:" + MainUI.uiinstance.loadshaer.getJifen2();
			// cardBack.getWidth equals m_littleWidth after loading, so with the middle at 640 and
			// little width 100 the score starts at 640 + 200 + 200 = 1040.
			canvas.drawText(szCount, csx + m_littleWidth * 2 + 2 * cardBack.getWidth(), y + fontSize, paint);
			Rect rect = new Rect();
			paint.getTextBounds(szCount, 0, szCount.length(), rect);
			int fontHeight = rect.height();
			if (count == 0) {

			} else {
				canvas.drawBitmap(getFaceImage(MainUI.uiinstance.firendint), csx + 2 * cardBack.getWidth(), y, null);
				canvas.drawBitmap(cardBack, csx + m_littleWidth + 2 * cardBack.getWidth(), y, null);
				canvas.drawText(MainUI.uiinstance.GetCardCount(cl) + "张", csx + 10 + m_littleWidth + 2 * cardBack.getWidth(), y + fontHeight * 2, paint);
			}
			// The card list starts 8 pixels below the top and one text height lower again.
			y = y + 8;
			byte[] a2 = new byte[36];
			int count2 = MainUI.uiinstance.ViewFen(2, a2);
			a2list.clear();
			for (int k = 0; k < count2; k++) {
				int kk = MainUI.uiinstance.GetImgIndex(a2[k]);
				a2list.add(kk);
			}
			Collections.sort(a2list);
			if (count2 <= 8) {
				for (int k = 0; k < count2; k++) {
					System.out.println("a2==" + String.valueOf(a2list.get(k)));
					if (a2list.get(k) >= 0) {
						canvas.drawBitmap(small(bmpAllCards[a2list.get(k)]), csx + m_littleWidth * 2 + (m_cardWidth / 4) * k, y + fontHeight, null);
					}
				}
			}
			if (count2 > 8) {
				int cus = count2 / 2;
				for (int k = 0; k < cus; k++) {
					System.out.println("a2==" + String.valueOf(a2list.get(k)));
					if (a2list.get(k) >= 0) {
						canvas.drawBitmap(small(bmpAllCards[a2list.get(k)]), csx + m_littleWidth * 2 + (m_cardWidth / 4) * k, y + fontHeight, null);
					}
				}
				y = y + fontHeight + m_littleHeight / 2;
				for (int k = cus; k < count2; k++) {
					System.out.println("a2==" + String.valueOf(a2list.get(k)));
					if (a2list.get(k) >= 0) {
						canvas.drawBitmap(small(bmpAllCards[a2list.get(k)]), csx + m_littleWidth * 2 + (m_cardWidth / 4) * (k - cus), y, null);
					}
				}
			}
		}
	}

	/**
	 * First lists seat 0's ViewFen cards at half size right of the m_pbtnChu rectangle, on its
	 * row, splitting into two rows above 8. Then draws count hand cards from poks starting at
	 * pstart, raising selected ones by m_SelHeight; cards with a negative image index are skipped
	 * without advancing x. PaintBase calls it once per hand row, so the half-size list is drawn
	 * twice per frame at the same place.
	 */
	int PaintAPeoplePokerList0(Canvas canvas, byte[] poks, int pstart, int count, int xstart, int y, int dw) {
		byte[] a0 = new byte[36];
		int chucount = MainUI.uiinstance.ViewFen(0, a0);
		int startx = m_pbtnChu.x + m_pbtnChuSize.x;
		a0list.clear();
		for (int k = 0; k < chucount; k++) {
			int kk = MainUI.uiinstance.GetImgIndex(a0[k]);
			a0list.add(kk);
		}
		Collections.sort(a0list);
		if (chucount <= 8) {
			for (int k = 0; k < chucount; k++) {
				System.out.println("a0==" + String.valueOf(a0list.get(k)));
				if (a0list.get(k) >= 0) {
					canvas.drawBitmap(small(bmpAllCards[a0list.get(k)]), startx + (m_cardWidth / 4) * k, m_pbtnChu.y, null);
				}
			}
		}
		if (chucount > 8) {
			int cus = chucount / 2;
			for (int k = 0; k < cus; k++) {
				System.out.println("a0==" + String.valueOf(a0list.get(k)));
				if (a0list.get(k) >= 0) {
					canvas.drawBitmap(small(bmpAllCards[a0list.get(k)]), startx + (m_cardWidth / 4) * k, m_pbtnChu.y, null);
				}
			}
			int y2 = m_pbtnChu.y + m_littleHeight / 2;
			for (int k = cus; k < chucount; k++) {
				System.out.println("a0==" + String.valueOf(a0list.get(k)));
				if (a0list.get(k) >= 0) {
					canvas.drawBitmap(small(bmpAllCards[a0list.get(k)]), startx + (m_cardWidth / 4) * (k - cus), y2, null);
				}
			}
		}
		for (int k = 0; k < count; k++) {
			int index = MainUI.uiinstance.GetImgIndex(poks[pstart + k]);
			if (index > -1) {
				// IsInSel takes the absolute position pstart + k, the same numbering PutUp
				// produces for either row.
				if (IsInSel(pstart + k)) {
					PaintACard(canvas, index, xstart, y - m_SelHeight);
				} else {
					PaintACard(canvas, index, xstart, y);
				}
				xstart += dw;
			}
		}
		return xstart;
	}

	/**
	 * Draws played cards in one row, or for more than 12 cards in two rows: the first half raised
	 * half a card height, the second half at y, both rows starting at the original xstart, so 14
	 * cards give 7 and 7. A negative image index leaves a gap, since x advances anyway.
	 */
	int PaintAPeoplePokerListOther(Canvas canvas, int cl, byte[] poks, int pstart, int count, int xstart, int y, int dw, int cl8) {
		if (count > 12) {
			int xTop = xstart;
			int fenindex = count / 2;
			for (int k = 0; k < fenindex; k++) {
				int index = MainUI.uiinstance.GetImgIndex(poks[pstart + k]);
				if (index > -1) {
					PaintACard(canvas, index, xTop, y - m_cardHeight / 2);
				}
				xTop += dw;
			}
			for (int k = fenindex; k < count; k++) {
				int index = MainUI.uiinstance.GetImgIndex(poks[pstart + k]);
				if (index > -1) {
					PaintACard(canvas, index, xstart, y);
				}
				xstart += dw;
			}
			return xstart;
		} else {
			for (int k = 0; k < count; k++) {
				int index = MainUI.uiinstance.GetImgIndex(poks[pstart + k]);
				if (index > -1) {
					PaintACard(canvas, index, xstart, y);
				}
				xstart += dw;
			}
			return xstart;
		}
	}

	/**
	 * Handles a touch press. In state 20 with wancheng set it opens a non-cancelable dialog and
	 * stops; on the start screen it only checks the start area; otherwise, in state 17 while
	 * waiting, it records which of the m_pbtnBack or m_pbtnChu rectangles was pressed and
	 * repaints.
	 */
	void PutDown(float x, float y) {
		// Cleared first so a press outside both buttons leaves no pressed image.
		m_downButton = -1;
		float kx = x / m_yright;
		float ky = y / m_ybottom;
		System.out.println("PutDown=MainUI.uiinstance.Lemon.iBgIndex=" + MainUI.uiinstance.Lemon.iBgIndex);
		if (MainUI.uiinstance.GetState() == 20 && (MainUI.uiinstance.m_panelView.wancheng == true)) {
			new AlertDialog.Builder(MainUI.uiinstance).setTitle("友情提示").setCancelable(false).setMessage("再来一局？").setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Replay: restarts play, resets the panel flags, the played-card records and
					// lianglist, then returns to state 10 and starts a 500 ms timer on the panel.
					MainUI.uiinstance.Lemon.Play(1);
					MainUI.uiinstance.m_panelView.heiq = -1;
					MainUI.uiinstance.m_panelView.fangj = -1;
					MainUI.uiinstance.m_panelView.meit = -1;
					MainUI.uiinstance.m_panelView.honga = -1;
					MainUI.uiinstance.m_panelView.liangpai = false;
					MainUI.uiinstance.m_panelView.wancheng = false;
					lianglist.clear();
					MainUI.uiinstance.m_panelView.m_Paint.chupailist.clear();
					MainUI.uiinstance.m_panelView.m_Paint.yangpai = -1;
					MainUI.uiinstance.m_panelView.m_Paint.zhupai = -1;
					MainUI.uiinstance.m_panelView.m_Paint.meishipai = -1;
					MainUI.uiinstance.MangeSet();
					MainUI.uiinstance.SetState(10);
					MainUI.uiinstance.m_panelView.StartTimer2(500);

				}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainUI.uiinstance.isbeginclick = false;
					// Setting iBgIndex to -1 puts Paint and PutDown back into start-screen mode,
					// and InitCardsImageChu then loads the skbg background for it.
					MainUI.uiinstance.Lemon.iBgIndex = -1;
					MainUI.uiinstance.SetState(10);
					MainUI.uiinstance.m_panelView.m_Paint.InitCardsImageChu();
					MainUI.uiinstance.m_panelView.invalidate();
				}
			}).show();
			return;
		} else if (MainUI.uiinstance.Lemon.iBgIndex == -1) {
			// The start area is the middle fifth of the width and the band from 70% to 99% of the
			// height: 512 to 768 by 504 to 713 on a 1280 by 720 view.
			if (kx > 0.4 && kx < 0.6) {
				if (ky > 0.7 && ky < 0.99) {
					System.out.println("你点击了开始");
					// The start tap marks isbeginclick, calls InitData, InitWanIndex and
					// LoadVoice, loads the background for the current iBgIndex, hides m_btnNew,
					// then resumes the panel and begins play.
					MainUI.uiinstance.isbeginclick = true;
					MainUI.uiinstance.Lemon.CheckAndChangeGG(7);
					MainUI.uiinstance.InitData();
					MainUI.uiinstance.InitWanIndex();
					MainUI.uiinstance.Lemon.LoadVoice();
					InitCardsImageChu();
					MainUI.uiinstance.m_btnNew.setVisibility(View.GONE);
					MainUI.uiinstance.m_panelView.Goon();
					MainUI.uiinstance.Lemon.Play(1);
				}
			}
			return;
		}
		switch (MainUI.uiinstance.GetState()) {
		case 17:
			if (MainUI.uiinstance.IsWaiting()) {
				// Edges are excluded, so a touch exactly on a border counts as outside.
				if (x > m_pbtnBack.x && x < m_pbtnBack.x + m_pbtnChuSize.x && y > m_pbtnBack.y && y < m_pbtnBack.y + m_pbtnChuSize.y) {
					m_downButton = 6;
					MainUI.uiinstance.m_panelView.invalidate();
				}
				if (x > m_pbtnChu.x && x < m_pbtnChu.x + m_pbtnChuSize.x && y > m_pbtnChu.y && y < m_pbtnChu.y + m_pbtnChuSize.y) {
					m_downButton = 7;
					MainUI.uiinstance.m_panelView.invalidate();
				}
			}
			break;
		case 10:
			switch (MainUI.uiinstance.Lemon.iBgIndex) {
			case -1:

				break;
			}
			break;
		}

	}

	/**
	 * Handles a touch release. It returns true when the game is over in state 20 (leaving
	 * m_downButton untouched), in state 10, and for taps inside the hand area, and false for taps
	 * on the back or chu buttons and taps that miss the hand; a tap on m_pbtntishi runs its action
	 * and then continues into the hand test.
	 */
	boolean PutUp(float x, float y) {
		int state = MainUI.uiinstance.GetState();
		System.out.println("PutUp==" + state);
		if ((state == 20) && (MainUI.uiinstance.m_panelView.wancheng == true)) {
			return true;
		}
		m_downButton = -1;
		switch (MainUI.uiinstance.GetState()) {
		case 17:
			if (MainUI.uiinstance.IsWaiting()) {
				if (x > m_pbtnBack.x && x < m_pbtnBack.x + m_pbtnChuSize.x && y > m_pbtnBack.y && y < m_pbtnBack.y + m_pbtnChuSize.y) {
					return false;
				}
				if (x > m_pbtnChu.x && x < m_pbtnChu.x + m_pbtnChuSize.x && y > m_pbtnChu.y && y < m_pbtnChu.y + m_pbtnChuSize.y) {
					// Combined with Paint's slot swap, a tap on whichever slot shows btnChuPai
					// calls ChuButtonClick, and a tap on the slot showing btnChuPai_huikan
					// restarts play and enters state 21 with a timer.
					if (MainUI.uiinstance.Lemon.ishand) {
						MainUI.uiinstance.m_panelView.ChuButtonClick();
					} else {
						MainUI.uiinstance.Lemon.Play(1);
						MainUI.uiinstance.SetState(21);
						MainUI.uiinstance.SetIsWaiting(true);
						MainUI.uiinstance.m_panelView.invalidate();
						MainUI.uiinstance.m_panelView.StartTimer3();
					}
					return false;
				}
				if (x > m_pbtntishi.x && x < m_pbtntishi.x + m_pbtnChuSize.x && y > m_pbtntishi.y && y < m_pbtntishi.y + m_pbtnChuSize.y) {
					if (MainUI.uiinstance.Lemon.ishand) {
						MainUI.uiinstance.Lemon.Play(1);
						MainUI.uiinstance.SetState(21);
						MainUI.uiinstance.SetIsWaiting(true);
						MainUI.uiinstance.m_panelView.invalidate();
						MainUI.uiinstance.m_panelView.StartTimer3();
					} else {
						MainUI.uiinstance.m_panelView.ChuButtonClick();
					}
				}
			}
			break;
		case 10:
			switch (MainUI.uiinstance.Lemon.iBgIndex) {
			case -1:

				break;
			}
			return true;
		}
		// Every state except 20 repaints here, before the hand test.
		if (MainUI.uiinstance.GetState() != 20) {
			MainUI.uiinstance.m_panelView.invalidate();
		}
		// Width of the bottom row: one full card plus the steps between cards.
		int xEnd = m_cardWidth + (m_viewBottomCount - 1) * m_selfPokersSkipDown;

		// 自己区域
		if ((x < m_left + m_selfPokersLeftDown) || (x > (m_left + m_selfPokersLeftDown + xEnd)) || (y > (m_cardHeight + m_selfPokersTopDown)) || (y < m_selfPokersTopDown)) {
			// A tap outside the bottom row is tried against the top row, whose band ends where the
			// bottom row starts, so where the two rows overlap on screen the bottom row wins.
			if ((x < m_left + m_selfPokersLeftUp) || (x > (m_left + m_selfPokersLeftUp + m_cardWidth + (m_viewTopCount - 1) * m_selfPokersSkipUp)) || (y > m_selfPokersTopDown) || (y < m_selfPokersTopUp)) {
				return false;
			} else {
				// The step is recomputed only when a top row exists and is 0 until one has been
				// laid out; the guard skips the division then, and the tap still counts as
				// handled.
				if (m_selfPokersSkipUp > 0) {
					// Position = pixels past the row start divided by the step, clamped to the
					// last card, which is drawn at full width. With start 39 and step 89, x 300
					// gives 261/89 = 2; a tap on the right part of the last card clamps back to
					// its position.
					int pox = ((int) x - m_selfPokersLeftUp - m_left) / m_selfPokersSkipUp;
					if (pox > (m_viewTopCount - 1)) {
						pox = (m_viewTopCount - 1);
					}
					CheckSelIndex(pox);
				}
				return true;
			}
		}
		int pox = ((int) x - m_selfPokersLeftDown - m_left) / m_selfPokersSkipDown;
		if (pox > (m_viewBottomCount - 1)) {
			pox = (m_viewBottomCount - 1);
		}
		// Bottom-row cards follow the top-row cards in m_Cards: with 9 on top, the third bottom
		// card is position 2 + 9 = 11.
		pox = pox + m_viewTopCount;
		System.out.println("####PutUp####pox####" + pox);
		CheckSelIndex(pox);// 上面有多少牌就再加多少牌
		return true;
	}

	/**
	 * Keeps at most one selected card: tapping the selected card clears the selection, tapping
	 * another replaces it. Positions outside 0..26 are ignored. lianglist receives each newly
	 * selected position and drops the position whose selection a tap clears.
	 */
	void CheckSelIndex(int pox) {
		if (pox < 0 || pox >= 27) {
			return;
		}
		boolean bHave = false;
		for (int k = 0; k < m_lstSel.size(); k++) {
			// get returns an Integer compared with an int, so it is unboxed and compared by value.
			if (m_lstSel.get(k) == pox) {
				m_lstSel.remove(k);
				if (lianglist.size() > 0) {
					// Integer.valueOf selects remove(Object), deleting the entry equal to pox
					// rather than the entry at index pox.
					lianglist.remove(Integer.valueOf(pox));
				}
				bHave = true;
			}
		}
		// Clearing after the scan drops any other selection before the new position is added.
		m_lstSel.clear();
		if (!bHave) {
			m_lstSel.add(pox);
			lianglist.add(pox);
			if (MainUI.uiinstance.Lemon.bChuPaiTiShi) {
				if (2 == m_lstSel.size()) {
					int indexs[] = new int[m_lstSel.size()];
					for (int k = 0; k < m_lstSel.size(); k++) {
						indexs[k] = m_lstSel.get(k);
					}
					if (MainUI.uiinstance.GetTiShiAsSelect(indexs, m_lstSel.size())) {
						ReadTiShiSel();
					}
				}
			}
		}
	}

	/**
	 * Linear scan of m_lstSel comparing unboxed values; an empty selection returns false.
	 */
	boolean IsInSel(int index) {
		boolean bFound = false;
		for (int k = 0; k < m_lstSel.size(); k++) {
			if (m_lstSel.get(k) == index) {
				bFound = true;
				break;
			}
		}
		return bFound;
	}

	void ClearSel() {
		m_lstSel.clear();
	}

	void ReadSelCardToSelList() {
		// Copies the card bytes at the selected positions into m_selCards and sets m_selCardCount;
		// entries past that count keep whatever an earlier call left, so readers must stop at the
		// count.
		m_selCardCount = m_lstSel.size();
		for (int k = 0; k < m_selCardCount; k++) {
			m_selCards[k] = m_Cards[m_lstSel.get(k)];
		}
	}

	void ReadTiShiSel() {
		// Replaces the selection with the positions GetTiShiIndex writes into a 32-slot buffer, in
		// the order written.
		int idxOut[] = new int[32];
		int ct = MainUI.uiinstance.GetTiShiIndex(idxOut);
		m_lstSel.clear();
		for (int k = 0; k < ct; k++) {
			m_lstSel.add(idxOut[k]);
		}
	}

	/**
	 * Writes mBitmap as ALBUM_PATH + bitName + ".png", creating only the last directory level if
	 * missing; PNG ignores the quality argument 100. Flush and close failures are printed, while a
	 * failure opening the file propagates as an IOException.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		File dir = new File(ALBUM_PATH);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File f = new File(ALBUM_PATH + bitName + ".png");
		BufferedOutputStream fOut = new BufferedOutputStream(new FileOutputStream(f));
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void ReadBase() {
		// Copies seat 0's cards into m_Cards and splits their count between the two hand rows.
		MainUI.uiinstance.GetCards(0, m_Cards);
		m_viewTopCount = 0;
		m_viewBottomCount = MainUI.uiinstance.GetCardCount(0);
		ComputerTopBottomCount();
	}

	/**
	 * Fewer than 16 cards use one row. Otherwise the top row gets the multiple of 3 from 3 to 24
	 * nearest half the hand, ties keeping the smaller; for 16 cards 3, 6 and 9 each get closer
	 * (distances 10, 4, 2) and 12 does not (8), giving 9 on top and 7 below. Then up to 8 times,
	 * if the last top card and the first bottom card fall in the same group of four image slots,
	 * the split moves one card right so that group stays in one row.
	 */
	private void ComputerTopBottomCount() {
		int ct = MainUI.uiinstance.GetCardCount(0);
		if (ct < 16) {
			m_viewTopCount = 0;
			m_viewBottomCount = ct - m_viewTopCount;
			return;
		}
		int topCount = 0;
		int dipai = 0;
		for (int a = 0; a < 8; a++) {
			dipai = dipai + 3;
			if (Math.abs(ct - dipai * 2) < Math.abs(ct - topCount * 2)) {
				topCount = dipai;
			}
		}
		m_viewTopCount = topCount;
		m_viewBottomCount = ct - m_viewTopCount;
		for (int k = 0; k < 8; k++) {
			// Image slots come in groups of four per file-name number, so equal quotients by 4
			// mean the same group.
			int c0 = MainUI.uiinstance.GetImgIndex(m_Cards[m_viewTopCount - 1]);
			int c1 = MainUI.uiinstance.GetImgIndex(m_Cards[m_viewTopCount]);
			if ((c0 / 4) == (c1 / 4)) {
				m_viewTopCount = m_viewTopCount + 1;
				m_viewBottomCount = ct - m_viewTopCount;
			}
		}
	}
}
