/* Stand-in for the Baidu mobile ads SDK (an ad service that cannot be had here): banner callbacks. */
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed(String reason);

    void onAdSwitch();
}
