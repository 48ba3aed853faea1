/* Stand-in for the Xiaomi game centre SDK (a sign-in service that cannot be had here): login callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String uid);
}
