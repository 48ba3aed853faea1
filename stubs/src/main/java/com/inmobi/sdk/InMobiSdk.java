/* Stand-in for the InMobi SDK (an ad service that cannot be had here): remembers the account id. */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    private String accountId;

    public InMobiSdk() {
    }

    public void init(Context context, String accountId) {
        this.accountId = accountId;
    }
}
