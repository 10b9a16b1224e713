/*
 * Carries two flags that both default to false; the fields are public as well as exposed through
 * accessors.
 */
package com.aldatra.jilinmamatong.entity;

public class EventbusEntity {

    public boolean isRefreshHomeBtn;

    public boolean isClearMyHomeBtn;

    public boolean isClearMyHomeBtn() {
        return isClearMyHomeBtn;
    }

    public void setClearMyHomeBtn(boolean clearMyHomeBtn) {
        isClearMyHomeBtn = clearMyHomeBtn;
    }

    public boolean isRefreshHomeBtn() {
        return isRefreshHomeBtn;
    }

    public void setRefreshHomeBtn(boolean refreshHomeBtn) {
        isRefreshHomeBtn = refreshHomeBtn;
    }
}
