/* Stand-in for the Adwo ads SDK (an ad service that cannot be had here): banner callbacks. */
package com.sixth.adwoad;

import android.view.View;

public interface AdListener {
    void onReceiveAd(Object ad);

    void onFailedToReceiveAd(View view, ErrorCode error);

    void onPresentScreen();

    void onDismissScreen();
}
