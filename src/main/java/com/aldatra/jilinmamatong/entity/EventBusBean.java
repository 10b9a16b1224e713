/*
 * Carries a class name, a type and a JSON string as an event payload, with the constructor's
 * stringJson stored in data.
 */
package com.aldatra.jilinmamatong.entity;

public class EventBusBean {

    public String classname;

    public String type;

    public String data;

    public EventBusBean(String classname, String type, String stringJson) {
        this.classname = classname;
        this.type = type;
        this.data = stringJson;
    }
}
