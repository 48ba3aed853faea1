/*
 * Rotates banner ads from four third-party SDKs inside a host layout. Every SDK class is loaded by
 * reflection, and each SDK's listener interface is wrapped in a dynamic proxy. Callers are
 * expected to use getInstance, then setManageInit with a display container and a hidden preload
 * container, then onListen, then checkADconfig. checkADconfig fetches an XML config in the
 * background, merges it with SharedPreferences through localconfig, runs initAD once and starts
 * the static runnable. Each tick of that runnable draws a type from the static weights rate0–rate3
 * and hands it to InitAD; uihandler later moves a loaded view on screen, records ADType and
 * schedules runadd to pin the close icon. A failed SDK load zeroes its weight through
 * distribution.
 */
package net.telvinia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 对第三方广告SDK（百度、广点通、安沃、inmobi）通过反射加载，
 * 监听回调用动态代理包装成统一的类型，按概率定时轮换显示。
 */

public class ADCustomManage {

    /**
     * Lazily created by getInstance; the static runnables reach every instance field through it,
     * so they act on whatever object this holds.
     */
    public static ADCustomManage adCustomManage;
    /**
     * Type currently on screen. setManageInit sets it to none, and only uihandler cases 1–4 set a
     * concrete type. InitAD, runadd and cases 5–8 read it to decide whether to act.
     */
    public AdShowType ADType;//baidu gdt anwo inmobi none
    /**
     * Host callback, set through onListen. uihandler and the close icon call it directly, so it
     * must be set before any ad event; in uihandler a null here is caught and logged.
     */
    ADCustomListen listen;

    /**
     * Passed to every SDK constructor and used for display metrics and SharedPreferences.
     * getUnifiedBannerLayoutParams casts it to Activity.
     */
    public Context mainUI;
    /**
     * Derived from the screen in setManageInit, then overwritten by loadAdInmobi with the pixel
     * size of 320x50 dp.
     */
    int width;
    int height;
    public ViewGroup bannerContainer;//显示的父View
    public ViewGroup bannerContainer_preload;//预加载的父view

    /**
     * Layout params for the anwo view, rebuilt on every loadAdAnwo call and consumed by
     * addAD_anwoView.
     */
    RelativeLayout.LayoutParams params;

    //中间变量
    Message message = new Message();
    /**
     * Entries parsed by readXML on the background thread; stays null if the download fails before
     * parsing.
     */
    List<ConfigBean> configBeanlist;
    /**
     * Each of these four is reset to 0 by InitAD when its type is chosen.
     */
    public int baidufirst=0;
    public int gdtfirst=0;
    public int anwofirst=0;
    public int inmobifirst=0;
    /**
     * Wrap-content params, top-aligned and horizontally centred, used only when adding the baidu
     * view.
     */
    RelativeLayout.LayoutParams rllp;
    //关闭按钮位置
    RelativeLayout.LayoutParams exitParams;
    /**
     * Fixed 728x60 dp params aligned to the parent's bottom, built once in loadAdGdt. Their rules
     * take effect only under a RelativeLayout parent.
     */
    RelativeLayout.LayoutParams loadview_gdt_ad_ob;
    FrameLayout.LayoutParams loadview_gdt_ad_ob_framelayout;
    // 关闭按钮
    ImageView iconImageView;
    /**
     * Raw screen size in pixels from setManageInit; its smaller side becomes width.
     */
    int winW,winH;

    /**
     * Runs runadd 1500 ms after uihandler swaps in a view, so the close icon is placed only after
     * the new view has been added.
     */
    public final Handler delayadd = new Handler();

    /**
     * 接收各广告回调发来的消息，切换显示或重新随机
     */
    Handler uihandler = new Handler() {
        // Dispatches on arg1 alone. Codes 1–4 move one type's loaded view into bannerContainer.
        // Codes 5–8 drop the current views and rerun the timer tick at once, each guarded by
        // ADType. Codes 9 and 10 forward click and close. Any exception is caught and logged, so
        // the handler keeps running.
        @Override
        public void handleMessage(Message msg) {
            ADLogger.e("uihandler", "收到消息通知" + msg.arg1);
            try {
                switch (msg.arg1) {
                    // Both containers are cleared before the add because a View can have only one
                    // parent, and addView throws IllegalStateException otherwise. Case 1 does not
                    // remove the icon first, because removeAllViews already drops it.
                    case 1:
                        bannerContainer_preload.removeAllViews();
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(getLoadview_baidu());
                        setADType(AdShowType.baidu);
                        delayadd.postDelayed(runadd, 1500L);
                        listen.onReceiveAd();
                        break;
                    // Same sequence for gdt. runadd adds no icon for this type, because it handles
                    // only baidu, anwo and inmobi.
                    case 2:
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        bannerContainer_preload.removeAllViews();
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(getLoadview_gdt());
                        setADType(AdShowType.gdt);
                        delayadd.postDelayed(runadd, 1500L);
                        listen.onReceiveAd();
                        break;
                    case 3:
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        bannerContainer_preload.removeAllViews();
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(getLoadview_anwo());
                        setADType(AdShowType.anwo);
                        delayadd.postDelayed(runadd, 1500L);
                        listen.onReceiveAd();
                        break;
                    case 4:
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        bannerContainer_preload.removeAllViews();
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(getLoadview_inmobi());
                        setADType(AdShowType.inmobi);
                        delayadd.postDelayed(runadd, 1500L);
                        listen.onReceiveAd();
                        break;
                    // Ignored unless baidu is current or nothing is shown. For example, a code 5
                    // arriving while gdt is displayed leaves the gdt banner in place.
                    case 5:
                        if (getInstance().getADType() != AdShowType.baidu
                                && getInstance().getADType() != AdShowType.none) {
                            break;
                        }
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        getInstance().bannerContainer_preload.removeAllViews();
                        getInstance().bannerContainer.removeAllViews();
                        // removeCallbacks before post leaves exactly one pending tick. The
                        // immediate run draws a new type and reschedules itself after interval.
                        handlerTime.removeCallbacks(runnable);
                        handlerTime.post(runnable);
                        break;
                    case 6:
                        if (getInstance().getADType() != AdShowType.gdt
                                && getInstance().getADType() != AdShowType.none) {
                            break;
                        }
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        getInstance().bannerContainer_preload.removeAllViews();
                        getInstance().bannerContainer.removeAllViews();
                        handlerTime.removeCallbacks(runnable);
                        ADLogger.e("uihandler", "收到消息通知6重新随机" + getInstance().getADType());
                        ADLogger.e("uihandler", "收到消息通知6重新随机");
                        handlerTime.post(runnable);
                        break;
                    // Unlike codes 5, 6 and 8, this acts only when anwo is current, not on none.
                    // It leaves both containers untouched, so the old view stays until InitAD
                    // clears them.
                    case 7:
                        if (getInstance().getADType() == AdShowType.anwo) {
                            getInstance().bannerContainer.removeView(getInstance().iconImageView);
                            handlerTime.removeCallbacks(runnable);
                            handlerTime.post(runnable);
                        }
                        break;
                    // Only the icon is removed here. The containers are cleared later by InitAD,
                    // and only when the drawn type differs from ADType.
                    case 8:
                        if (getInstance().getADType() != AdShowType.inmobi
                                && getInstance().getADType() != AdShowType.none) {
                            break;
                        }
                        getInstance().bannerContainer.removeView(getInstance().iconImageView);
                        handlerTime.removeCallbacks(runnable);
                        handlerTime.post(runnable);
                        break;
                    // Codes 9 and 10 only forward the event; ADType and the views are unchanged.
                    case 9:
                        listen.onClick();
                        break;
                    case 10:
                        listen.onClose();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ADLogger.e("uihandler", "异常：" + e.getMessage());
            }
        }
    };

    //定时器
    public final static Handler handlerTime = new Handler();
    //延时把关闭按钮放到当前广告的右上角
    public static final Runnable runadd = new Runnable() {
        // Removes the icon first so that re-adding it never hits an existing parent. It then gives
        // the current view a fixed id, so that exitParams' ALIGN_RIGHT and ALIGN_TOP rules can
        // anchor the icon to it. These rules work only if bannerContainer is a RelativeLayout. For
        // gdt or none, the icon stays removed.
        @Override
        public void run() {
            try {
                getInstance().bannerContainer.removeView(getInstance().iconImageView);
                if (getInstance().getADType() == AdShowType.baidu) {
                    // addRule with the same verb replaces the previous anchor, so one exitParams
                    // can be reused as the shown type changes.
                    getInstance().getLoadview_baidu().setId(1001);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_RIGHT, 1001);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_TOP, 1001);
                    getInstance().bannerContainer.addView(getInstance().iconImageView, getInstance().exitParams);
                }
                if (getInstance().getADType() == AdShowType.anwo) {
                    getInstance().getLoadview_anwo().setId(1003);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_RIGHT, 1003);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_TOP, 1003);
                    getInstance().bannerContainer.addView(getInstance().iconImageView, getInstance().exitParams);
                }
                if (getInstance().getADType() == AdShowType.inmobi) {
                    getInstance().getLoadview_inmobi().setId(1004);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_RIGHT, 1004);
                    getInstance().exitParams.addRule(RelativeLayout.ALIGN_TOP, 1004);
                    getInstance().bannerContainer.addView(getInstance().iconImageView, getInstance().exitParams);
                }

            } catch (Exception e) {
                ADLogger.e("runadd", "异常：" + e.getMessage());
            }
        }
    };

    /**
     * 广告轮换间隔（毫秒）
     */
    public static String interval = "60000";

    /**
     * Per-type counts of timer picks; they are only logged here and are zeroed by destroyAD.
     */
    public static int b_num = 0;
    public static int g_num = 0;
    public static int a_num = 0;
    public static int i_num = 0;

    /**
     * Timer tick: draws a number, shows that type through InitAD, counts the pick and reposts
     * itself after interval ms. checkADconfig or onPostExecute start it with a 1 s delay.
     * uihandler cases 5–8 rerun it at once, and destroyAD stops it.
     */
    public static final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                int r = getInstance().PercentageRandom();
                ADLogger.e("runnable", "根据概率随机==" + r);
                ADLogger.e("runnable", "百度=" + b_num + "次");
                ADLogger.e("runnable", "广点通=" + g_num + "次");
                ADLogger.e("runnable", "安沃=" + a_num + "次");
                ADLogger.e("runnable", "inmobi=" + i_num + "次");
                // Draws of 3, 4 or 5 are rewritten to 1, so this tick only ever calls InitAD(1) or
                // InitAD(2). Cases 3 and 4 below are not reached from here.
                if (r == 3 || r == 4 || r == 5) {
                    ADLogger.e("runnable", "重新提交概率数字==" + 1);
                    r = 1;
                }
                switch (r) {
                    case 1:
                        getInstance().InitAD(1);
                        b_num++;
                        break;
                    case 2:
                        getInstance().InitAD(2);
                        g_num++;
                        break;
                    case 3:
                        getInstance().InitAD(3);
                        a_num++;
                        break;
                    case 4:
                        getInstance().InitAD(4);
                        i_num++;
                        break;
                    default:
                        break;
                }
                // Only a hint to the VM; the runtime may ignore it.
                System.gc();
                //延时
                handlerTime.postDelayed(this, Long.parseLong(interval));
            } catch (Exception e) {
                // An exception here skips the repost. That includes a non-numeric interval failing
                // Long.parseLong. Rotation then stops until something posts runnable again.
                ADLogger.e("Runnable", "异常：" + e.getMessage());
            }
        }
    };

    /**
     * 单例
     */
    public static ADCustomManage getInstance() {
        // Created on first use. The static Handlers, by contrast, bind to the looper of the thread
        // that initialises the class, so first contact belongs on the main thread.
        if (adCustomManage == null) {
            adCustomManage = new ADCustomManage();
        }
        return adCustomManage;
    }

    /**
     * 应用先调用
     * 1广告显示控件 2预加载控件
     */
    public void setManageInit(Context context, ViewGroup bannerContainer, ViewGroup bannerContainer_preload) {
        // Must run before checkADconfig. initAD, the SDK constructors and toPixelUnits all read
        // mainUI, and the handlers need both containers.
        mainUI = context;
        this.bannerContainer = bannerContainer;
        this.bannerContainer_preload = bannerContainer_preload;
        int max = 20;
        int min = 3;
        // 控件大小由屏幕大小决定
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mainUI.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        winW = dm.widthPixels;
        winH = dm.heightPixels;
        width = Math.min(winW, winH);
        // Banner height is 3/20 of the shorter screen side. For example, on a 1080x1920 screen
        // width is 1080 and height is 1080*3/20 = 162.
        height = width * min / max;
        rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        /**
         * 关闭按钮，监听关闭
         */
        setADType(AdShowType.none);
        // A single close icon is created here and reused for every type; runadd moves it between
        // views.
        iconImageView = new ImageView(mainUI);
        iconImageView.setImageResource(R.drawable.close);
        // 创建参数
        exitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The click goes straight to listen.onClose, so onListen must have been called before the
        // icon can be shown.
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listen.onClose();
            }
        });

        //config 预加载父view，不显示
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The preload container is INVISIBLE, so views that InitAD parks there load unseen until
        // uihandler moves them into bannerContainer.
        this.bannerContainer_preload.setVisibility(View.INVISIBLE);
        this.bannerContainer_preload.setLayoutParams(linearLayoutParams);
    }

    /**
     * 初始化
     */
    public void initAD() {
        // Each initClassload_* resolves its SDK classes and proxy listener, and on failure calls
        // distribution for its index. A later failure therefore renormalizes rates that were
        // already renormalized. With all four at 0.25, a baidu failure gives 0, 0.33, 0.33, 0.33;
        // a gdt failure after that gives 0, 0, 0.5, 0.5.
        ADLogger.e("initAD", "配置：baiduAPPID=" + baiduAPPID + ",baiduPLACEID=" + baiduPLACEID + ",baiduRATIO=" + rate0 + "\n");
        ADLogger.e("initAD", "配置：gdtAPPID=" + gdtAPPID + ",gdtPLACEID=" + gdtPLACEID + ",gdtRATIO=" + rate1 + "\n");
        ADLogger.e("initAD", "配置：anwoAPPID=" + anwoAPPID + ",anwoRATIO=" + rate2 + "\n");
        ADLogger.e("initAD", "配置：inmobiAPPID=" + inmobiAPPID + ",inmobiPLACEID=" + inmobiPLACEID + ",inmobiRATIO=" + rate3 + "\n");
        initClassload_baidu();
        initClassload_gdt();
        initClassload_anwo();
        initClassload_inmobi();
        // Set even when every SDK failed, so checkADconfig never fetches the config again during
        // this instance's life.
        Isinit=true;
    }
    /**
     * 根据概率生成数字
     * @return 返回对应的数字
     */
    public int PercentageRandom() {
        double rand = Math.random();//生成0-1的随机数（含0不含1）
        // Walks cumulative intervals. With 0.25 each, rand 0.10 gives 1, 0.30 gives 2, 0.60 gives
        // 3 and 0.90 gives 4. A value exactly on a boundary goes to the lower number, because the
        // branches are tested in order.
        int n = 0;

        //根据生成的随机数落在哪个区间来选择
        if (rand >= 0 && rand <= rate0) {
            n = 1;
        } else if (rand >= rate0 && rand <= rate0 + rate1) {
            n = 2;
        } else if (rand >= rate0 + rate1 && rand <= rate0 + rate1 + rate2) {
            n = 3;
        }else if (rand >= rate0 + rate1+rate2 && rand <= rate0 + rate1 + rate2+rate3) {
            n = 4;
        }else {
            // Reached when the rates sum below 1. For example, after distribution the total may be
            // 0.99, and rand 0.995 lands here and yields 1.
            n = 1;
        }

        return n;
    }

    /**
     * Shows the given type's view, reusing the SDK view when it exists and rebuilding it through
     * loadAd* otherwise. If that type is already ADType, it returns without changes. baidu is
     * added straight to bannerContainer. gdt, anwo and inmobi go to the hidden preload container
     * and appear only when uihandler gets codes 2, 3 or 4.
     */
    public void InitAD(int index) {
        ADLogger.e("InitAD", "根据随机数加载广告到界面=" + index);
        ADLogger.e("InitAD", "已经展示的广告类型=" + getInstance().getADType());
        switch (index) {
            case 1:
                try {
                    ADLogger.e("InitAD", "loadview_baidu=" + loadview_baidu);
                    // Reset before the ADType check, so it happens even when the call returns
                    // early.
                    baidufirst=0;
                    if (loadview_baidu != null) {
                        //直接加载该view
                        //添加到对应类型的展示布局去
                        if (getInstance().getADType() == AdShowType.baidu) {
                            // Returns from InitAD itself, not just the switch.
                            return;
                        } else {
                            getInstance().bannerContainer_preload.removeAllViews();
                            getInstance().bannerContainer.removeAllViews();
                            addAD_baiduView();
                        }
                    } else {
                        //重新加载该view
                        loadAdBaidu();
                        // The add is attempted even if loadAdBaidu failed and loadview_baidu_ad is
                        // still null. addView then throws on the null child, and the catch below
                        // logs it.
                        if (getInstance().getADType() == AdShowType.baidu) {
                            return;
                        } else {
                            getInstance().bannerContainer_preload.removeAllViews();
                            getInstance().bannerContainer.removeAllViews();
                            addAD_baiduView();
                        }
                    }
                } catch (Exception e) {
                    ADLogger.e("Exception", "异常：" + e.getMessage());
                }
                break;
            case 2:
                try {
                    ADLogger.e("InitAD", "loadview_gdt=" + loadview_gdt);
                    gdtfirst=0;
                    if (loadview_gdt != null) {
                        //直接加载该view
                        //添加到对应类型的展示布局去
                        if (getInstance().getADType() == AdShowType.gdt) {
                            return;
                        } else {
                            // Clearing bannerContainer leaves the screen blank until uihandler
                            // case 2 moves the gdt view in.
                            getInstance().bannerContainer_preload.removeAllViews();
                            getInstance().bannerContainer.removeAllViews();
                            addAD_gdtView();
                        }
                    } else {
                        //重新加载该view
                        loadAdGdt();
                        if (getInstance().getADType() == AdShowType.gdt) {
                            return;
                        } else {
                            getInstance().bannerContainer_preload.removeAllViews();
                            getInstance().bannerContainer.removeAllViews();
                            addAD_gdtView();
                        }
                    }
                } catch (Exception e) {
                    ADLogger.e("Exception", "异常：" + e.getMessage());
                }
                break;
            case 3:
                //不能直接切，先要加载，加载回调了切换
                try {
                    ADLogger.e("InitAD", "loadview_anwo=" + loadview_anwo);
                    anwofirst=0;
                    if (loadview_anwo != null) {
                        //直接加载该view
                        //添加到对应类型的展示布局去
                        if (getInstance().getADType() == AdShowType.anwo) {
                            return;
                        } else {
                            // bannerContainer and ADType are left as they are, so the current
                            // banner stays visible while the anwo view loads hidden.
                            getInstance().bannerContainer_preload.removeAllViews();
                            addAD_anwoView();
                        }
                    } else {
                        //重新加载该view
                        loadAdAnwo();
                        if (getInstance().getADType() == AdShowType.anwo) {
                            return;
                        } else {
                            getInstance().bannerContainer_preload.removeAllViews();
                            addAD_anwoView();
                        }
                    }
                } catch (Exception e) {
                    ADLogger.e("Exception", "异常：" + e.getMessage());
                }
                break;
            case 4:

                try {
                    ADLogger.e("InitAD", "loadview_inmobi=" + loadview_inmobi);
                    inmobifirst=0;
                    if (loadview_inmobi != null) {
                        //直接加载该view
                        //添加到对应类型的展示布局去
                        if (getInstance().getADType() == AdShowType.inmobi) {
                            return;
                        } else {
                            // As with anwo, the current banner stays up. addAD_inmobiView also
                            // calls the SDK load again.
                            getInstance().bannerContainer_preload.removeAllViews();
                            addAD_inmobiView();
                        }
                    } else {
                        //重新加载该view
                        loadAdInmobi();
                        if (getInstance().getADType() == AdShowType.inmobi) {
                            return;
                        } else {
                            getInstance().bannerContainer_preload.removeAllViews();
                            addAD_inmobiView();
                        }
                    }
                } catch (Exception e) {
                    ADLogger.e("Exception", "异常：" + e.getMessage());
                }
                break;


            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; later events go only to the new one.
     */
    public void onListen(ADCustomListen listen) {
        this.listen = listen;
    }

    /**
     * 百度
     */
    Class baidu_view_class_load = null;
    Class baidu_Listener_class_load = null;
    /**
     * loadview_baidu is the SDK view object, and loadview_baidu_ad is the same object cast to
     * RelativeLayout.
     */
    Object loadview_baidu = null;
    Object[] baidu_mObj = null;
    Class[] baidu_classcallback = null;
    /**
     * Proxy implementing the SDK listener interface and delegating to baiduCallBackHandler. One
     * proxy serves every view this class creates.
     */
    Object baidu_proxymObj = null;
    BaiduCallBackHandler baiduCallBackHandler = null;
    Method baidu_method_setAppSid = null;
    Method baidu_mMethod_setListener = null;
    Constructor baidu_Constructor = null;
    RelativeLayout loadview_baidu_ad = null;
    Class baidu_MobadsPermissionSettings =null;

    public RelativeLayout getLoadview_baidu() {
        return loadview_baidu_ad;
    }

    /**
     * Resolves the SDK classes, applies the two permission settings and setAppSid, caches the
     * constructor and listener proxy, then builds the first view. It needs setManageInit to have
     * run, because setAppSid and the constructor both receive mainUI.
     */
    public void initClassload_baidu() {
        try {
            baidu_view_class_load = Class.forName("com.baidu.mobads.AdView");
            baidu_Listener_class_load = Class.forName("com.baidu.mobads.AdViewListener");
            baidu_MobadsPermissionSettings = Class.forName("com.baidu.mobads.MobadsPermissionSettings");
            // Calling invoke with a null receiver works only for static methods. The returned
            // value is only logged.
            Method method_setPermissionReadDeviceID = baidu_MobadsPermissionSettings.getMethod("setPermissionReadDeviceID", Boolean.TYPE);
            Object obj = method_setPermissionReadDeviceID.invoke(null, true);
            ADLogger.e("method_setPermissionReadDeviceID=", obj + "");
            Method method = baidu_MobadsPermissionSettings.getMethod("setPermissionAppList",
                    Boolean.TYPE);
            obj = method.invoke(null, true);
            ADLogger.e("method_setPermissionAppList=", obj + "");
            baidu_method_setAppSid = baidu_view_class_load.getDeclaredMethod("setAppSid", new Class[]{Context.class, String.class});
            // The Class object is passed as receiver; reflection ignores the receiver when the
            // target method is static.
            baidu_method_setAppSid.invoke(baidu_view_class_load, new Object[]{mainUI, baiduAPPID});
            Class[] cs = {Context.class, String.class};
            // Public (Context, String) constructor, later called with mainUI and baiduPLACEID.
            baidu_Constructor = baidu_view_class_load.getConstructor(cs);
            //动态代理设置回调
            baiduCallBackHandler = new BaiduCallBackHandler();
            baidu_classcallback = new Class[]{baidu_Listener_class_load};
            // The proxy is defined in the SDK class's loader, which must be able to see the
            // listener interface.
            baidu_proxymObj = Proxy.newProxyInstance(baidu_view_class_load.getClassLoader(),
                    baidu_classcallback, baiduCallBackHandler);
            baidu_mObj = new Object[]{baidu_proxymObj};
            loadAdBaidu();
        } catch (Exception e) {
            // Any failure, including a missing class, zeroes rate0 and renormalizes the others.
            distribution(0);
            ADLogger.e("initClassload_baidu", "异常：" + e.getMessage());
        }
    }

    /**
     * Creates the view only when none exists, but reattaches the listener proxy on every call.
     * After baiduDestroy clears the fields, this builds a fresh view. If init failed,
     * baidu_Constructor is null; the resulting exception is logged and the fields stay as they
     * were.
     */
    public void loadAdBaidu() {
        try {
            if(loadview_baidu==null) {
                loadview_baidu = baidu_Constructor.newInstance(mainUI, baiduPLACEID);
            }
            baidu_mMethod_setListener = baidu_view_class_load.getDeclaredMethod("setListener", baidu_classcallback);
            baidu_mMethod_setListener.invoke(loadview_baidu, baidu_mObj);
            // The SDK view must be a RelativeLayout; otherwise the ClassCastException is caught
            // and logged.
            if(loadview_baidu_ad==null){
                loadview_baidu_ad= (RelativeLayout) loadview_baidu;
            }
        } catch (Exception e) {
            ADLogger.e("loadAdBaidu", e.getMessage());
        }
    }
    /**
     * Throws if the view still has a parent, which is why InitAD clears both containers first.
     */
    public void addAD_baiduView() {
        bannerContainer.addView(loadview_baidu_ad, rllp);
    }
    /**
     * Calls the SDK's destroy, then drops the references so that the next InitAD(1) rebuilds
     * through loadAdBaidu.
     */
    public void baiduDestroy() {
        try {
            if (loadview_baidu != null) {
                //销毁
                Method method = baidu_view_class_load.getDeclaredMethod("destroy", new Class[]{});
                method.invoke(loadview_baidu, new Object[]{});
            }
            // If destroy throws, control jumps to the catch and these fields keep their old
            // values.
            loadview_baidu = null;
            loadview_baidu_ad = null;
            baidu_mMethod_setListener = null;
        } catch (Exception e) {
            ADLogger.e("baiduDestroy", e.getMessage());
        }
    }



    /**
     * 广点通
     */
    FrameLayout loadview_gdt_ad = null;
    Class gdt_BannerView_class_load = null;
    Class gdt_aDSize_class_load = null;
    Class[] gdt_parameterTypes = null;
    Class<?> gdt_BannerADListener_class_load = null;
    Object loadview_gdt = null;
    GdtCallBackHandler gdtCallBackHandler = null;
    Object gdt_ProxymObj = null;
    Class[] classgdtCallback = null;
    Object[] gdt_ProxymObj_Object = null;
    Method gdt_mMethod_setADListener = null;
    Method gdt_m1_loadAD = null;
    Object[] gdt_paramValues = new Object[]{};
    /**
     * Chosen in initClassload_gdt from the view class's first declared constructor.
     */
    Constructor gdt_Constructor = null;
    Class ErrorCodeGdt = null;
    Method GdtgetErrorCode = null;
    Class[] gdt_Callback_setRefresh = null;
    Method gdt_mMethod_setRefresh = null;

    public FrameLayout getLoadview_gdt() {
        return loadview_gdt_ad;
    }

    /**
     * Unlike the other three init methods, this one does not create a view. loadAdGdt runs only
     * when InitAD(2) finds loadview_gdt null.
     */
    public void initClassload_gdt() {
        try {
            gdt_BannerView_class_load = Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            gdt_BannerADListener_class_load = Class.forName("com.qq.e.ads.banner2.UnifiedBannerADListener");

            //错误码
            ErrorCodeGdt = Class.forName("com.qq.e.comm.util.AdError");
            // Cached getErrorCode handle of the error class.
            GdtgetErrorCode = ErrorCodeGdt.getDeclaredMethod("getErrorCode", new Class[]{});

            //取第一个构造器的参数类型
            int i = 0;
            // The counter stops the loop after one pass, so gdt_parameterTypes holds the parameter
            // types of whichever constructor reflection lists first.
            Constructor[] cs1 = gdt_BannerView_class_load.getDeclaredConstructors();
            for (Constructor bc_ : cs1) {
                //参数类型
                if (i == 1)
                    break;
                gdt_parameterTypes = bc_.getParameterTypes();
                i++;
            }
            // getConstructor finds only public constructors. newInstance later passes (Context,
            // String, proxy), so the chosen constructor must accept exactly those.
            gdt_Constructor = gdt_BannerView_class_load.getConstructor(gdt_parameterTypes);
            //动态代理设置回调
            gdtCallBackHandler = new GdtCallBackHandler();
            classgdtCallback = new Class[]{gdt_BannerADListener_class_load};
            gdt_ProxymObj = Proxy.newProxyInstance(gdt_BannerView_class_load.getClassLoader(),
                    classgdtCallback, gdtCallBackHandler);
            gdt_ProxymObj_Object = new Object[]{gdt_ProxymObj};

            //刷新广告的时间间隔
            gdt_Callback_setRefresh = new Class[]{Integer.TYPE};

        } catch (Exception e) {
            // Any failure here zeroes rate1 through distribution.
            distribution(1);
            ADLogger.e("initClassload_gdt", "异常：" + e.getMessage());
        }
    }

    /**
     * Builds the view on first use and applies setRefresh(30) once. It caches the view cast to
     * FrameLayout and the bottom-aligned params that addAD_gdtView uses.
     */
    public void loadAdGdt() {
        try {
            ADLogger.e("loadAdGdt", "===========" + loadview_gdt);
            if(loadview_gdt==null) {
                loadview_gdt = gdt_Constructor.newInstance(mainUI, gdtPLACEID, gdt_ProxymObj);
            }
            ADLogger.e("loadAdGdt", loadview_gdt + "");
            //刷新广告的时间间隔
            if(gdt_mMethod_setRefresh==null) {
                // Applied only while the handle is null, that is, on the first load after init or
                // after gdtDestroy.
                gdt_mMethod_setRefresh = gdt_BannerView_class_load.getDeclaredMethod("setRefresh", gdt_Callback_setRefresh);
                gdt_mMethod_setRefresh.invoke(loadview_gdt, 30);
            }

            if(loadview_gdt_ad==null){
                loadview_gdt_ad= (FrameLayout) loadview_gdt;
            }

            if(loadview_gdt_ad_ob==null){
                // For example, at density 3.0 the size is 728*3 = 2184 by 60*3 = 180 pixels.
                int width = toPixelUnits(728);
                int height = toPixelUnits(60);
                loadview_gdt_ad_ob=new RelativeLayout.LayoutParams(width,height);
                loadview_gdt_ad_ob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                loadview_gdt_ad_ob.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

        } catch (Exception e) {
            ADLogger.e("loadAdGdt", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Gives the banner full screen width, with height equal to width / 6.4 rounded; 1080 px wide
     * gives 168.75, rounded to 169. It requires mainUI to be an Activity.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        ((Activity) mainUI).getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.40f));
    }
    /**
     * Parks the view in the hidden preload container, then invokes the SDK's loadAD. The method
     * handle is looked up anew on every call.
     */
    public void addAD_gdtView() {
        try {
            bannerContainer_preload.addView(loadview_gdt_ad, loadview_gdt_ad_ob);
            gdt_m1_loadAD = gdt_BannerView_class_load.getDeclaredMethod("loadAD", new Class[]{});
            gdt_m1_loadAD.invoke(loadview_gdt);
        } catch (Exception e) {
            ADLogger.e("loadAdGdt", e.getMessage());
        }
    }

    /**
     * Calls the SDK's destroy, then clears the view and every cached method handle.
     */
    public void gdtDestroy() {
        try {
            if (loadview_gdt != null) {
                //销毁
                Method method = gdt_BannerView_class_load.getDeclaredMethod("destroy", new Class[]{});
                method.invoke(loadview_gdt, new Object[]{});
            }
            // Nulling gdt_mMethod_setRefresh makes the next loadAdGdt apply setRefresh again.
            loadview_gdt = null;
            loadview_gdt_ad = null;
            gdt_mMethod_setRefresh = null;
            gdt_mMethod_setADListener = null;
            gdt_m1_loadAD = null;
        } catch (Exception e) {
            ADLogger.e("gdtDestroy", e.getMessage());
        }
    }




    //安沃
    RelativeLayout loadview_anwo_ad = null;
    Class ErrorCodeanwo = null;
    Method getErrorCode = null;
    Class anwo_AdwoAdView_class_load = null;
    Class<?> anwo_AdListener_class_load = null;
    Object loadview_anwo = null;
    AnwoCallBackHandler anwoCallBackHandler = null;
    Class[] anwo_mCallback = null;
    Object anwo_ProxymObj = null;
    Object[] anwo_mObj_Object = null;
    Method anwo_mMethod_setListener = null;
    /**
     * Public (Context, String, boolean, int) constructor resolved in initClassload_anwo.
     */
    Constructor anwo_constructor = null;

    public RelativeLayout getLoadview_anwo() {
        return loadview_anwo_ad;
    }

    /**
     * Resolves the error-code class, the view class, its constructor and the listener proxy, then
     * builds the first view.
     */
    public void initClassload_anwo() {
        try {
            //错误码
            ErrorCodeanwo = Class.forName("com.sixth.adwoad.ErrorCode");
            getErrorCode = ErrorCodeanwo.getDeclaredMethod("getErrorCode", new Class[]{});
            anwo_AdwoAdView_class_load = Class.forName("com.sixth.adwoad.AdwoAdView");
            anwo_AdListener_class_load = Class.forName("com.sixth.adwoad.AdListener");
            // Called later with mainUI, anwoAPPID, false and 20.
            Class[] cs = {Context.class, String.class, Boolean.TYPE, Integer.TYPE};
            anwo_constructor = anwo_AdwoAdView_class_load.getConstructor(cs);
            //动态代理设置回调
            anwoCallBackHandler = new AnwoCallBackHandler();
            anwo_mCallback = new Class[]{anwo_AdListener_class_load};
            anwo_ProxymObj = Proxy.newProxyInstance(anwo_AdwoAdView_class_load.getClassLoader(),
                    anwo_mCallback, anwoCallBackHandler);
            anwo_mObj_Object = new Object[]{anwo_ProxymObj};
            loadAdAnwo();
        } catch (Exception e) {
            // Any failure here zeroes rate2 through distribution.
            distribution(2);
            ADLogger.e("initClassload_anwo", "异常：" + e.getMessage());
        }
    }

    /**
     * Creates the view if none exists and reattaches the proxy listener each time. It also
     * rebuilds the wrap-content, horizontally centred params that addAD_anwoView uses.
     */
    public void loadAdAnwo() {
        try {
            if(loadview_anwo==null) {
                loadview_anwo = anwo_constructor.newInstance(mainUI, anwoAPPID, false, 20);
            }
            anwo_mMethod_setListener = anwo_AdwoAdView_class_load.getDeclaredMethod("setListener", anwo_mCallback);
            anwo_mMethod_setListener.invoke(loadview_anwo, anwo_mObj_Object);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The SDK view must be a RelativeLayout; otherwise the ClassCastException is caught.
            if(loadview_anwo_ad==null){
                loadview_anwo_ad= (RelativeLayout) loadview_anwo;
            }

        } catch (Exception e) {
            ADLogger.e("loadAdAnwo", e.getMessage());
        }
    }

    public void addAD_anwoView() {
        // Throws if the view is still attached elsewhere. InitAD clears only the preload container
        // before this call.
        bannerContainer_preload.addView(loadview_anwo_ad, params);
    }

    /**
     * Only drops references; no SDK method is called. A view still attached to a container stays
     * there until that container is cleared.
     */
    public void anwoDestroy() {
        loadview_anwo = null;
        loadview_anwo_ad = null;
        anwo_mMethod_setListener = null;
    }






    //inmobi
    RelativeLayout loadview_inmobi_ad = null;
    Class inmobi_InMobiSdk_class_load = null;
    Class inmobi_InMobiBanner_class_load = null;
    Class<?> inmobi_BannerAdListener_class_load = null;
    Object obj_inmobisdk = null;
    Object loadview_inmobi = null;
    InmobiCallBackHandler inmobiCallBackHandler = null;
    Class[] inmobi_Callback = null;
    Class[] inmobi_Callback_int = null;
    Object[] inmobi_mObj = null;
    Object inmobi_proxymObj = null;
    Method inmobi_con_init = null;
    Method inmobi_mMethod_setListener = null;
    Method inmobi_mMethod_setRefreshInterval = null;
    Method inmobi_m1_load = null;
    Class[] initclass = null;
    Object InMobiSdk_instance = null;
    Constructor inmobi_Constructor;
    /**
     * Built once in loadAdInmobi: 320x50 dp, top-aligned and centred.
     */
    RelativeLayout.LayoutParams inmobibannerLayoutParams;

    public RelativeLayout getLoadview_inmobi() {
        return loadview_inmobi_ad;
    }

    /**
     * Resolves the SDK entry class, the banner class and its listener. It initialises the SDK with
     * inmobiAPPID, caches the load handle, then builds the first view.
     */
    public void initClassload_inmobi() {
        try {
            inmobi_InMobiSdk_class_load = Class.forName("com.inmobi.sdk.InMobiSdk");
            // newInstance needs an accessible no-argument constructor. init is then invoked on
            // that instance with mainUI and inmobiAPPID.
            InMobiSdk_instance = inmobi_InMobiSdk_class_load.newInstance();
            inmobi_InMobiBanner_class_load = Class.forName("com.inmobi.ads.InMobiBanner");
            inmobi_BannerAdListener_class_load = Class.forName("com.inmobi.ads.InMobiBanner$BannerAdListener");
            initclass = new Class[]{Context.class, String.class};
            inmobi_con_init = inmobi_InMobiSdk_class_load.getDeclaredMethod("init", initclass);
            //实例化
            Class[] cs = {Context.class, Long.TYPE};
            // Public (Context, long) constructor; the long comes from inmobiPLACEID.
            inmobi_Constructor = inmobi_InMobiBanner_class_load.getConstructor(cs);
            //动态代理设置回调
            inmobiCallBackHandler = new InmobiCallBackHandler();
            inmobi_Callback = new Class[]{inmobi_BannerAdListener_class_load};
            inmobi_proxymObj = Proxy.newProxyInstance(inmobi_InMobiBanner_class_load.getClassLoader(),
                    inmobi_Callback, inmobiCallBackHandler);
            inmobi_mObj = new Object[]{inmobi_proxymObj};
            //加载
            inmobi_m1_load = inmobi_InMobiBanner_class_load.getDeclaredMethod("load", new Class[]{});
            obj_inmobisdk = inmobi_con_init.invoke(InMobiSdk_instance, mainUI, inmobiAPPID);
            // Parameter types for setRefreshInterval(int), used in loadAdInmobi.
            inmobi_Callback_int = new Class[]{Integer.TYPE};//刷新广告的时间间隔设置
            loadAdInmobi();
        } catch (Exception e) {
            // Any failure here zeroes rate3 through distribution.
            distribution(3);
            ADLogger.e("initClassload_inmobi", "异常：" + e.getMessage());
        }
    }

    /**
     * Creates the view if needed, reattaches the listener, sets a 30 refresh interval, ensures the
     * layout params exist and starts an SDK load.
     */
    public void loadAdInmobi() {
        try {
            if(loadview_inmobi==null) {
                // A non-numeric inmobiPLACEID makes Long.parseLong throw. The catch logs it, and
                // loadview_inmobi stays null.
                loadview_inmobi = inmobi_Constructor.newInstance(mainUI, Long.parseLong(inmobiPLACEID));
            }
            inmobi_mMethod_setListener = inmobi_InMobiBanner_class_load.getDeclaredMethod("setListener", inmobi_Callback);
            inmobi_mMethod_setListener.invoke(loadview_inmobi, inmobi_mObj);

            inmobi_mMethod_setRefreshInterval = inmobi_InMobiBanner_class_load.getDeclaredMethod("setRefreshInterval", inmobi_Callback_int);
            inmobi_mMethod_setRefreshInterval.invoke(loadview_inmobi, 30);

            // Overwrites the instance fields width and height. At density 2.0 they become 640 and
            // 100 pixels.
            width = toPixelUnits(320);
            height = toPixelUnits(50);
            if(inmobibannerLayoutParams==null) {
                inmobibannerLayoutParams =
                        new RelativeLayout.LayoutParams(width, height);
                inmobibannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                inmobibannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // Starts a load here; addAD_inmobiView invokes load once more after parking the view.
            inmobi_m1_load.invoke(loadview_inmobi);
            if(loadview_inmobi_ad==null){
                loadview_inmobi_ad= (RelativeLayout) loadview_inmobi;
            }


        } catch (Exception e) {
            ADLogger.e("loadAdInmobi", e.getMessage());
        }
    }

    /**
     * Parks the view in the hidden preload container with inmobibannerLayoutParams, then reloads
     * it.
     */
    public void addAD_inmobiView() {
        try {
            bannerContainer_preload.addView(loadview_inmobi_ad, inmobibannerLayoutParams);
            inmobi_m1_load.invoke(loadview_inmobi);
        } catch (Exception e) {
            ADLogger.e("addAD_inmobiView", "异常："+e.getMessage());
        }

    }
    /**
     * Only clears references; the SDK view receives no call, and the SDK init result is discarded.
     */
    public void inmobiDestroy() {
        obj_inmobisdk = null;
        loadview_inmobi = null;
        loadview_inmobi_ad = null;
        inmobi_mMethod_setListener = null;
    }
    /**
     * Looks up load on every call and does nothing when no view exists.
     */
    public void inmobiload() {
        try {
            if (loadview_inmobi != null) {
                Method method = inmobi_InMobiBanner_class_load.getDeclaredMethod("load", new Class[]{});
                method.invoke(loadview_inmobi, new Object[]{});
            }
        } catch (Exception e) {
            ADLogger.e("inmobiload", "异常："+e.getMessage());
        }
    }

    /**
     * Same lookup pattern as inmobiload, but calls pause; the stack trace is printed as well as
     * logged.
     */
    public void inmobiPause() {
        try {
            if (loadview_inmobi != null) {
                Method method = inmobi_InMobiBanner_class_load.getDeclaredMethod("pause", new Class[]{});
                method.invoke(loadview_inmobi, new Object[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();

            ADLogger.e("inmobiPause", e.getMessage());
        }
    }

    /**
     * Converts dp to pixels as dp × density, rounded. For example, 60 dp at density 2.625 gives
     * 157.5, which rounds to 158.
     */
    private int toPixelUnits(int dipUnit) {
        float density = mainUI.getResources().getDisplayMetrics().density;

        return Math.round(dipUnit * density);
    }

    /**
     * 销毁Ad，计数清零，停止轮换定时器（checkADconfig重新启动）
     * 外部调用
     */
    public void destroyAD() {
        // Isinit stays true, so a later checkADconfig skips the fetch and just posts runnable.
        // InitAD then finds each view null and rebuilds it from the cached constructors.
        handlerTime.removeCallbacks(runnable);
        b_num=0;
        g_num=0;
        a_num=0;
        i_num=0;
        // Order among the four destroys does not matter; each touches only its own fields.
        baiduDestroy();
        gdtDestroy();
        anwoDestroy();
        inmobiDestroy();
    }

    public AdShowType getADType() {
        return ADType;
    }

    public void setADType(AdShowType aDType) {
        this.ADType = aDType;
    }
    /**
     * Set by initAD. It gates both the config fetch and the reflection setup.
     */
    public boolean Isinit=false;
    /**
     * Before init, it fetches the config asynchronously and starts the timer afterwards. After
     * init, it only posts runnable with a 1 s delay.
     */
    public void checkADconfig() {
        System.out.println("checkADconfig"+Isinit);
        if(!Isinit) {
            new checkAD().execute();
        }
        else{
            //已初始化则直接启动定时器
            handlerTime.postDelayed(runnable, 1000);
        }
    }

    /**
     * doInBackground runs off the main thread and only fills configBeanlist and the three parsed
     * fields. onPostExecute runs on the main thread, where the views are touched.
     */
    class checkAD extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            //读取配置
            try {
                // Request path is the base address, then the package name, then a slash, then
                // updatexml.
                URL url = new URL(updataurlapk + getAppInfo(mainUI) + "/" + updatexml);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream in = connection.getInputStream();
                // The finally closes the stream and connection even if readXML throws.
                try {
                    configBeanlist = readXML(in);
                } finally {
                    in.close();
                    connection.disconnect();
                }

            } catch (Exception e) {
                ADLogger.e("checkAD", "异常：" + e.getMessage());
                // The string "error" marks failure; null means the config was read.
                return "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // All three branches do the same steps: localconfig, initAD if needed, and the timer
            // start after 1 s. The outcome differs only through what localconfig finds in
            // configBeanlist and updatetime_url.
            if ("error".equals(result)) {
                ADLogger.e("checkAD", "读取配置数据发生异常");
                // Package name doubles as the SharedPreferences file name, matching localconfig.
                String packagename = ADCustomManage.this.mainUI.getPackageName();
                SharedPreferences sharedPreferences = mainUI.getSharedPreferences(packagename, Context.MODE_PRIVATE);
                // 本地取
                if (sharedPreferences.getBoolean("configsave", false)) {
                    //本地有  ---》对比
                    localconfig(configBeanlist);
                    if(!Isinit){
                        initAD();
                    }
                    handlerTime.postDelayed(runnable, 1000);
                } else {
                    //本地无
                    localconfig(configBeanlist);
                    if(!Isinit){
                        initAD();
                    }
                    handlerTime.postDelayed(runnable, 1000);
                }
            } else {
                localconfig(configBeanlist);
                //如果没有初始化就执行
                if(!Isinit){
                    initAD();
                }
                handlerTime.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Holds one ad entry as raw strings from the XML. localconfig later parses ratio with
     * Double.parseDouble.
     */
    class ConfigBean {
        String adName;//类别名称（百度adName=baidu）
        String appId;
        String oPEN;
        String placeId;
        String ratio;//概率

        public String getoPEN() {
            return oPEN;
        }

        public void setoPEN(String oPEN) {
            this.oPEN = oPEN;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
    /**
     * none is set by setManageInit until a view is swapped in; the other four match uihandler
     * codes 1–4.
     */
    public static enum AdShowType {
        baidu, gdt, anwo,inmobi, none;
    }
    /**
     * Shared static config. localconfig overwrites these fields, and rate0–rate3 are the draw
     * weights for baidu, gdt, anwo and inmobi in PercentageRandom.
     */
    public static String baiduAPPID = "";
    public static String baiduPLACEID = "";
    public static double rate0 = 0.25;
    public static String gdtAPPID = "";
    public static String gdtPLACEID = "YOUR_GDT_PLACE_ID";
    public static double rate1 = 0.25;
    public static String anwoAPPID = "";
    public static double rate2 = 0.25;
    public static String configTime = "2017-12-13 16:00:05";
    public static double rate3 = 0.25;

    public static String inmobiAPPID = "";
    public static String inmobiPLACEID = "";
    /**
     * File name appended to the request path in checkAD.
     */
    public static String updatexml = "configAD.xml";
    /**
     * Returns the package name and also stores it in appinfo. It returns null only if
     * getPackageName throws.
     */
    private String getAppInfo(Context context) {
        try {
            String pkName = context.getPackageName();
            appinfo = pkName;
            return pkName;
        } catch (Exception e) {
            Log.e("", "异常：" + e.getMessage());
        }
        return null;
    }

    /**
     * Pull-parses the config as GBK, filling updatetime_url, adstate and interval_url, and
     * building one ConfigBean per ad element. A child tag such as ADNAME before any ad element
     * hits a null bc. The NullPointerException reaches doInBackground's catch, which returns
     * "error".
     */
    public List<ConfigBean> readXML(InputStream inputStream) throws XmlPullParserException, IOException {
        //准备工作
        List<ConfigBean> list = null;
        ConfigBean bc = null;
        //创建对象
        XmlPullParser parser = Xml.newPullParser();
        //设置参数
        parser.setInput(inputStream, "gbk");
        //获取事件类型
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    // START_DOCUMENT is the first event, so the list exists before any tag is
                    // handled.
                    list = new ArrayList<ConfigBean>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("updatetime".equals(parser.getName())) {
                        // nextText moves the parser to the matching end tag and returns the
                        // element's text.
                        updatetime_url = parser.nextText();
                    } else if ("adstate".equals(parser.getName())) {
                        adstate = parser.nextText();
                    } else if ("interval".equals(parser.getName())) {
                        interval_url = parser.nextText();
                    } else if ("ad".equals(parser.getName())) {
                        bc = new ConfigBean();
                    } else if ("ADNAME".equals(parser.getName())) {
                        bc.setAdName(parser.nextText());
                    } else if ("APPID".equals(parser.getName())) {
                        bc.setAppId(parser.nextText());
                    } else if ("PLACEID".equals(parser.getName())) {
                        bc.setPlaceId(parser.nextText());
                    } else if ("RATIO".equals(parser.getName())) {
                        bc.setRatio(parser.nextText());
                    } else if ("OPEN".equals(parser.getName())) {
                        bc.setoPEN(parser.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // A bean is added only at its closing tag, and duplicates are all added;
                    // localconfig lets later entries of the same name override earlier ones.
                    if ("ad".equals(parser.getName())) {
                        list.add(bc);
                    }
                    break;
                default:
                    break;
            }
            // Advancing only at the loop's end works because nextText already consumed the text
            // and end tag of the fields it read.
            type = parser.next();
        }
        return list;
    }

    public String appinfo = "";
    public String updataurlapk = "http://www.adconfig.example/update/";
    public String urlfilename = "configAD.xml";

    /**
     * Has three paths. A stored config older than the network one is replaced and saved. A stored
     * config that is not older is loaded into the statics. With no stored config, the network
     * entries are written and used.
     */
    public void localconfig(List<ConfigBean> configBeanlist) {
        try {
            //和本地配置的时间对比，网络配置较新则更新本地
            String packagename = ADCustomManage.this.mainUI.getPackageName();
            SharedPreferences sharedPreferences = mainUI.getSharedPreferences(packagename, Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("configsave", false)) {
                ADLogger.e("localconfig", "对比配置");
                String configtime = sharedPreferences.getString("configtime", "");

                ADLogger.e("localconfig", "本地更新时间" + configtime);
                ADLogger.e("localconfig", "网络更新时间" + updatetime_url);
                // Plain string comparison, so only equal-width timestamps order correctly; "9"
                // ranks above "10" because '9' > '1'. After a failed download updatetime_url is
                // empty, the comparison is not positive, and the stored config is used.
                if (updatetime_url.compareTo(configtime) > 0) {
                    ADLogger.e("localconfig", "网络配置更新，选用网络配置");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("configtime", updatetime_url);
                    editor.putString("adstate", adstate);
                    editor.putString("interval", interval_url);
                    // The new interval applies from the next repost of runnable.
                    interval = interval_url;
                    ADLogger.e("localconfig", "网络配置使用并更新到本地");
                    ADLogger.e("localconfig", "网络配置更新时间" + updatetime_url + "\n");
                    ADLogger.e("localconfig", "申请间隔时间" + interval + "\n");

                    // Types missing from the list keep their previous static values. A ratio that
                    // does not parse throws out of the loop to the catch, and nothing is
                    // committed.
                    for (int i = 0; i < configBeanlist.size(); i++) {
                        ConfigBean configBean = configBeanlist.get(i);
                        if ("baidu".equals(configBean.getAdName())) {
                            editor.putString("baiduAPPID", configBean.getAppId());
                            editor.putString("baiduPLACEID", configBean.getPlaceId());
                            editor.putString("baiduOpen", configBean.getoPEN());
                            baiduAPPID = configBean.getAppId();
                            baiduPLACEID = configBean.getPlaceId();
                            rate0 = Double.parseDouble(configBean.getRatio());
                        }
                        if ("gdt".equals(configBean.getAdName())) {
                            editor.putString("gdtAPPID", configBean.getAppId());
                            editor.putString("gdtPLACEID", configBean.getPlaceId());
                            editor.putString("gdtOpen", configBean.getoPEN());
                            gdtAPPID = configBean.getAppId();
                            gdtPLACEID = configBean.getPlaceId();
                            rate1 = Double.parseDouble(configBean.getRatio());
                        }
                        if ("anwo".equals(configBean.getAdName())) {
                            editor.putString("anwoAPPID", configBean.getAppId());
                            editor.putString("anwoOpen", configBean.getoPEN());
                            anwoAPPID = configBean.getAppId();
                            rate2 = Double.parseDouble(configBean.getRatio());
                        }
                        if ("inmobi".equals(configBean.getAdName())) {
                            editor.putString("inmobiAPPID", configBean.getAppId());
                            editor.putString("inmobiPLACEID", configBean.getPlaceId());
                            editor.putString("inmobiOpen", configBean.getoPEN());
                            inmobiAPPID = configBean.getAppId();
                            inmobiPLACEID = configBean.getPlaceId();
                            rate3 = Double.parseDouble(configBean.getRatio());
                        }

                    }
                    // Stored as String.valueOf(double), so 0.25 becomes "0.25" and is read back by
                    // Double.parseDouble.
                    editor.putString("baiduRATIO", String.valueOf(rate0));
                    editor.putString("gdtRATIO", String.valueOf(rate1));
                    editor.putString("anwoRATIO", String.valueOf(rate2));
                    editor.putString("inmobiRATIO", String.valueOf(rate3));
                    editor.putBoolean("configsave", true);//保存成功就为true
                    editor.commit();
                } else {
                    ADLogger.e("localconfig", "网络配置不是最新的，选用本地保存的配置");
                    // The defaults here apply only when a key is missing from the stored
                    // preferences.
                    interval = sharedPreferences.getString("interval", "60000");
                    baiduAPPID = sharedPreferences.getString("baiduAPPID", "");
                    baiduPLACEID = sharedPreferences.getString("baiduPLACEID", "");
                    rate0 = Double.parseDouble(sharedPreferences.getString("baiduRATIO", "0.01"));
                    gdtAPPID = sharedPreferences.getString("gdtAPPID", "YOUR_GDT_APP_ID");
                    gdtPLACEID = sharedPreferences.getString("gdtPLACEID", "YOUR_GDT_PLACE_ID");
                    rate1 = Double.parseDouble(sharedPreferences.getString("gdtRATIO", "1"));
                    anwoAPPID = sharedPreferences.getString("anwoAPPID", "");
                    rate2 = Double.parseDouble(sharedPreferences.getString("anwoRATIO", "0.01"));
                    inmobiAPPID = sharedPreferences.getString("inmobiAPPID", "");
                    inmobiPLACEID = sharedPreferences.getString("inmobiPLACEID", "");
                    rate3 = Double.parseDouble(sharedPreferences.getString("inmobiRATIO", "0.01"));


                    ADLogger.e("localconfig", "本地配置使用");
                    ADLogger.e("localconfig", "本地配置" + sharedPreferences.getString("configtime", "2017-12-12") + "\n");
                    ADLogger.e("localconfig", "本地配置申请间隔时间" + sharedPreferences.getString("interval", "60000") + "\n");
                    ADLogger.e("localconfig", "本地配置：baiduAPPID=" + baiduAPPID + ",baiduPLACEID=" + baiduPLACEID + ",baiduRATIO=" + rate0 + "\n");
                    ADLogger.e("localconfig", "本地配置：gdtAPPID=" + gdtAPPID + ",gdtPLACEID=" + gdtPLACEID + ",gdtRATIO=" + rate1 + "\n");
                    ADLogger.e("localconfig", "本地配置：anwoAPPID=" + anwoAPPID + ",anwoRATIO=" + rate2 + "\n");
                    ADLogger.e("localconfig", "本地配置：inmobiAPPID=" + inmobiAPPID + ",inmobiPLACEID=" + inmobiPLACEID + ",inmobiRATIO=" + rate3 + "\n");

                }
            } else {
                // First-run path. If no list was parsed, configBeanlist is null and size() throws.
                // The catch logs it, nothing is committed and the static defaults stay. This path
                // also never assigns the static interval or stores adstate.
                ADLogger.e("localconfig", "创建一条默认配置" + updatetime_url);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("configtime", updatetime_url);
                editor.putString("interval", interval_url);
                for (int i = 0; i < configBeanlist.size(); i++) {
                    ConfigBean configBean = configBeanlist.get(i);
                    if ("baidu".equals(configBean.getAdName())) {
                        editor.putString("baiduAPPID", configBean.getAppId());
                        editor.putString("baiduPLACEID", configBean.getPlaceId());
                        editor.putString("baiduOpen", configBean.getoPEN());
                        // Here the ratio is stored as the raw XML text, not reformatted.
                        editor.putString("baiduRATIO", configBean.getRatio());
                        baiduAPPID = configBean.getAppId();
                        baiduPLACEID = configBean.getPlaceId();
                        rate0 = Double.parseDouble(configBean.getRatio());
                    }
                    if ("gdt".equals(configBean.getAdName())) {
                        editor.putString("gdtAPPID", configBean.getAppId());
                        editor.putString("gdtPLACEID", configBean.getPlaceId());
                        editor.putString("gdtOpen", configBean.getoPEN());
                        editor.putString("gdtRATIO", configBean.getRatio());
                        gdtAPPID = configBean.getAppId();
                        gdtPLACEID = configBean.getPlaceId();
                        rate1 = Double.parseDouble(configBean.getRatio());
                    }
                    if ("anwo".equals(configBean.getAdName())) {
                        editor.putString("anwoAPPID", configBean.getAppId());
                        editor.putString("anwoOpen", configBean.getoPEN());
                        editor.putString("anwoRATIO", configBean.getRatio());
                        anwoAPPID = configBean.getAppId();
                        rate2 = Double.parseDouble(configBean.getRatio());
                    }
                    if ("inmobi".equals(configBean.getAdName())) {
                        editor.putString("inmobiAPPID", configBean.getAppId());
                        editor.putString("inmobiPLACEID", configBean.getPlaceId());
                        editor.putString("inmobiOpen", configBean.getoPEN());
                        editor.putString("inmobiRATIO", configBean.getRatio());
                        inmobiAPPID = configBean.getAppId();
                        inmobiPLACEID = configBean.getPlaceId();
                        rate3 = Double.parseDouble(configBean.getRatio());
                    }

                }
                // Marks that a config exists, so later runs take the comparison path.
                editor.putBoolean("configsave", true);//保存成功就为true
                editor.commit();
            }
        } catch (Exception e) {
            // Any exception here leaves earlier static assignments in place, while uncommitted
            // editor changes are lost.
            ADLogger.e("localconfig", "异常：" + e.getMessage());
        }

    }

    /**
     * Filled by readXML and compared against the stored values in localconfig.
     */
    public String updatetime_url = "";
    public String interval_url = "";
    public String adstate = "";

    /**
     * 某个广告加载失败时把它的概率置0，其余按比例重新分配
     */
    public void distribution(int key) {
        // Zeroes the failed type's weight, then scales every nonzero weight by the new total and
        // rounds it to two decimals.
        if (key == 0)
            rate0 = 0;
        if (key == 1)
            rate1 = 0;
        if (key == 2)
            rate2 = 0;
        if (key == 3)
            rate3 = 0;
        // If every weight is zero, each nonzero guard below skips its division, so no NaN is
        // produced and all stay 0.
        double rate_all = rate0 + rate1 + rate2+rate3;
        if (rate0 != 0) {
            rate0 = rate0 / rate_all;
            // BigDecimal(double) takes the exact binary value, and HALF_UP rounds it. For example,
            // 0.25/0.75 = 0.333… becomes 0.33, so three such weights sum to 0.99.
            BigDecimal   b   =   new   BigDecimal(rate0);
            rate0   =   b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        if (rate1 != 0) {
            rate1 = rate1 / rate_all;
            BigDecimal   b   =   new   BigDecimal(rate1);
            rate1   =   b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        if (rate2 != 0) {
            rate2 = rate2 / rate_all;
            BigDecimal   b   =   new   BigDecimal(rate2);
            rate2   =   b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        }


        if (rate3 != 0) {
            rate3 = rate3 / rate_all;
            BigDecimal   b   =   new   BigDecimal(rate3);
            rate3   =   b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // Logs the final weights; their sum may differ from 1 by the rounding.
        ADLogger.e("分配率总和未能达到100%，弥补不足的分配率", "rate0=" + rate0);
        ADLogger.e("分配率总和未能达到100%，弥补不足的分配率", "rate1=" + rate1);
        ADLogger.e("分配率总和未能达到100%，弥补不足的分配率", "rate2=" + rate2);
        ADLogger.e("分配率总和未能达到100%，弥补不足的分配率", "rate3=" + rate3);

    }

}
