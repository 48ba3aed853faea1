/*
 * Handles app settings, consent dialogs, game sounds and first-day checks for the card game.
 * Nearly all of it reaches the running activity through the static MainUI.uiinstance for contexts,
 * preference files and views. Consent lives in the StrPublishID preference file under "ysxy"
 * (agreement) and "ysxyQX" (permission notice confirmed); LoadVoice reads "ysxy" and, when it is
 * false, opens showRuleDialog, whose buttons end in agree or against. InitSound must run before
 * the Play methods, because it creates every SoundPool and fills the key-to-sound-ID maps they
 * look up. Settings flow into the public fields through LoadVoice and back out through SaveVoice
 * and SaveVoiceSate.
 */
package com.lemon.publish;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.play.gongzhu.MainUI;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.telvinia.ad.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import permissiondialog.Policy;
import permissiondialog.RuleActivity;
import permissiondialog.dialog.PermissionDialog;

/**
 * Implements Policy.RuleListener so it can pass itself to showRuleDialog: the clickable 《》 spans
 * there call oneClick and twoClick, and the two buttons call agree and against.
 */
public class LemonManage implements Policy.RuleListener {
    final int iMobWinCount = 7;
    final boolean bFirstDayNoGG = true;//第一天不要广告
    /**
     * 是否在游戏中自动提醒出牌
     */
    public boolean bChuPaiTiShi = false;

    /**
     * 应用市场渠道编号
     */
    final int ID_HIAPK = 1;
    final int ID_BAIDU = 2;
    final int ID_YYB = 3;
    final int ID_360 = 4;

    /**
     * Holds whichever dialog was opened last, by showRuleDialog or alertYszc; agree, against and
     * the button handlers close it through this field, so opening a second dialog redirects those
     * calls to the newer one.
     */
    public Dialog dialog;
    /**
     * These views are looked up only in alertYszc and stay null until it has run.
     */
    public TextView tv_tongyi;
    public TextView tv_cancle;
    public TextView txtHide;
    public TextView tv_content;
    public View tv_viewline;
    public Button tv_queding;

    /**
     * Assigned by both showRuleDialog and alertYszc from their own layouts, so they point into
     * whichever dialog was built last.
     */
    public LinearLayout yszc_tongyi, yszc_tongyitishi;
    public CheckBox yszccheckBox;

    /**
     * Stores the given string under "softupdate"; commit writes it synchronously before returning.
     */
    public void Savedate(String version) {
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("softupdate", version);
        editor.commit();
    }

    /**
     * Returns the string last saved by Savedate, or an empty string when none was ever saved.
     */
    public String Getdate() {
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        return settings.getString("softupdate", "");
    }

    /**
     * Writes the sound and hand flags taken from MainUI.uiinstance.Lemon, not from this instance's
     * own fields, into the StrPublishID file that LoadVoice reads.
     */
    public void SaveVoiceSate() {
        SharedPreferences settings1 = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings1.edit();
        editor1.putBoolean("shengyin", MainUI.uiinstance.Lemon.isopensound);
        editor1.putBoolean("hand", MainUI.uiinstance.Lemon.ishand);
        editor1.commit();
    }

    public void SaveVoice() {
        SharedPreferences settings1 = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings1.edit();
        SharedPreferences settings2 = PreferenceManager.getDefaultSharedPreferences(MainUI.uiinstance);
        SharedPreferences.Editor editor2 = settings2.edit();

        // The card size goes to the default shared preferences as a string, and LoadVoice parses
        // it back. The hint flag goes there too, where the settings screen keeps it and LoadVoice
        // reads it. Everything else goes to the StrPublishID file.
        editor2.putString("iViewCardIndex", "" + iViewCardIndex);
        System.out.println("保存出牌提示" + bChuPaiTiShi);
        editor2.putBoolean("chupaitishi", bChuPaiTiShi);
        editor2.commit();

        // These keys match the ones LoadVoice reads back, where the defaults are 1 for
        // "SoundOpened" and 0 for "iBgIndex".
        editor1.putInt("SoundOpened", bSoundOpened);
        editor1.putInt("iBgIndex", iBgIndex);
        editor1.putBoolean("shengyin", MainUI.uiinstance.Lemon.isopensound);
        editor1.commit();
    }

    @Override
    public void agree() {// 同意
        // Agreement is committed before anything else, so the "ysxy" check in LoadVoice skips the
        // consent dialog on later launches even if a step below fails.
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings.edit();
        editor1.putBoolean("ysxy", true);
        editor1.commit();
        dialog.cancel();
        // The MiCommplatform calls run only after consent is stored, in this order: permission
        // request, agreement notice, then login with MainUI.uiinstance passed as both arguments,
        // followed by initMiMoNewSdk.
        MiCommplatform.getInstance().requestPermission(MainUI.uiinstance);
        MiCommplatform.getInstance().onUserAgreed(MainUI.uiinstance);
        MiCommplatform.getInstance().miLogin(MainUI.uiinstance, MainUI.uiinstance);
        MainUI.uiinstance.initMiMoNewSdk();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10000);
    }

    @Override
    public void against() {// 不同意
        // Refusal is stored as false, then the activity finishes and the process is killed, so the
        // app closes; the next launch shows the dialog again because "ysxy" is still false.
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings.edit();
        editor1.putBoolean("ysxy", false);
        editor1.commit();
        dialog.cancel();
        MainUI.uiinstance.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void oneClick() {// 用户协议
        // Opens RuleActivity on the user agreement page; privateRule false marks it as the
        // agreement rather than the privacy policy.
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "http://www.cardapps.example/update/Protocolm/muserRules.html");
        MainUI.uiinstance.startActivity(intent);
    }

    @Override
    public void twoClick() {// 隐私政策
        // Same as oneClick but with privateRule true and the privacy policy page.
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "http://www.cardapps.example/update/Protocolm/privateRulegongzhu.html");
        MainUI.uiinstance.startActivity(intent);
    }

    /**
     * Copy of the stored "ysxy" flag, refreshed by LoadVoice, alertYszc and the initAssets
     * response.
     */
    public boolean ysxysate = false;
    /**
     * Body of the summary dialog opened by LoadVoice; showRuleDialog makes its first 《…》 pair the
     * oneClick link and the span from its second 《 to its last 》 the twoClick link.
     */
    public String contextysxy = "欢迎使用单机拱猪游戏，本游戏适用于18+年龄使用，如果您已满18+，请您仔细查看\n" +
            "•此游戏采取单机AI模式，严禁任何形式赌博或辅助赌博等违法行为\n"
            +
            "•《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况，以及您所享有的相关权利。\n\n"
            +
            "•为了向您提供游戏数据文件生成存储、用户登录功能服务，我们需要使用您的一些存储权限，获取设备信息权限及信息。\n\n"
            +
            "•我们会采用业界领先的安全技术保护好您的个人信息。\n\n"
            +
            "您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。\n\n" +
            "如您同意，请点击“同意”开始接受我们的服务。";
    /**
     * Agreement text, filled either by the initAssets network response or by getAssetTxt from the
     * bundled asset.
     */
    public String ysxystr = "";

    /**
     * Opens the consent dialog at 70% of screen width and height. bFull true shows the checkbox
     * row; false shows the hint row instead, which is how LoadVoice calls it. The content must
     * contain a 《 followed by a 》, or the span offsets below fall out of range and setSpan throws.
     */
    public void showRuleDialog(boolean bFull, Context context, String title, String content, int colorId,
                               final Policy.RuleListener onClickListener) {
        dialog = new Dialog(context, R.style.POLICY_DIALOG);
        // With bFull false, the back key and outside touches do nothing, so only the buttons or
        // the checkbox close the dialog.
        dialog.setCanceledOnTouchOutside(bFull);
        dialog.setCancelable(bFull);
        dialog.setContentView(R.layout.layout_rule);

        // Example: on a 1920×1080 screen the dialog is 1344 by 756 pixels.
        DisplayMetrics dm = MainUI.uiinstance.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.7); // 宽度
        lp.height = (int) (screenHeight * 0.7); // 高度

        dialog.getWindow().setAttributes(lp);
        dialog.show();
        TextView tv_ok = (TextView) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_cancel);
        TextView tv_title = (TextView) dialog.findViewById(com.xiaomi.R.id.tv_title);
        TextView tv_text = (TextView) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_text);

        tv_title.setText(title);

        yszc_tongyi = ((LinearLayout) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.yszc_tongyi));// 同意

        yszc_tongyitishi = ((LinearLayout) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.yszc_tongyitishi));// 同意提示

        yszccheckBox = (CheckBox) dialog.findViewById(net.telvinia.play.gongzhu.mi.R.id.yszccheckBox);

        if (bFull == true) {
            yszc_tongyi.setVisibility(View.VISIBLE);
            yszc_tongyitishi.setVisibility(View.GONE);

        } else {
            yszc_tongyi.setVisibility(View.GONE);
            yszc_tongyitishi.setVisibility(View.VISIBLE);

        }

        // start1 is the first 《 and end1 is one past the first 》, so the span covers both marks.
        // For "a《b》c《d》", start1 = 1, end1 = 4, start2 = 5, and the second span ends at
        // lastIndexOf("》") + 1 = 8.
        int start1 = content.indexOf("《");
        int end1 = content.indexOf("》") + 1;
        int start2 = content.indexOf("《", start1 + 1);
        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        spannedString.append(content);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.oneClick();
                }
            }
        };
        spannedString.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(spannedString);

        // The color span is added after the first setText, so the text is set again below to show
        // the link and the color together.
        spannedString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start1, end1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 4.给TextView设置MovementMethod对象：
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        // 5.最后设置给TextView：
        tv_text.setText(spannedString);
        // 第二个《》对应隐私政策
        if (start2 == -1) {
        } else {
            // Only reached when a second 《 exists; this span runs to the last 》, so with three or
            // more pairs everything from the second 《 onward is one link.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.twoClick();
                    }
                }
            };

            spannedString.setSpan(clickableSpan2, start2, content.lastIndexOf("》") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_text.setText(spannedString);

            spannedString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(colorId)), start2,
                    content.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 4.给TextView设置MovementMethod对象：
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            // 5.最后设置给TextView：
            tv_text.setText(spannedString);
        }

        // dismiss runs before agree, which cancels the same dialog again; with a null listener the
        // button only closes the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.agree();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.against();
                }
            }
        });

        // Ticking stores agreement and closes the dialog without calling agree, so the SDK setup
        // in agree does not run on this path; unticking clears both "ysxy" and "ysxyQX" before
        // closing.
        yszccheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxy", true);
                    editor1.commit();
                    dialog.cancel();
                } else {
                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxy", false);
                    editor1.putBoolean("ysxyQX", false);
                    editor1.commit();
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Queues an asynchronous fetch of the agreement text and returns ysxystr as it stands at call
     * time, before any response. The OkHttp callbacks run off the UI thread, so they report to
     * MainUI.uiinstance.yxzcmHandler: arg1 4 when the stored flag says the user agreed, 3
     * otherwise.
     */
    public String initAssets(String name) {

        Request request = new Request.Builder().url("http://www.cardapps.example/update/UserProtocol.txt").build();
        Call call = new OkHttpClient().newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the bundled copy is loaded into ysxystr before the handler
                // receives arg1 3.
                getAssetTxt();
                Message msg = new Message();
                msg.arg1 = 3;
                MainUI.uiinstance.yxzcmHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful body replaces ysxystr; the message then depends on "ysxy": 4 if
                // agreed, 3 if not.
                if (response.isSuccessful()) {
                    ysxystr = response.body().string();
                    String PREFS_NAME = MainUI.StrPublishID;
                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    ysxysate = settings.getBoolean("ysxy", false);
                    if (ysxysate == true) {
                        Message msg = new Message();
                        msg.arg1 = 4;
                        MainUI.uiinstance.yxzcmHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.arg1 = 3;
                        MainUI.uiinstance.yxzcmHandler.sendMessage(msg);
                    }
                }
                // A 404 falls back to the bundled text and sends 3; any other unsuccessful status
                // sends no message at all.
                if (response.code() == 404) {
                    getAssetTxt();
                    Message msg = new Message();
                    msg.arg1 = 3;
                    MainUI.uiinstance.yxzcmHandler.sendMessage(msg);
                }
                // Closing releases the connection; on success body().string() has already read the
                // whole body.
                response.close();
            }
        });

        return ysxystr;
    }

    /**
     * Reads the stream as UTF-8 line by line and appends \n after every line, so "a\r\nb" becomes
     * "a\nb\n" and an empty stream gives "". A read error stops early and returns what was read so
     * far; the caller closes the stream.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Loads the bundled UserProtocol.txt into ysxystr; if the asset cannot be opened, ysxystr
     * keeps its previous value.
     */
    public void getAssetTxt() {
        try {
            InputStream inputStream = MainUI.uiinstance.getAssets().open("UserProtocol.txt");
            ysxystr = getString(inputStream);
            inputStream.close();
            System.out.println("ysxystr=" + ysxystr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the agreement dialog from dialog_xieyi_yinsi_style and decides whether to show it
     * from the stored first-run date and the "ysxy" flag. Users whose stored first run parses to a
     * day before a fixed cutoff are recorded as having agreed. It also starts initAssets, whose
     * outcome arrives later through the handler.
     */
    public void alertYszc() {
        View customV = LayoutInflater.from(MainUI.uiinstance)
                .inflate(net.telvinia.play.gongzhu.mi.R.layout.dialog_xieyi_yinsi_style, null);
        TextView tv_title = (TextView) customV.findViewById(com.xiaomi.R.id.tv_title);
        txtHide = (TextView) customV.findViewById(R.id.txtHide);
        tv_cancle = (TextView) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_cancel);
        tv_tongyi = (TextView) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_ok);

        tv_content = (TextView) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_content);
        tv_viewline = customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_viewline);
        tv_queding = (Button) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.tv_queding);
        yszc_tongyi = ((LinearLayout) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.yszc_tongyi));// 同意
        yszccheckBox = (CheckBox) customV.findViewById(net.telvinia.play.gongzhu.mi.R.id.yszccheckBox);

        // 是否第一次
        String PREFS_NAME = MainUI.StrPublishID;
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // ysxysate is read before the cutoff check below, so a flag written there does not change
        // whether the dialog shows during this call.
        ysxysate = settings.getBoolean("ysxy", false);
        // These are written by SaveFirstDay; 0 means no first-run date was ever saved.
        int FirstY = settings.getInt("FirstYear", 0);
        int FirstM = settings.getInt("FirstMonth", 0);
        int FirstD = settings.getInt("FirstDay", 0);
        String FirstYString = String.valueOf(FirstY), FirstMString = String.valueOf(FirstM),
                FirstDString = String.valueOf(FirstD);
        String firstdate = "";
        // Pads single digits so month 3 and day 7 become "03" and "07", matching the yyyy-MM-dd
        // pattern.
        if (FirstMString.length() == 1) {
            FirstMString = "0" + FirstMString;
        }
        if (FirstDString.length() == 1) {
            FirstDString = "0" + FirstDString;
        }
        firstdate = FirstYString + "-" + FirstMString + "-" + FirstDString;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Strict, so the "0-00-00" of a missing first-run date fails to parse instead of counting
        // as a run before the cutoff.
        sdf.setLenient(false);
        Date cutoffDate = null;
        Date firstRunDate = null;
        int afterCutoff = 0;
        try {
            firstRunDate = sdf.parse(firstdate);
            cutoffDate = sdf.parse("2020-04-10");
            // afterCutoff stays 0 whenever either parse fails, including when no first-run date
            // was saved.
            if (firstRunDate.getTime() >= cutoffDate.getTime()) {
                afterCutoff = 1;
            } else if (firstRunDate.getTime() < cutoffDate.getTime()) {
                // 首次运行早于2020-04-10的用户视为已同意
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("ysxy", true);
                editor.commit();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        initAssets("yszc.txt");
        // 初始化dialog
        dialog = new Dialog(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.style.custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(customV);
        dialog.getWindow().getAttributes();

        // Shown when a first-run date on or after the cutoff exists, or when "ysxy" was already
        // true at the read above.
        if (FirstY != 0 && afterCutoff != 0) {// 先判断是否是第一次打开游戏
            dialog.show();
        }
        if (ysxysate == true) {
            dialog.show();
        }

        tv_title.setText("隐私政策和用户协议");

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取屏幕的分辨率
        DisplayMetrics dm = MainUI.uiinstance.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 设置窗口显示效果
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 55% of width and 70% of height, e.g. 1056 by 756 pixels on a 1920×1080 screen; these are
        // set after the show calls above.
        lp.width = (int) (screenWidth * 0.55); // 宽度
        lp.height = (int) (screenHeight * 0.7); // 高度
        dialog.getWindow().setAttributes(lp);

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog and moves on to the permission notice, which alertQuanxi
                // skips once "ysxyQX" has been stored as true.
                dialog.cancel();
                String PREFS_NAME = MainUI.StrPublishID;
                SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

                boolean chkRule = settings.getBoolean("ysxyQX", false);// 权限是否同意
                alertQuanxi(chkRule);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining here exits without writing any flag.
                MainUI.uiinstance.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        tv_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records agreement and closes the dialog, without the SDK setup that agree
                // performs.
                SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = settings.edit();
                editor1.putBoolean("ysxy", true);
                editor1.commit();
                dialog.cancel();
            }
        });
        // Unlike the checkbox in showRuleDialog, unticking here leaves "ysxyQX" unchanged.
        yszccheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxy", true);
                    editor1.commit();
                    dialog.cancel();
                } else {
                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxy", false);
                    editor1.commit();
                    dialog.cancel();
                }

            }
        });

    }

    /**
     * Shows the permission notice only when chkRule is false. Its confirm button stores "ysxyQX"
     * true, so a caller passing the stored flag skips the notice next time; its cancel button
     * stores false, so the notice appears again.
     */
    public void alertQuanxi(final boolean chkRule) {
        if (!chkRule) {
            PermissionDialog mys_dialog = new PermissionDialog(MainUI.uiinstance);
            mys_dialog.setOnCertainButtonClickListener(new PermissionDialog.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {

                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxyQX", true);
                    editor1.commit();
                    // 当完全说了允许得时候就不弹获取权限了--利用这个SharePerference进行判断
                }

                @Override
                public void onQuXiaoButtonClick() {

                    SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putBoolean("ysxyQX", false);
                    editor1.commit();
                }

            });
            mys_dialog.show();
        }
    }

    /**
     * Requests coarse and fine location, storage read and write, and phone state in one
     * RxPermissions call on MainUI.uiinstance.
     */
    private void MultPermission() {
        RxPermissions rxPermission = new RxPermissions(MainUI.uiinstance);
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * LoadVoice treats -1 as "never saved" and then picks a size from the screen height.
     */
    public int iViewCardIndex;// 0:小；1：中；2；大
    public int iBgIndex;// 背景图索引
    /**
     * Loaded from "shengyin" and "hand" by LoadVoice; Play checks
     * MainUI.uiinstance.Lemon.isopensound instead of this field.
     */
    public boolean isopensound;
    public boolean ishand;

    /**
     * Fills the setting fields from two preference files, picks defaults when no card size was
     * saved, then opens the consent dialog if "ysxy" is false. Sound, background, "shengyin" and
     * "hand" come from the StrPublishID file; card size and the hint flag come from the default
     * preferences.
     */
    public void LoadVoice() {
        String pref_name = MainUI.StrPublishID;
        SharedPreferences settings1 = MainUI.uiinstance.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        bSoundOpened = settings1.getInt("SoundOpened", 1);
        SharedPreferences settings2 = PreferenceManager.getDefaultSharedPreferences(MainUI.uiinstance);
        // Card size is stored as a string, so it is parsed here; a stored value that is not a
        // number throws NumberFormatException.
        iViewCardIndex = Integer.parseInt(settings2.getString("iViewCardIndex", "" + (-1)));
        iBgIndex = settings1.getInt("iBgIndex", 0);
        bChuPaiTiShi = settings2.getBoolean("chupaitishi", false);
        isopensound = settings1.getBoolean("shengyin", true);
        ishand = settings1.getBoolean("hand", true);

        // Defaults apply only when no card size was saved and MainUI.isfirst is false. By screen
        // height, m_H 800 gives 2, 600 gives 1 and 480 gives 0, since the middle case needs more
        // than 480. SaveVoice then stores the choice, so the next load skips this block.
        if (-1 == iViewCardIndex && false == MainUI.isfirst) {
            // Math.random() * 4 truncates to a whole number from 0 to 3.
            iBgIndex = (int) (Math.random() * 4);// 背景图是4个
            if (MainUI.uiinstance.m_H >= 720) {
                iViewCardIndex = 2;
            } else if (MainUI.uiinstance.m_H > 480) {
                iViewCardIndex = 1;
            } else {
                iViewCardIndex = 0;
            }
            this.SaveVoice();
        }
        boolean chkRule = settings1.getBoolean("ysxy", false);

        ysxysate = chkRule;
        if (!chkRule) {
            // chkRule is false here, so the dialog opens modal with the hint row, and both titles
            // take the "link" color.
            showRuleDialog(chkRule, MainUI.uiinstance, "用户协议和隐私政策概要", contextysxy, R.color.link, this);
        }
    }

    AssetFileDescriptor fd;
    /**
     * One pool per voice group, each created in InitSound with up to 4 streams at once; each map
     * below turns a game key into the sound ID returned by its pool.
     */
    public SoundPool soundPool;// 音效池。
    public SoundPool mansoundPool;// 音效池。
    public SoundPool womansoundPool;// 音效池。
    public SoundPool soundPoolBuYaoNan;
    public SoundPool soundPoolBuYaoWoman;
    public SoundPool soundPoolXiaoguoMan;
    public SoundPool soundPoolXiaoguoWoman;
    public SoundPool soundPoolDaniNan;
    public SoundPool soundPoolDaniWoman;
    private HashMap<Integer, Integer> soundPoolMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolManMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolWomanMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolXiaoguoManMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolXiaoguoWomanMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolDaniManMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolDaniWomanMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolBuYaoManMap;// 音效池Map
    private HashMap<Integer, Integer> soundPoolBuyaoWomanMap;// 音效池Map
    /**
     * Read from "SoundOpened" with default 1 and saved by SaveVoice.
     */
    public int bSoundOpened; // 1 表示打开

    /**
     * Load progress for InitSound, which raises m_pdpos ten times on a full run and calls
     * RefreshViewPos after each step, ending at m_pdmax.
     */
    public int m_pdpos = 0;
    public int m_pdmax = 10;

    /**
     * Creates every pool and map used by the Play methods and loads all sounds; those methods read
     * the maps without null checks, so this must finish first.
     */
    public void InitSound() {
        m_pdpos = 0;
        // 第1个参数是可同时播放流的数量，第2个参数为流的类型，一般为STREAM_MUSIC
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(1, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.button, 1));
        soundPoolMap.put(2, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.sel, 1));
        soundPoolMap.put(3, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.push, 1));
        soundPoolMap.put(4, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.wrong, 1));
        soundPoolMap.put(5, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.gamewin, 1));
        soundPoolMap.put(6, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.gameover, 1));
        // Key 77 loads the same button sound as key 1, but under its own sound ID.
        soundPoolMap.put(77, soundPool.load(MainUI.uiinstance, net.telvinia.play.gongzhu.mi.R.raw.button, 1));

        // Each m_pdpos++ followed by RefreshViewPos is one progress step, ten in all when no load
        // fails.
        m_pdpos++;
        MainUI.uiinstance.RefreshViewPos();

        mansoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        womansoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolXiaoguoMan = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolXiaoguoWoman = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        m_pdpos++;
        MainUI.uiinstance.RefreshViewPos();

        soundPoolManMap = new HashMap<Integer, Integer>();
        soundPoolWomanMap = new HashMap<Integer, Integer>();
        soundPoolXiaoguoManMap = new HashMap<Integer, Integer>();
        soundPoolXiaoguoWomanMap = new HashMap<Integer, Integer>();

        m_pdpos++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            // Effect keys 1, 2, 4 and 5 are loaded; a failed file stops the rest of that group
            // without any trace.
            soundPoolXiaoguoManMap.put(1, loadAsset(soundPoolXiaoguoMan, "man/fangyang.wav"));
            soundPoolXiaoguoManMap.put(2, loadAsset(soundPoolXiaoguoMan, "man/fenhong.wav"));
            soundPoolXiaoguoManMap.put(4, loadAsset(soundPoolXiaoguoMan, "man/gongzhu.wav"));
            soundPoolXiaoguoManMap.put(5, loadAsset(soundPoolXiaoguoMan, "man/qianyang.wav"));
        } catch (IOException e) {
        }
        try {
            soundPoolXiaoguoWomanMap.put(1, loadAsset(soundPoolXiaoguoWoman, "woman/fangyang.wav"));
            soundPoolXiaoguoWomanMap.put(2, loadAsset(soundPoolXiaoguoWoman, "woman/fenhong.wav"));
            soundPoolXiaoguoWomanMap.put(4, loadAsset(soundPoolXiaoguoWoman, "woman/gongzhu.wav"));
            soundPoolXiaoguoWomanMap.put(5, loadAsset(soundPoolXiaoguoWoman, "woman/qianyang.wav"));
        } catch (IOException e) {
        }
        soundPoolBuYaoNan = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolBuYaoWoman = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolDaniNan = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolDaniWoman = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolBuYaoManMap = new HashMap<Integer, Integer>();
        soundPoolBuyaoWomanMap = new HashMap<Integer, Integer>();
        soundPoolDaniManMap = new HashMap<Integer, Integer>();
        soundPoolDaniWomanMap = new HashMap<Integer, Integer>();
        // Pass voices 1–4 (PlayManBuyao, PlayWomanBuyao) and taunts 1–3 (PlayManDani,
        // PlayWomanDani).
        try {
            // A failed file stops both man and woman loading for the rest of this block, since
            // they share one try.
            for (int i = 1; i <= 4; i++) {
                soundPoolBuYaoManMap.put(i, loadAsset(soundPoolBuYaoNan, "man/buyao" + i + ".wav"));
                soundPoolBuyaoWomanMap.put(i, loadAsset(soundPoolBuYaoWoman, "woman/buyao" + i + ".wav"));
            }
            for (int i = 1; i <= 3; i++) {
                soundPoolDaniManMap.put(i, loadAsset(soundPoolDaniNan, "man/dani" + i + ".wav"));
                soundPoolDaniWomanMap.put(i, loadAsset(soundPoolDaniWoman, "woman/dani" + i + ".wav"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        m_pdpos++;
        MainUI.uiinstance.RefreshViewPos();

        m_pdpos++;
        MainUI.uiinstance.RefreshViewPos();
        try {
            // Card voices use keys 1–15, loaded from files named by number; suit names use keys
            // 29–32.
            for (int i = 1; i <= 15; i++) {
                soundPoolManMap.put(i, loadAsset(mansoundPool, "man/" + i + ".wav"));
            }

            // If a man card voice fails to load, this step and the next are skipped because they
            // sit in the same try, so m_pdpos ends at 8 rather than 10.
            m_pdpos++;
            MainUI.uiinstance.RefreshViewPos();
            for (int j = 1; j <= 13; j++) {
            }

            m_pdpos++;
            MainUI.uiinstance.RefreshViewPos();
            soundPoolManMap.put(29, loadAsset(mansoundPool, "man/meihua.wav"));
            soundPoolManMap.put(30, loadAsset(mansoundPool, "man/hongtao.wav"));
            soundPoolManMap.put(31, loadAsset(mansoundPool, "man/heitao.wav"));
            soundPoolManMap.put(32, loadAsset(mansoundPool, "man/fangpian.wav"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            for (int i = 1; i <= 15; i++) {
                soundPoolWomanMap.put(i,
                        loadAsset(womansoundPool, "woman/" + i + ".wav"));
            }

            m_pdpos++;
            MainUI.uiinstance.RefreshViewPos();
            for (int j = 1; j <= 13; j++) {
            }
            m_pdpos++;
            MainUI.uiinstance.RefreshViewPos();
            soundPoolWomanMap.put(29, loadAsset(womansoundPool, "woman/meihua.wav"));
            soundPoolWomanMap.put(30, loadAsset(womansoundPool, "woman/hongtao.wav"));
            soundPoolWomanMap.put(31, loadAsset(womansoundPool, "woman/heitao.wav"));
            soundPoolWomanMap.put(32, loadAsset(womansoundPool, "woman/fangpian.wav"));

            m_pdpos++;
            MainUI.uiinstance.RefreshViewPos();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads an asset into the pool and closes its descriptor; SoundPool keeps its own copy.
     */
    private int loadAsset(SoundPool pool, String name) throws IOException {
        // openFd works only for assets stored uncompressed in the APK; otherwise it throws, and
        // the caller's try block stops loading the files after this one.
        AssetFileDescriptor afd = MainUI.uiinstance.getAssets().openFd(name);
        int id = pool.load(afd, 1);
        afd.close();
        return id;
    }

    /**
     * Reads the package's first signing certificate into MainUI.uiinstance.m_playid and builds,
     * without showing, a warning dialog in m_dialog whose button does nothing; a missing package
     * only prints the stack trace.
     */
    public void CheckAndChangeGG(int flag) {
        try {
            MainUI.uiinstance.m_playid = MainUI.uiinstance.getPackageManager().getPackageInfo(
                    MainUI.uiinstance.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];

            MainUI.uiinstance.m_dialog = new AlertDialog.Builder(MainUI.uiinstance).setTitle("严重警告")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setMessage("Error！").create();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Math.round(random * 2) gives 0 below 0.5, 1 from 0.5 to below 1.5, and 2 above that, so
     * taunts 1 and 3 each play about a quarter of the time and taunt 2 about half.
     */
    public void PlayManDani() {
        int rand = (int) Math.round(0 + (Math.random() * (2 - 0)));
        soundPoolDaniNan.play(soundPoolDaniManMap.get(rand + 1), 1, 1, 0, 0, 1);
    }

    public void PlayWomanDani() {
        int rand = (int) Math.round(0 + (Math.random() * (2 - 0)));
        soundPoolDaniWoman.play(soundPoolDaniWomanMap.get(rand + 1), 1, 1, 0, 0, 1);
    }

    /**
     * flag must be 1, 2, 4 or 5, the keys InitSound loads; any other value finds no ID, and
     * unboxing the null throws NullPointerException.
     */
    public void PlayManXiaoguo(int flag) {

        soundPoolXiaoguoMan.play(soundPoolXiaoguoManMap.get(flag), 1, 1, 0, 0, 1);
    }

    public void PlayWomanXiaoguo(int flag) {

        soundPoolXiaoguoWoman.play(soundPoolXiaoguoWomanMap.get(flag), 1, 1, 0, 0, 1);
    }

    /**
     * pos must be 1–4; for example, 5 has no entry, so unboxing the missing ID throws
     * NullPointerException.
     */
    public void PlayManBuyao(int pos) {
        soundPoolBuYaoNan.play(soundPoolBuYaoManMap.get(pos), 1, 1, 0, 0, 1);
    }

    public void PlayWomanBuyao(int pos) {
        soundPoolBuYaoWoman.play(soundPoolBuyaoWomanMap.get(pos), 1, 1, 0, 0, 1);
    }

    /**
     * key must be one that InitSound loaded: 1–15 or 29–32.
     */
    public void PlayWoman(int key) {
        womansoundPool.play(soundPoolWomanMap.get(key), 1, 1, 0, 0, 1);

    }

    public void PlayMan(int key) {
        mansoundPool.play(soundPoolManMap.get(key), 1, 1, 0, 0, 1);

    }

    /**
     * Plays key 29, blocks the calling thread for 600 ms, then plays the given key, so the second
     * clip starts after the first.
     */
    public void Play3Woman(int key) {
        womansoundPool.play(soundPoolWomanMap.get(29), 1, 1, 0, 0, 1);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        womansoundPool.play(soundPoolWomanMap.get(key), 1, 1, 0, 0, 1);

    }

    /**
     * Plays the voice for one card: a special effect on certain first leads, otherwise the suit
     * name, a pause and the card voice. Checks run in order. With yangpai -1, a first-led huaSe 4
     * below 11 (not 1) plays effect 1, and one above 11 or equal to 1 plays effect 5. With zhupai
     * -1, a first-led huaSe 3 below 12 (not 1) plays effect 4. Any first-led huaSe 2 below 9 (not
     * 1) plays effect 2. A first-led huaSe 4 of 11 matches no check and gets the normal voice.
     */
    public void PlayOneMan(int huaSe, int cardNum) {
        boolean bisFirstChu = MainUI.uiinstance.GetJustChuIsFirst();
        if (MainUI.uiinstance.m_panelView.m_Paint.yangpai == -1 && bisFirstChu == true && huaSe == 4 && cardNum < 11
                && cardNum != 1) {
            PlayManXiaoguo(1);// 羊头音效方羊
            return;
        } else if (MainUI.uiinstance.m_panelView.m_Paint.yangpai == -1 && bisFirstChu == true && huaSe == 4
                && (cardNum > 11 || cardNum == 1)) {
            PlayManXiaoguo(5);// 羊头音效千羊
            return;
        } else if (MainUI.uiinstance.m_panelView.m_Paint.zhupai == -1 && bisFirstChu == true && huaSe == 3
                && cardNum < 12 && cardNum != 1) {
            PlayManXiaoguo(4);// 猪头音效，公主
            return;
        } else if (bisFirstChu == true && huaSe == 2 && cardNum < 9 && cardNum != 1) {
            PlayManXiaoguo(2);// 小于9的红桃出头则播放粉红
            return;
        } else {
            switch (huaSe) {
                case 1:// 梅花
                    mansoundPool.play(soundPoolManMap.get(29), 1, 1, 0, 0, 1);
                    break;
                case 2:  // 红桃
                    mansoundPool.play(soundPoolManMap.get(30), 1, 1, 0, 0, 1);
                    break;
                case 3:// 黑桃
                    mansoundPool.play(soundPoolManMap.get(31), 1, 1, 0, 0, 1);
                    break;
                case 4: // 方片
                    mansoundPool.play(soundPoolManMap.get(32), 1, 1, 0, 0, 1);

                    break;

                default:
                    break;
            }
        }

        // The sleep blocks the calling thread so the card voice starts half a second after the
        // suit name; cardNum must be 1–15.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mansoundPool.play(soundPoolManMap.get(cardNum), 1, 1, 0, 0, 1);

    }

    /**
     * Same selection as PlayOneMan, using the woman pools and maps.
     */
    public void PlayOneWoman(int huaSe, int cardNum) {
        boolean bisFirstChu = MainUI.uiinstance.GetJustChuIsFirst();
        if (MainUI.uiinstance.m_panelView.m_Paint.yangpai == -1 && bisFirstChu == true && huaSe == 4 && cardNum < 11
                && cardNum != 1) {
            PlayWomanXiaoguo(1);// 羊头音效方羊
            return;
        } else if (MainUI.uiinstance.m_panelView.m_Paint.yangpai == -1 && bisFirstChu == true && huaSe == 4
                && (cardNum > 11 || cardNum == 1)) {
            PlayWomanXiaoguo(5);// 羊头音效千羊
            return;
        } else if (MainUI.uiinstance.m_panelView.m_Paint.zhupai == -1 && bisFirstChu == true && huaSe == 3
                && cardNum < 12 && cardNum != 1) {
            PlayWomanXiaoguo(4);// 猪头音效，公主
            return;
        } else if (bisFirstChu == true && huaSe == 2 && cardNum < 9 && cardNum != 1) {
            PlayWomanXiaoguo(2);// 小于9的红桃出头则播放粉红
            return;
        } else {

            switch (huaSe) {
                case 1:
                    womansoundPool.play(soundPoolWomanMap.get(29), 1, 1, 0, 0, 1);

                    break;
                case 2:
                    womansoundPool.play(soundPoolWomanMap.get(30), 1, 1, 0, 0, 1);
                    break;
                case 3:
                    womansoundPool.play(soundPoolWomanMap.get(31), 1, 1, 0, 0, 1);
                    break;
                case 4:
                    womansoundPool.play(soundPoolWomanMap.get(32), 1, 1, 0, 0, 1);

                    break;

                default:
                    break;
            }
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        womansoundPool.play(soundPoolWomanMap.get(cardNum), 1, 1, 0, 0, 1);

    }

    /**
     * Plays key 29, then the given key after 500 ms, which is 100 ms shorter than in Play3Woman.
     */
    public void Play3Man(int key) {
        mansoundPool.play(soundPoolManMap.get(29), 1, 1, 0, 0, 1);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mansoundPool.play(soundPoolManMap.get(key), 1, 1, 0, 0, 1);

    }

    /**
     * Same pair of clips and delay as Play3Man, on the woman pool.
     */
    public void Play2Woman(int key) {
        womansoundPool.play(soundPoolWomanMap.get(29), 1, 1, 0, 0, 1);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        womansoundPool.play(soundPoolWomanMap.get(key), 1, 1, 0, 0, 1);

    }

    /**
     * Identical to Play3Man.
     */
    public void Play2Man(int key) {
        mansoundPool.play(soundPoolManMap.get(29), 1, 1, 0, 0, 1);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mansoundPool.play(soundPoolManMap.get(key), 1, 1, 0, 0, 1);

    }

    /**
     * iPos goes to soundPool.play directly as a sound ID, not through soundPoolMap. Only this
     * method checks the sound setting, and it swallows any exception, such as soundPool still
     * being null before InitSound.
     */
    public void Play(int iPos) {
        try {
            if (MainUI.uiinstance.Lemon.isopensound == true) {
                soundPool.play(iPos, 1, 1, 0, 0, 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * true selects male audio for that seat, as set by initplayManOrWoman; only the player's own
     * seat starts as male.
     */
    public boolean selfSound = true;
    public boolean leftSound = false;
    public boolean rightSound = false;
    public boolean firendSound = false;

    /**
     * sex 0 sets that seat's flag to true and any other value sets it to false; a position outside
     * 0–3 changes nothing.
     */
    public void initplayManOrWoman(int position, int sex) {
        switch (position) {
            case 0:// 自己声音
                if (sex == 0) {// 1为女性音频。0为男性音频
                    selfSound = true;
                } else {
                    selfSound = false;
                }
                break;
            case 1:// 右边
                if (sex == 0) {// 1为女性音频。0为男性音频
                    rightSound = true;
                } else {
                    rightSound = false;
                }
                break;
            case 2:// 对面
                if (sex == 0) {// 1为女性音频。0为男性音频
                    firendSound = true;
                } else {
                    firendSound = false;
                }
                break;
            case 3:// 左边
                if (sex == 0) {// 1为女性音频。0为男性音频
                    leftSound = true;
                } else {
                    leftSound = false;
                }
                break;

        }
    }

    /**
     * Changes only this instance's field; SaveVoice and SaveVoiceSate store the value from
     * MainUI.uiinstance.Lemon instead.
     */
    public void setIsopensound(boolean isopensound) {
        this.isopensound = isopensound;
    }

    /**
     * 检测当前网络是否可用
     */

    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the result is whether the
        // active network is available.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public String GetFromHtmlServer(String strUrl, int id) {

        return "";
    }

    String GoDownloadIn360(String strUrl) {// 跳转360
        return "";
    }

    String GoDownloadInBaidu(String strUrl) {// 百度
        return "";
    }

    String GoDownloadInHiapk(String strUrl) {// 应用汇
        return "";
    }

    String GoDownloadInyyb(String strUrl) {// 应用宝
        return "";
    }

    public int GetFromControl() {
        return 0;
    }

    /**
     * Returns false on every path. GetFromControl returns 0, which matches none of the channel IDs
     * 1–4, so no download method is called.
     */
    public boolean GetAppAddress() {
        if (isNetworkConnected(MainUI.uiinstance)) {
            int id = GetFromControl();
            String strUrl = "http://www.cardapps.example/flash/51730/";
            strUrl = GetFromHtmlServer(strUrl, id);
            switch (id) {
                case ID_HIAPK:
                    GoDownloadInHiapk(strUrl);
                    break;
                case ID_BAIDU:
                    GoDownloadInBaidu(strUrl);
                    break;
                case ID_YYB:
                    GoDownloadInyyb(strUrl);
                    break;
                case ID_360:
                    GoDownloadIn360(strUrl);
                    break;
            }
        }

        return false;
    }

    /**
     * Only SIM_STATE_READY returns true; absent, unknown and every other state, such as a locked
     * SIM, return false.
     */
    public boolean isHasCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int sim_state = manager.getSimState();
        if (sim_state == TelephonyManager.SIM_STATE_READY) {
            // 有卡
            return true;
        } else if (sim_state == TelephonyManager.SIM_STATE_ABSENT) {
            // 无卡
            return false;
        } else if (sim_state == TelephonyManager.SIM_STATE_UNKNOWN) {
            // 未知状态
            return false;
        }
        return false;
    }

    /**
     * Ads are allowed on any day except the recorded first-run day; calling this also saves that
     * day through CheckFirstDay when none is stored.
     */
    public boolean IsViewGG() {
        return !CheckFirstDay();
    }

    /**
     * On the first call, when FirstYear is 0, it saves today and returns true. After that it
     * returns true only when year, month and day all equal the stored ones, so from the next day
     * onward it returns false.
     */
    public boolean CheckFirstDay() {
        int FirstY = 0;
        int FirstM = 0;
        int FirstD = 0;
        String PREFS_NAME = MainUI.StrPublishID;
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (0 == settings.getInt("FirstYear", 0)) {
            SaveFirstDay();
            return true;
        }
        FirstY = settings.getInt("FirstYear", 0);
        FirstM = settings.getInt("FirstMonth", 0);
        FirstD = settings.getInt("FirstDay", 0);

        Calendar cd = Calendar.getInstance();
        int y = cd.get(Calendar.YEAR);
        int m = cd.get(Calendar.MONTH) + 1;// 注意月份范围是：0~11，因此得到月份的时候通常要加1
        int d = cd.get(Calendar.DATE);
        Log.v("onCreate", "datecompare:" + FirstY + "," + y + "," + FirstM + "," + m + "," + FirstD + "," + d);

        if (FirstY == y) {
            if (FirstM == m) {
                if (FirstD == d) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Stores today as three ints with the month as 1–12, matching the comparison in CheckFirstDay
     * and the date string built in alertYszc.
     */
    public void SaveFirstDay() {
        Log.v("Main", "SaveFirstDay");
        // 是否第一次
        String PREFS_NAME = MainUI.StrPublishID;
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Calendar cd = Calendar.getInstance();
        int y = cd.get(Calendar.YEAR);
        int m = cd.get(Calendar.MONTH) + 1;// 注意月份范围是0~11，因此得到月份的时候通常要加1
        int d = cd.get(Calendar.DATE);
        editor.putInt("FirstYear", y);
        editor.putInt("FirstMonth", m);
        editor.putInt("FirstDay", d);
        editor.commit();
    }

    /**
     * Same logic as CheckFirstDay but with the FirstGG keys, so this day is tracked apart from the
     * first-run day.
     */
    public boolean CheckIsFirstGGDay() {
        int FirstY = 0;
        int FirstM = 0;
        int FirstD = 0;
        String PREFS_NAME = MainUI.StrPublishID;
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (0 == settings.getInt("FirstGGYear", 0)) {
            SaveFirstGGDay();
            return true;
        }
        FirstY = settings.getInt("FirstGGYear", 0);
        FirstM = settings.getInt("FirstGGMonth", 0);
        FirstD = settings.getInt("FirstGGDay", 0);

        Calendar cd = Calendar.getInstance();
        int y = cd.get(Calendar.YEAR);
        int m = cd.get(Calendar.MONTH) + 1;// 注意月份范围是：0~11，因此得到月份的时候通常要加1
        int d = cd.get(Calendar.DATE);
        Log.v("onCreate", "datecompare:" + FirstY + "," + y + "," + FirstM + "," + m + "," + FirstD + "," + d);

        if (FirstY == y) {
            if (FirstM == m) {
                if (FirstD == d) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Stores today under the FirstGG keys that CheckIsFirstGGDay reads.
     */
    public void SaveFirstGGDay() {
        Log.v("Main", "SaveFirstGGDay");
        // 是否第一次
        String PREFS_NAME = MainUI.StrPublishID;
        SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Calendar cd = Calendar.getInstance();
        int y = cd.get(Calendar.YEAR);
        int m = cd.get(Calendar.MONTH) + 1;// 注意月份范围是0~11，因此得到月份的时候通常要加1
        int d = cd.get(Calendar.DATE);
        editor.putInt("FirstGGYear", y);
        editor.putInt("FirstGGMonth", m);
        editor.putInt("FirstGGDay", d);
        editor.commit();
    }

    @Override
    public void rule(boolean bRule) {
    }

}
