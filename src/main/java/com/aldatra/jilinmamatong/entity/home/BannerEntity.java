/*
 * Holds one home-screen banner entry (picture, title, skip type and skip address) and supplies the
 * banner list. When SPHelper reports a value under mmt_home_banner_data, that value is returned;
 * otherwise a built-in JSON response is parsed into two entries. Every getter and setter turns
 * null into an empty string.
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.tools.SPHelper;

import java.util.List;

public class BannerEntity {

    /**
     * bannerpic   //广告图片
     * bannertitle : appv1.0升级了     //广告标题
     * skiptype : 01
     * skipaddress : /url/ddd
     */

    private String bannerpic;
    private String bannertitle;
    private String skiptype;
    private String skipaddress;

    /**
     * Gson fills fields by reflection without calling the setters, so a key absent from the JSON
     * leaves the field null. This check is what turns that into "".
     */
    public String getBannerpic() {
        return bannerpic == null ? "" : bannerpic;
    }

    public void setBannerpic(String bannerpic) {
        this.bannerpic = bannerpic == null ? "" : bannerpic;
    }

    public String getBannertitle() {
        return bannertitle == null ? "" : bannertitle;
    }

    public void setBannertitle(String bannertitle) {
        this.bannertitle = bannertitle == null ? "" : bannertitle;
    }

    public String getSkiptype() {
        return skiptype == null ? "" : skiptype;
    }

    public void setSkiptype(String skiptype) {
        this.skiptype = skiptype == null ? "" : skiptype;
    }

    public String getSkipaddress() {
        return skipaddress == null ? "" : skipaddress;
    }

    public void setSkipaddress(String skipaddress) {
        this.skipaddress = skipaddress == null ? "" : skipaddress;
    }

    public static List<BannerEntity> getBannerData(Context context) {
        if (SPHelper.contains(context, "mmt_home_banner_data")) {
            // The cast is unchecked. A stored object that is not a List throws ClassCastException
            // here, while wrong element types only fail when an element is read as BannerEntity.
            return (List<BannerEntity>) SPHelper.getObject("mmt_home_banner_data");
        }

        // built-in fallback data
        String jsonStr = "{\"result\":\"0000\",\"data\":{\"bannerlist\":[{\"bannerpic\":\"http://assets.example:10150/advert.png\",\"bannertitle\":\"appv1.0升级了\",\"skiptype\":\"01\",\"skipaddress\":\"/url/ddd\"},{\"bannerpic\":\"http://assets.example:10150/advert.png\",\"bannertitle\":\"appv1.0升级了\",\"skiptype\":\"01\",\"skipaddress\":\"/url/ddd\"}]},\"resultdesc\":\"成功\"}";

        // fastjson walks down to data.bannerlist and re-serialises just that array, so Gson sees a
        // bare array of banner objects. The result and resultdesc keys are dropped.
        JSONArray array = JSONObject.parseObject(jsonStr).getJSONObject("data").getJSONArray("bannerlist");

        List<BannerEntity> result = new Gson().fromJson(array.toString(), new TypeToken<List<BannerEntity>>() {
        }.getType());

        return result;

    }
}
