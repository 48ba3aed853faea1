/* Stand-in for the Xiaomi ad mediation SDK (an ad service that cannot be had here): ad request settings. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;

    private Activity splashActivity;
    private ViewGroup splashContainer;

    public void setSplashActivity(Activity a) {
        splashActivity = a;
    }

    public void setSplashContainer(ViewGroup g) {
        splashContainer = g;
    }
}
