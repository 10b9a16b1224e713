// Stand-in for the iFLYTEK ad SDK (com.shu.priory): a failed ad request.
package com.shu.priory.config;

public class AdError {
    public static final int NO_AD = 70200;

    private final int errorCode;
    private final String errorDescription;

    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
