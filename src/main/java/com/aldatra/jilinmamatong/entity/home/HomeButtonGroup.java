/*
 * Describes a home-screen function button: id, sort order, picture, title, skip type and address,
 * plus a list of permission entries. Each entry pairs a label (nvalue) with a permission name
 * (ndesc). Two static loaders read button lists from different keys, mmt_home_base_func_data and
 * mmt_home_func_data. Each falls back to a built-in JSON response, which fastjson trims to its
 * button array and Gson maps onto this class. String getters and setters map null to an empty
 * string; the permission list getter does not.
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.tools.SPHelper;

import java.io.Serializable;
import java.util.List;

public class HomeButtonGroup implements Serializable {

    /**
     * buttonid : 1 //按钮id
     * buttonsort : 1 //显示顺序
     * buttonpic //按钮图片
     * buttontitle : 充值 //按钮标题
     * skiptype : 03 //跳转类型
     * skipaddress : recharge //跳转地址
     * jurisdictionlist : [{"nvalue":"获取设备信息","ndesc":"Manifest.permission.READ_PHONE_STATE"}] //权限信息列表
     */

    private String buttonid;
    /**
     * Gson's String adapter accepts JSON numbers, so buttonid 14 and buttonsort 5 in the JSON
     * arrive as "14" and "5". Any numeric ordering must parse them first.
     */
    private String buttonsort;
    private String buttonpic;
    private String buttontitle;
    private String skiptype;
    private String skipaddress;
    /**
     * Unlike the string fields, this one is not null-guarded. A button whose JSON lacks
     * jurisdictionlist returns null from the getter, so callers must check before iterating.
     */
    private List<PermissionGroup> jurisdictionlist;


    public String getButtonid() {
        return buttonid == null ? "" : buttonid;
    }

    public void setButtonid(String buttonid) {
        this.buttonid = buttonid == null ? "" : buttonid;
    }

    public String getButtonsort() {
        return buttonsort == null ? "" : buttonsort;
    }

    public void setButtonsort(String buttonsort) {
        this.buttonsort = buttonsort == null ? "" : buttonsort;
    }

    public String getButtonpic() {
        return buttonpic == null ? "" : buttonpic;
    }

    public void setButtonpic(String buttonpic) {
        this.buttonpic = buttonpic == null ? "" : buttonpic;
    }

    public String getButtontitle() {
        return buttontitle == null ? "" : buttontitle;
    }

    public void setButtontitle(String buttontitle) {
        this.buttontitle = buttontitle == null ? "" : buttontitle;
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

    public List<PermissionGroup> getJurisdictionlist() {
        return jurisdictionlist;
    }

    public void setJurisdictionlist(List<PermissionGroup> jurisdictionlist) {
        this.jurisdictionlist = jurisdictionlist;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing HomeButtonGroup.
     * Java serialization of it therefore also writes that enclosing object, which is Serializable
     * too.
     */
    public class PermissionGroup implements Serializable {
        /**
         * nvalue : 获取设备信息
         * ndesc : Manifest.permission.READ_PHONE_STATE
         */

        private String nvalue;
        private String ndesc;

        public String getNdesc() {
            return ndesc == null ? "" : ndesc;
        }

        public void setNdesc(String ndesc) {
            this.ndesc = ndesc == null ? "" : ndesc;
        }

        public String getNvalue() {
            return nvalue == null ? "" : nvalue;
        }

        public void setNvalue(String nvalue) {
            this.nvalue = nvalue == null ? "" : nvalue;
        }
    }

    /**
     * Context is used only for the presence check; the read itself goes through
     * SPHelper.getObject, which takes only the key.
     */
    public static List<HomeButtonGroup> getHomeBtnData(Context context) {

        if (SPHelper.contains(context, "mmt_home_base_func_data")) {
            // This cast is unchecked. A non-List fails here with ClassCastException; elements of
            // another type fail only when read as HomeButtonGroup.
            return (List<HomeButtonGroup>) SPHelper.getObject("mmt_home_base_func_data");
        }

        // built-in fallback data
        String jsonStr = "{\"result\":\"0000\",\"data\":{\"userbutton\":0,\"pages\":1,\"buttonlist\":[{\"buttonid\":1,\"buttonsort\":1,\"buttonpic\":\"http://assets.example:10150/charge.png\",\"buttontitle\":\"充值\",\"skiptype\":\"03\",\"skipaddress\":\"recharge\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":2,\"buttonsort\":2,\"buttonpic\":\"http://assets.example:10150/code.png\",\"buttontitle\":\"乘车码\",\"skiptype\":\"03\",\"skipaddress\":\"qrcode\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":4,\"buttonsort\":3,\"buttonpic\":\"http://assets.example:10150/trans.png\",\"buttontitle\":\"交易记录\",\"skiptype\":\"03\",\"skipaddress\":\"orderList\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":14,\"buttonsort\":5,\"buttonpic\":\"http://assets.example:10150/cert.png\",\"buttontitle\":\"实名认证\",\"skiptype\":\"03\",\"skipaddress\":\"realName\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":15,\"buttonsort\":6,\"buttonpic\":\"http://assets.example:10150/bus.png\",\"buttontitle\":\"公交\",\"skiptype\":\"01\",\"skipaddress\":\"https://h5.pandabusapp.com/busLink/WEB-INF/view/travelplan/routeSearch.html?cityCode=chc&cityName=%E\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]}],\"rows\":1,\"cols\":5},\"resultdesc\":\"成功\"}";

        // Only data.buttonlist is passed on, so the sibling keys userbutton, pages, rows and cols
        // are discarded. The fallback yields five buttons in source order with sort values 1, 2,
        // 3, 5, 6.
        JSONArray array = JSONObject.parseObject(jsonStr).getJSONObject("data").getJSONArray("buttonlist");

        List<HomeButtonGroup> result = new Gson().fromJson(array.toString(), new TypeToken<List<HomeButtonGroup>>() {
        }.getType());

        return result;

    }


    /**
     * Follows the same steps as getHomeBtnData but uses the key mmt_home_func_data. Its fallback
     * has three buttons (ids 7, 9, 16 with sort 3, 5, 13). Nothing here merges or deduplicates the
     * two lists.
     */
    public static List<HomeButtonGroup> getHomeBtnData1(Context context) {

        if (SPHelper.contains(context, "mmt_home_func_data")) {
            return (List<HomeButtonGroup>) SPHelper.getObject("mmt_home_func_data");
        }

        // built-in fallback data
        String jsonStr = "{\"result\":\"0000\",\"data\":{\"userbutton\":1,\"pages\":1,\"buttonlist\":[{\"buttonid\":7,\"buttonsort\":3,\"buttonpic\":\"http://assets.example:10150/life.png\",\"buttontitle\":\"生活缴费\",\"skiptype\":\"01\",\"skipaddress\":\"https://enjoy.abchina.com/jf-web/epayItem?code=JF-EPAY2018100851752\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":9,\"buttonsort\":5,\"buttonpic\":\"http://assets.example:10150/score.png\",\"buttontitle\":\"碳积分\",\"skiptype\":\"01\",\"skipaddress\":\"integral\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]},{\"buttonid\":16,\"buttonsort\":13,\"buttonpic\":\"http://assets.example:10150/local.png\",\"buttontitle\":\"本地宝\",\"skiptype\":\"01\",\"skipaddress\":\"https://enjoy.abchina.com/jf-open/\",\"jurisdictionlist\":[{\"nvalue\":\"获取设备信息\",\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\"}]}],\"rows\":1,\"cols\":5},\"resultdesc\":\"成功\"}";

        JSONArray array = JSONObject.parseObject(jsonStr).getJSONObject("data").getJSONArray("buttonlist");

        List<HomeButtonGroup> result = new Gson().fromJson(array.toString(), new TypeToken<List<HomeButtonGroup>>() {
        }.getType());

        return result;

    }


}
