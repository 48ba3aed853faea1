package com.lemon.play.gongzhu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a phone does that Robolectric leaves out: the package's signing signature, a finger and
 * time passing.
 */
public class Phone {

	static void sign(Context context) {
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		info.signatures = new Signature[] { new Signature("3082") };
	}

	/**
	 * MainUI as it starts on a signed phone, with or without stored consent and sound.
	 */
	static MainUI startMain(boolean consent, boolean sound) {
		Context app = RuntimeEnvironment.getApplication();
		sign(app);
		app.getSharedPreferences(MainUI.StrPublishID, 0).edit().putBoolean("ysxy", consent).putBoolean("shengyin", sound).commit();
		MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
		idle(0);
		return main;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Time passes and the screen shows the panel, as a phone draws each frame (Robolectric's
	 * window draws nothing by itself).
	 */
	static void idle(MainUI main, long millis) {
		idle(millis);
		main.m_panelView.draw(new Canvas(Bitmap.createBitmap(main.m_W, main.m_H, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * A tap at the given share of the view's width and height.
	 */
	static void tap(View view, float kx, float ky) {
		tapAt(view, view.getWidth() * kx, view.getHeight() * ky);
	}

	static void tapAt(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Clicks the view under root that shows the given text.
	 */
	static void click(View root, String text) {
		find(root, text).performClick();
		idle(0);
	}

	static View find(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
				View found = find(((ViewGroup) root).getChildAt(k), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
