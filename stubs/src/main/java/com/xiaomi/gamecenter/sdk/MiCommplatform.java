/* Stand-in for the Xiaomi game centre SDK (a sign-in service that cannot be had here): init succeeds, nobody signs in. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Init stores the app info, then posts finishInitProcess with an empty list and code 0, followed
 * by onMiSplashEnd, to the main thread. miLogin always posts LOGIN_NOT_SIGNED_IN with a null uid,
 * and requestPermission only logs.
 */
public class MiCommplatform {
    public static final int LOGIN_NOT_SIGNED_IN = -1;

    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;
    private static MiAppInfo appInfo;

    private boolean userAgreed;

    private MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        appInfo = info;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void requestPermission(Activity activity) {
        Log.d(TAG, "requestPermission: nothing to do in the stand-in");
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_NOT_SIGNED_IN, null);
            }
        });
    }
}
