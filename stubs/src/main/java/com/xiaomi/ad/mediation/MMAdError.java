/* Stand-in for the Xiaomi ad mediation SDK (an ad service that cannot be had here): ad error. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
