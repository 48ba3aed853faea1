/*
 * Shows a full-screen splash ad before opening MainUI, but only when the stored "ysxy" preference
 * is true; otherwise MainUI opens at once. onCreate starts the ad mediation SDK, and on success
 * requestAd loads the splash ad into the layout's container. Ad dismissal, skip, error, SDK init
 * failure or a 7-second fallback timer each lead to goDummyHomePage. The flags mCanJump and iscan
 * are set there and checked before each exit, so MainUI starts only once.
 */
package com.lemon.play.gongzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import net.telvinia.play.gongzhu.mi.R;

public class SplashActivity extends Activity {

    /**
     * Ad slot id passed to MMAdSplash when the splash ad is created.
     */
    private static String AD_TAG_ID = "YOUR_AD_TAG_ID";
    private MMAdSplash mAdSplash;

    /**
     * Only goDummyHomePage sets this, together with iscan, so later exit paths such as the
     * fallback timer after a dismissal see it and do nothing.
     */
    public boolean mCanJump = false;
    public boolean iscan = false;
    /**
     * Splash ad timeout in milliseconds, taken from the launching intent's "timeout" extra and
     * defaulting to 1000.
     */
    private int timeout = 1000;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timeout = getIntent().getIntExtra("timeout", 1000);

        // If the flag is missing, the default false skips the ad SDK entirely and goes straight to
        // MainUI.
        if (getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE).getBoolean("ysxy", false)) {
            MiMoNewSdk.init(this, "YOUR_APP_ID"/*为app在小米联盟上申请的appId*/,
                    getString(net.telvinia.ad.R.string.app_name), new MIMOAdSdkConfig.Builder().setDebug(false).build(), new IMediationConfigInitListener() {  //false为线上广告，true为假数据广告
                        @Override
                        public void onSuccess() {
                            System.out.println("mediation config init success");
                            MMUApplication.adint = true;
                            // Posting to the main looper makes requestAd, which reads views, run
                            // on the UI thread whatever thread the callback arrives on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    requestAd();
                                }
                            });
                        }

                        @Override
                        public void onFailed(int i) {
                            if (!mCanJump) {
                                goDummyHomePage();
                            }
                            System.out.println("mediation config init failed" + i);
                        }
                    });
        } else {
            goDummyHomePage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //支持的开屏样式为，全屏展示
    private void requestAd() {
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.viewWidth = 1080;
        mMAdConfig.viewHeight = 1920;
        mMAdConfig.splashAdTimeOut = timeout;
        mMAdConfig.setSplashActivity(this);
        mMAdConfig.setSplashContainer((ViewGroup) findViewById(R.id.splash_container));
        // The slogan view group's background must be a ColorDrawable, or this cast throws.
        mMAdConfig.sloganColor = ((ColorDrawable) findViewById(R.id.slogan_view_group).getBackground()).getColor();//获取布局文件中设置的背景色。
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        // The SDK object's onCreate is called before load, in that order.
        mAdSplash.onCreate();
        mAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                if (!mCanJump) {
                    goDummyHomePage();
                }
            }

            @Override
            public void onError(MMAdError adError) {
                System.out.println("开屏" + adError.errorMessage);
                if (!mCanJump) {
                    goDummyHomePage();
                }
            }

            @Override
            public void onAdSkip() {
                System.out.println("开屏");
                if (!mCanJump) {
                    goDummyHomePage();
                }
            }
        });

        // Fallback: leave the splash screen if nothing has moved on after 7 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!iscan) goDummyHomePage();
            }
        }, 7000);
    }

    private void goDummyHomePage() {
        iscan = true;
        mCanJump = true;
        startActivity(new Intent(this, MainUI.class));
        // Finishing removes the splash from the back stack, so Back in MainUI does not return
        // here.
        finish();
    }

    /**
     * Back is ignored so the user cannot leave before the splash routes to MainUI.
     */
    @Override
    public void onBackPressed() {
    }
}
