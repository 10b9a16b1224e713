/*
 * Pairs a button id, normalized from null to an empty string, with an int sort value that defaults
 * to 0.
 */
package com.aldatra.jilinmamatong.entity;

public class ButtonGroupTest {

    private String buttonid;
    private int sort;

    public String getButtonid() {
        return buttonid == null ? "" : buttonid;
    }

    public void setButtonid(String buttonid) {
        this.buttonid = buttonid == null ? "" : buttonid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
