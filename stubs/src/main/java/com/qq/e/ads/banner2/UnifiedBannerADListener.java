/* Stand-in for the Tencent GDT ads SDK (an ad service that cannot be had here): banner callbacks. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADClicked();

    void onADClosed();
}
