/*
 * Holds one home-page announcement line (text, its colour, jump type and jump target) and supplies
 * the list of them. getHomeHornData returns the list cached under "mmt_home_horn_data" when that
 * key is present, and otherwise parses a JSON literal embedded in the method. The String accessors
 * map null to "" in both directions, which also covers fields that Gson leaves unset.
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.tools.SPHelper;

import java.util.List;

public class HornEntity {

    private String title;
    /**
     * Colour as text, e.g. "#FF0000" in both embedded entries.
     */
    private String titlecolor;
    private String skiptype;
    private String skipaddress;

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = (title == null) ? "" : title;
    }

    public String getTitlecolor() {
        return (titlecolor == null) ? "" : titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = (titlecolor == null) ? "" : titlecolor;
    }

    public String getSkiptype() {
        return (skiptype == null) ? "" : skiptype;
    }

    public void setSkiptype(String skiptype) {
        this.skiptype = (skiptype == null) ? "" : skiptype;
    }

    public String getSkipaddress() {
        return (skipaddress == null) ? "" : skipaddress;
    }

    public void setSkipaddress(String skipaddress) {
        this.skipaddress = (skipaddress == null) ? "" : skipaddress;
    }

    /**
     * 获取首页喇叭公告数据
     */
    public static List<HornEntity> getHomeHornData(Context context) {
        if (SPHelper.contains(context, "mmt_home_horn_data")) {
            //已经缓存过服务器数据
            return (List<HornEntity>) SPHelper.getObject("mmt_home_horn_data");
        } else {
            //未缓存时使用内置的打桩数据
            String serverData = "{\"result\":\"0000\",\"data\":{\"hornlist\":[{\"title\":\"\u7efc\u5408app\u516c\u6d4b\u5566\",\"titlecolor\":\"#FF0000\",\"skiptype\":\"01\",\"skipaddress\":\"\"},{\"title\":\"\u7efc\u5408app\u4e0a\u7ebf\u5566\",\"titlecolor\":\"#FF0000\",\"skiptype\":\"01\",\"skipaddress\":\"\"}]},\"resultdesc\":\"\u6210\u529f\"}";
            // fastjson extracts data.hornlist, and Gson converts its re-serialized text into typed
            // entries. The result holds two items, each with skiptype "01" and an empty
            // skipaddress.
            JSONObject jsonObject = JSONObject.parseObject(serverData);
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("hornlist");
            List<HornEntity> list = new Gson().fromJson(array.toString(), new TypeToken<List<HornEntity>>() {
            }.getType());
            return list;
        }

    }
}
