/* Stand-in for the Adwo ads SDK (an ad service that cannot be had here): an orange placeholder banner. */
package com.sixth.adwoad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Draws an orange banner at least 50 dp tall with a centred label. Once attached to a window, it
 * posts onReceiveAd to the main thread, but only if a listener was set before attachment. The pid,
 * test mode and refresh seconds are stored and not used.
 */
public class AdwoAdView extends RelativeLayout {
    private final String pid;
    private final boolean testMode;
    private final int refreshSeconds;
    private AdListener listener;

    public AdwoAdView(Context context, String pid, boolean testMode, int refreshSeconds) {
        super(context);
        this.pid = pid;
        this.testMode = testMode;
        this.refreshSeconds = refreshSeconds;
        setBackgroundColor(0xFFE67E22);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("安沃广告");
        label.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(label, lp);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReceiveAd(AdwoAdView.this);
                    }
                }
            });
        }
    }
}
