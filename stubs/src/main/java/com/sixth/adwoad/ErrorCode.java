/* Stand-in for the Adwo ads SDK (an ad service that cannot be had here): ad error. */
package com.sixth.adwoad;

public class ErrorCode {
    private final int code;
    private final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }
}
