package com.lemon.play.gongzhu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * What a phone does that Robolectric leaves out: the package's signing signature, and a finger.
 */
public class Phone {

	static void sign(Context context) {
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		info.signatures = new Signature[] { new Signature("3082") };
	}

	/**
	 * A tap at the given share of the view's width and height.
	 */
	static void tap(View view, float kx, float ky) {
		float x = view.getWidth() * kx;
		float y = view.getHeight() * ky;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
