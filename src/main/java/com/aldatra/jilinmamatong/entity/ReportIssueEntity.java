/*
 * Represents one complaint or suggestion option: an id and a description, plus a boolean selection
 * flag that starts as false. The String properties map null to "" in getter and setter.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class ReportIssueEntity implements Serializable {

    // 投诉建议id
    private String adviseid;
    // 投诉建议描述
    private String advisedesc;
    // 是否选中
    private boolean isChecked;

    /**
     * isChecked and setChecked together form the bean property checked over the field isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAdviseid() {
        return adviseid == null ? "" : adviseid;
    }

    public void setAdviseid(String adviseid) {
        this.adviseid = adviseid == null ? "" : adviseid;
    }

    public String getAdvisedesc() {
        return advisedesc == null ? "" : advisedesc;
    }

    public void setAdvisedesc(String advisedesc) {
        this.advisedesc = advisedesc == null ? "" : advisedesc;
    }

}
