/*
 * Face record with user, person, status, time, image and mobile fields.
 */
package com.lanvavik.citycomm.jilin.bean;

public class FaceBean {
    public String userid;
    public String personid;//人脸ID（关联）
    public String personname;
    public String facestatus;
    public String time;
    public String image;
    public String mobileno;
}
