package com.aldatra.jilinmamatong.entity;

/**
 * One help-centre question and answer, filled by Gson from data.pagelist[]. Getters turn null into
 * "".
 */
public class CustomerMessage {

    // 问题标题
    private String title;
    // 问题解答
    private String content;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }
}
