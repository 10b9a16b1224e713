package com.lanvavik.citycomm.jilin.bean;

/**
 * 页面间的 EventBus 消息：name 为接收页面的名字，type 为消息类型，data 为数据。
 * 与新版本的 entity.EventBusBean 同样的构造，但是单独的类：EventBus 按类型（含父类）投递，
 * 两个版本的消息不能互相收到。
 */
public class EventBusBean {

    public String name;

    public String type;

    public String data;

    public EventBusBean(String name, String type, String data) {
        this.name = name;
        this.type = type;
        this.data = data;
    }
}
