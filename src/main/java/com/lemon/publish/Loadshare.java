/*
 * Keeps running score totals for three seats, and the seat voice settings, in private
 * SharedPreferences files, and shows the end-of-round dialogs that offer a new round.
 * AlertAndjifen turns a round result into score changes for each seat, adds them to the stored
 * totals, plays a win or loss sound and shows a replay dialog. setShuangkouJiFen shows a similar
 * dialog with a message built by the caller. Every cancel button calls quxiao, and each score
 * setter reads, adds and commits, so totals build up across rounds instead of being replaced.
 */
package com.lemon.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lemon.play.gongzhu.MainUI;

public class Loadshare {

	/**
	 * Each accessor reassigns this to the file it uses, jifen or shengyin, so its value reflects
	 * only the last call.
	 */
	SharedPreferences prefs;
	public int shuangkouscore = 6;
	public int dankouscore = 3;
	public int pingkouscore = 1;
	/**
	 * leftjifen and rightjifen are refreshed by their getters; the setters write only to storage.
	 */
	public int leftjifen = 0;
	public int rightjifen = 0;
	public int jifen = 0;
	public int firendjifen = 0;
	Context context;

	public Loadshare(Context context) {

		this.context = context;
	}

	/**
	 * i only picks the sound, 5 when positive and 6 otherwise; the message is string followed by
	 * the replay question. The dialog cannot be cancelled with back, so one of its two buttons
	 * must be pressed.
	 */
	public void setShuangkouJiFen(String string, int i) {
		if (i > 0) {
			MainUI.uiinstance.Lemon.Play(5);
		} else {
			MainUI.uiinstance.Lemon.Play(6);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(MainUI.uiinstance).setTitle("友情提示").setCancelable(false);

		builder.setMessage(string + "再来一局？").setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The panel's markers and the paint's played-card list are cleared before
				// SetState(10) and StartTimer2(500), so the next round begins from reset values.
				MainUI.uiinstance.Lemon.Play(1);
				MainUI.uiinstance.m_panelView.heiq = -1;
				MainUI.uiinstance.m_panelView.fangj = -1;
				MainUI.uiinstance.m_panelView.meit = -1;
				MainUI.uiinstance.m_panelView.honga = -1;
				MainUI.uiinstance.m_panelView.liangpai = false;
				MainUI.uiinstance.m_panelView.wancheng = false;
				MainUI.uiinstance.MangeSet();

				MainUI.uiinstance.m_panelView.m_Paint.chupailist.clear();
				MainUI.uiinstance.m_panelView.m_Paint.yangpai = -1;
				MainUI.uiinstance.m_panelView.m_Paint.zhupai = -1;
				MainUI.uiinstance.m_panelView.m_Paint.meishipai = -1;
				MainUI.uiinstance.SetState(10);
				MainUI.uiinstance.m_panelView.StartTimer2(500);
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				quxiao();

			}
		}).show();

	}

	/**
	 * This is the cancel path shared by every dialog here; invalidate comes last so the redraw
	 * sees the state and card images reset just before it.
	 */
	public void quxiao() {
		MainUI.isbeginclick = false;
		MainUI.uiinstance.Lemon.iBgIndex = -1;
		MainUI.uiinstance.SetState(10);
		MainUI.uiinstance.m_panelView.m_Paint.InitCardsImageChu();
		MainUI.uiinstance.m_panelView.invalidate();
	}

	public void AlertAndjifen(final int index, int jifen) {
		// arr holds each seat's score change: seat 0 is added to jifen, seat 1 to rightjifen and
		// seat 2 to leftjifen.
		int[] arr = new int[3];

		// The split is zero-sum around the seat GetDiZhuIndex returns. With jifen 3 and that seat
		// being 1: if seat 1 won, arr is [-3, 6, -3]; if seat 2 won, arr is [3, -6, 3].
		if (MainUI.uiinstance.GetDiZhuIndex() == index) {
			for (int i = 0; i < 3; i++) {
				if (MainUI.uiinstance.GetDiZhuIndex() == i) {
					arr[i] = jifen * 2;// 庄家
				} else {
					arr[i] = -jifen;
				}
			}
		} else {
			for (int i = 0; i < 3; i++) {
				if (i != MainUI.uiinstance.GetDiZhuIndex()) {
					arr[i] = jifen;
				} else {
					arr[i] = -jifen * 2;// 庄家
				}
			}
		}

		setJifen(arr[0]);
		setRightjifen(arr[1]);
		setLeftjifen(arr[2]);

		// The three blocks below split on who won: seat 0, the GetDiZhuIndex seat, or another
		// computer seat. Each message reports arr[0], seat 0's change, and sound 9 or 10 follows
		// its sign.
		if (index == 0) {
			if (arr[0] > 0) {
				MainUI.uiinstance.Lemon.Play(9);
			} else {
				MainUI.uiinstance.Lemon.Play(10);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(MainUI.uiinstance).setTitle("友情提示");
			builder.setMessage("恭喜你获得胜利，积分" + arr[0] + "！再来一局？").setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only this replay path calls InitWanIndex before restarting.
					MainUI.uiinstance.InitWanIndex();
					MainUI.uiinstance.Lemon.Play(1);
					MainUI.uiinstance.m_panelView.StartTimer2(500);
				}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					quxiao();
				}
			}).show();
		}

		if (index != 0) {
			if (index == MainUI.uiinstance.GetDiZhuIndex()) {
				if (arr[0] > 0) {
					MainUI.uiinstance.Lemon.Play(9);
				} else {
					MainUI.uiinstance.Lemon.Play(10);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(MainUI.uiinstance).setTitle("友情提示");
				builder.setMessage("电脑地主获得胜利，积分" + arr[0] + "！再来一局？").setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainUI.uiinstance.Lemon.Play(1);
						MainUI.uiinstance.m_panelView.StartTimer2(500);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quxiao();
					}
				}).show();
			}
		}

		if (index != 0) {
			if (index != MainUI.uiinstance.GetDiZhuIndex()) {
				if (arr[0] > 0) {
					MainUI.uiinstance.Lemon.Play(9);
				} else {
					MainUI.uiinstance.Lemon.Play(10);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(MainUI.uiinstance).setTitle("友情提示");

				builder.setMessage("电脑农民获得胜利，积分" + arr[0] + "！再来一局？").setPositiveButton("再来一局", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainUI.uiinstance.Lemon.Play(1);
						MainUI.uiinstance.m_panelView.StartTimer2(500);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quxiao();
					}
				}).show();
			}
		}
	}

	public int getLeftjifen() {
		// Returns 0 until a total is first stored.
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		leftjifen = prefs.getInt("leftjifen", 0);
		return leftjifen;
	}

	public void setLeftjifen(int leftjifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		// Adds to the stored total instead of replacing it: a stored 10 and leftjifen -3 commit 7.
		// commit writes synchronously, so a getter called next sees the sum.
		int leftjifens = prefs.getInt("leftjifen", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("leftjifen", leftjifens + leftjifen);
		editor.commit();
	}

	public int getRightjifen() {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		rightjifen = prefs.getInt("rightjifen", 0);
		return rightjifen;
	}

	public void setRightjifen(int jifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		int rightjifens = prefs.getInt("rightjifen", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rightjifen", rightjifens + jifen);
		editor.commit();
	}

	public int getJifen() {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		return prefs.getInt("jifen", 0);
	}

	/**
	 * jifen1 to jifen3 are separate totals in the same file, independent of jifen.
	 */
	public int getJifen1() {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		return prefs.getInt("jifen1", 0);
	}

	public int getJifen2() {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		return prefs.getInt("jifen2", 0);
	}

	public int getJifen3() {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		return prefs.getInt("jifen3", 0);
	}

	public void setJifen(int jifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		int jifens = prefs.getInt("jifen", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("jifen", jifens + jifen);
		editor.commit();

	}

	public void setJifen1(int jifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		int jifens = prefs.getInt("jifen1", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("jifen1", jifens + jifen);
		editor.commit();
	}

	public void setJifen2(int jifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		int jifens = prefs.getInt("jifen2", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("jifen2", jifens + jifen);
		editor.commit();
	}

	public void setJifen3(int jifen) {
		prefs = context.getSharedPreferences("jifen", Context.MODE_PRIVATE);
		int jifens = prefs.getInt("jifen3", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("jifen3", jifens + jifen);
		editor.commit();
	}

	public String getShengyin() {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);

		// Returns the empty string when nothing has been stored.
		return prefs.getString("shengyin", "");
	}

	public void setShengyin(String string) {

		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("shengyin", string);
		editor.commit();
	}

	public int getSelfSound() {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);
		// Until a value is stored, each seat has the settings screen's default: 0 (male voice) for
		// self, 1 (female voice) for left and right.
		return Integer.parseInt(prefs.getString("self", "0"));
	}

	public int getleftSound() {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);
		// parseInt throws NumberFormatException if the stored value is not a decimal integer.
		return Integer.parseInt(prefs.getString("left", "1"));
	}

	public int getrightSound() {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);
		return Integer.parseInt(prefs.getString("right", "1"));
	}

	/**
	 * Values are stored as strings, matching the form the getters parse.
	 */
	public void setSelfSound(String string) {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("self", string);
		editor.commit();
	}

	public void setLeftSound(String string) {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("left", string);
		editor.commit();
	}

	public void setrightSound(String string) {
		prefs = context.getSharedPreferences("shengyin", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("right", string);
		editor.commit();
	}

}
