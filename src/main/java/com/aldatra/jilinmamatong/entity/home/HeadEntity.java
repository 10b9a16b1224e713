/*
 * Holds the home header settings (city number and name, background colour and image, title and
 * title colour) and supplies them. An object stored under mmt_home_head_data is returned when
 * SPHelper reports one; otherwise a built-in response is parsed. Getters and setters map null to
 * an empty string, so an absent bgimage or colour reads as "".
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.tools.SPHelper;

public class HeadEntity {

    /**
     * cityno : 220000 //城市编号
     * bgcolor : #FB6F3E //背景颜色
     * bgimage :  //背景图片
     * cityname : 吉林 //城市名称
     * titlecolor : #EE705A //标题颜色
     * title : 综合app //标题
     */

    private String cityno;
    private String bgcolor;
    private String bgimage;
    private String cityname;
    private String titlecolor;
    private String title;

    public String getCityno() {
        return cityno == null ? "" : cityno;
    }

    public void setCityno(String cityno) {
        this.cityno = cityno == null ? "" : cityno;
    }

    public String getBgcolor() {
        return bgcolor == null ? "" : bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor == null ? "" : bgcolor;
    }

    public String getBgimage() {
        return bgimage == null ? "" : bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage == null ? "" : bgimage;
    }

    public String getCityname() {
        return cityname == null ? "" : cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname == null ? "" : cityname;
    }

    public String getTitlecolor() {
        return titlecolor == null ? "" : titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor == null ? "" : titlecolor;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public static HeadEntity getHeadData(Context context) {
        if (SPHelper.contains(context, "mmt_home_head_data")) {
            // The cast is checked only at runtime: anything other than a HeadEntity stored under
            // this key throws ClassCastException here instead of falling back to the built-in
            // data.
            return (HeadEntity) SPHelper.getObject("mmt_home_head_data");
        }


        String jsonStr = "{\"result\":\"0000\",\"data\":{\"cityno\":\"220000\",\"bgcolor\":\"#FB6F3E\",\"bgimage\":\"\",\"cityname\":\"吉林\",\"titlecolor\":\"#EE705A\",\"title\":\"综合app\"},\"resultdesc\":\"成功\"}";

        // Only the data object is kept, and Gson maps its six keys onto the fields by name. For
        // example, the fallback yields cityno 220000 and bgcolor #FB6F3E with an empty bgimage.
        JSONObject object = JSONObject.parseObject(jsonStr).getJSONObject("data");

        HeadEntity result = new Gson().fromJson(object.toString(), new TypeToken<HeadEntity>() {
        }.getType());

        return result;

    }

}
