/*
 * Sets up the process-wide application object: onCreate records the instance for getInstance,
 * reads the stored "ysxy" flag from preferences named by MainUI.StrPublishID and logs it, then
 * initializes the Xiaomi game center SDK with appInfo. SDK callbacks report back through the
 * static miSplashEnd flag, which other code can read.
 */
package com.lemon.play.gongzhu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MMUApplication extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static MMUApplication sInstance;
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_TOKEN = "fake_app_token";

	public static boolean miSplashEnd = false;
	// Set when the ad mediation SDK reports a successful init (SplashActivity, MainUI.initMiMoNewSdk).
	public static boolean adint = false;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		SharedPreferences preferences = getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);

		boolean isok = preferences.getBoolean("ysxy", false);
		System.out.println("是否同意隐私协议" + isok);

		appInfo = new MiAppInfo();
		appInfo.setAppId(APP_ID);
		appInfo.setAppKey(APP_KEY);
		MiCommplatform.Init(this,appInfo, new OnInitProcessListener() {

			@Override
			public void finishInitProcess(List<String> missions,int resultCode) {
				Log.i("Demo", "Init success");
			}

			@Override
			public void onMiSplashEnd() {
				// Sets the shared static flag once the SDK's splash ends; this code never resets
				// it.
				miSplashEnd = true;
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}


	public static MiAppInfo appInfo;
	public static MMUApplication getInstance() {
		return sInstance;
	}

}
