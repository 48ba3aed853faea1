package net.telvinia.ad;

import android.util.Log;

/**
 * Log output of the ad module. A null message, such as an exception without one, is written as
 * "null".
 */
public class ADLogger {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
