/*
 * Holds an error code and message, each read and stored as an empty string instead of null, so
 * callers can compare or display them without null checks.
 */
package com.aldatra.jilinmamatong.entity;

public class EventBusSpecialCode {

    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode == null ? "":errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode == null ? "":errorCode;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "":errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null ? "": errorMsg;
    }
}
