/*
 * One FAQ entry: a question and a list of answer strings. The getter returns the stored list
 * itself, so changes made to that list change the bean.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

/**
 * 常见问题：问题和它的回答
 */
public class NormalQuestionBean {
    private String question;
    private List<String> datalist;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<String> datalist) {
        this.datalist = datalist;
    }
}
