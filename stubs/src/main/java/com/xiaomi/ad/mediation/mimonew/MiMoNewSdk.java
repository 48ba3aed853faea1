/* Stand-in for the Xiaomi ad mediation SDK (an ad service that cannot be had here): init always succeeds. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * init ignores its arguments and always posts onSuccess to the main thread, never onFailed. The
 * personalized-ad flag starts true and is only stored and read back.
 */
public class MiMoNewSdk {
    private static boolean personalizedAdEnabled = true;

    private MiMoNewSdk() {
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public static boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }
}
