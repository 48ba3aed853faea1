/* Stand-in for the InMobi SDK (an ad service that cannot be had here): a purple placeholder banner. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdListener listener;
    private int refreshSeconds;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(0xFF8E44AD);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("InMobi广告");
        label.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(label, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdInteraction(InMobiBanner.this);
                }
            }
        });
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int seconds) {
        refreshSeconds = seconds;
    }

    /**
     * load posts onAdLoadSucceeded on the next main-loop turn with no request, so it never fails,
     * unlike the InMobi SDK, which fetches an ad over the network and can report onAdLoadFailed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                }
            }
        });
    }

    public void pause() {
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, String reason);

        void onAdInteraction(InMobiBanner banner);
    }
}
