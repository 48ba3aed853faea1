/* Stand-in for the Xiaomi game centre SDK (a sign-in service that cannot be had here): init callback. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> missions, int resultCode);

    void onMiSplashEnd();
}
