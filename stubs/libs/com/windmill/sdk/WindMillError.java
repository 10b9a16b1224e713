// Stand-in for the WindMill (ToBid) ad mediation SDK's error codes (com.windmill.sdk.WindMillError).
package com.windmill.sdk;

public enum WindMillError {
    ERROR_AD_ADAPTER_LOAD(600100),
    ERROR_AD_ADAPTER_PLAY(600101);

    private final int errorCode;

    WindMillError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
