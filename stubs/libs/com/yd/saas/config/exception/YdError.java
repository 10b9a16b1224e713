// Stand-in for the YD SaaS ad SDK (com.yd.saas): a failed ad request.
package com.yd.saas.config.exception;

public class YdError {
    public static final int NO_AD = 204;

    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
