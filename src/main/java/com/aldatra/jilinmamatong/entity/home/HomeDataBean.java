/*
 * Builds the ordered list of home-screen sections for a multi-type list adapter. Each HomeDataBean
 * carries a section type returned from getItemType, a position index, a raw JSON string for that
 * section and an optional column count. loadLocalData reads five keys from the default MMKV
 * instance, using each stored string when present and a built-in JSON literal otherwise. It wraps
 * the strings without parsing them, leaving decoding to whatever renders the section. getHeadData
 * reads the header the same way but parses it into a HeadEntity.
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HomeDataBean implements MultiItemEntity {

    /**
     * Section type codes returned by getItemType. A multi-item adapter uses them to choose each
     * row's layout, so they must stay distinct.
     */
    public static final int BANNER = 1;
    public static final int BASE_BUTTON = 2;
    public static final int COMMON_BUTTON = 3;//其他功能
    public static final int RECOMMEND = 4;//喇叭(滚动效果)
    public static final int PIC = 5;//图片(推荐列表)

    /**
     * Holds one of the section constants above; it is exposed only through getItemType.
     */
    private int filedtype;
    /**
     * Holds a 1-based position set by loadLocalData, which matches the order the sections are
     * added.
     */
    private int index;

    private String content;

    /**
     * Stays 0 unless the four-argument constructor is used. loadLocalData uses that constructor
     * only for the PIC section, with a value of 2.
     */
    private int cols;

    public HomeDataBean(int filedtype, int index, String content) {
        this.filedtype = filedtype;
        this.index = index;
        this.content = content;
    }

    public HomeDataBean(int filedtype, int index, String content,int cols) {
        this.filedtype = filedtype;
        this.index = index;
        this.content = content;
        this.cols=cols;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Null content reads as "", so this getter never hands a consumer null to parse.
     */
    public String getContent() {
        return content == null ? "" : content;
    }


    @Override
    public int getItemType() {
        return filedtype;
    }

    public static List<HomeDataBean> loadLocalData() {

        MMKV kv = MMKV.defaultMMKV();
        List<HomeDataBean> fields = new ArrayList<>();

        // The banner fallback is an object wrapping a bannerlist array, while the button, horn and
        // recommend fallbacks below are bare arrays. Each section's consumer must therefore expect
        // its own shape, and a stored value should match the shape of the literal it replaces.
        String bannerStr = "{\"bannerlist\":[{\"bannerpic\":\"http://203.0.113.10:6910/upload/20210901/1630457940673.jpg\",\"bannertitle\":\"版本更新\",\"skiptype\":\"01\",\"skipaddress\":\"https://h5.pandabusapp.com/beltezo/page/k_img1.html\"},{\"bannerpic\":\"http://203.0.113.10:6910/upload/20210729/1627546334607.jpg\",\"bannertitle\":\"码码通\",\"skiptype\":\"01\",\"skipaddress\":\"https://mp.weixin.qq.com/s/NX3h4A_aSo2i5u9SX1hCYg\"},{\"bannerpic\":\"http://203.0.113.10:6910/upload/20210329/1617008673254.jpeg\",\"bannertitle\":\"码码通\",\"skiptype\":\"01\",\"skipaddress\":\"http://203.0.113.10:6910/upload/20210329/1617008673254.jpeg\"},{\"bannerpic\":\"http://203.0.113.10:6910/upload/20210729/1627548640906.jpg\",\"bannertitle\":\"码码通\",\"skiptype\":\"01\",\"skipaddress\":\"https://v.qq.com/x/page/q3264cot5s4.html\"},{\"bannerpic\":\"http://203.0.113.10:6910/upload/20210513/1620868269510.jpg\",\"bannertitle\":\"码码通\",\"skiptype\":\"01\",\"skipaddress\":\"http://203.0.113.10:6910/upload/20210513/1620868269510.jpg\"}]}";

        String baseStrTemp = "[{\"buttonid\":2,\"buttonpic\":\"http://assets.example:10150/code.png\",\"buttonsort\":1,\"buttontitle\":\"乘车码\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"qrcode\",\"skiptype\":\"03\"},{\"buttonid\":1,\"buttonpic\":\"http://assets.example:10150/charge.png\",\"buttonsort\":2,\"buttontitle\":\"充值\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"recharge\",\"skiptype\":\"03\"},{\"buttonid\":4,\"buttonpic\":\"http://assets.example:10150/trans.png\",\"buttonsort\":3,\"buttontitle\":\"交易记录\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"orderList\",\"skiptype\":\"03\"},{\"buttonid\":7,\"buttonpic\":\"http://assets.example:10150/life.png\",\"buttonsort\":4,\"buttontitle\":\"生活缴费\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"https://enjoy.abchina.com/jf-web/epayItem?code=JF-EPAY2018100851752\",\"skiptype\":\"01\"},{\"buttonid\":5,\"buttonpic\":\"http://assets.example:10150/mall.png\",\"buttonsort\":5,\"buttontitle\":\"商城\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"mall\",\"skiptype\":\"03\"}]";

        String otherStrTemp = "[{\"buttonid\":9,\"buttonpic\":\"http://assets.example:10150/score.png\",\"buttonsort\":6,\"buttontitle\":\"碳积分\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"integral\",\"skiptype\":\"01\"},{\"buttonid\":14,\"buttonpic\":\"http://assets.example:10150/cert.png\",\"buttonsort\":7,\"buttontitle\":\"实名认证\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"realName\",\"skiptype\":\"03\"},{\"buttonid\":6,\"buttonpic\":\"http://assets.example:10150/message.png\",\"buttonsort\":19,\"buttontitle\":\"资讯\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"realinfo\",\"skiptype\":\"03\"},{\"buttonid\":15,\"buttonpic\":\"http://assets.example:10150/bus.png\",\"buttonsort\":8,\"buttontitle\":\"公交\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"https://h5.pandabusapp.com/busLink/WEB-INF/view/travelplan/routeSearch.html?cityCode=chc&cityName=%E9%95%BF%E6%98%A5\",\"skiptype\":\"01\"},{\"buttonid\":16,\"buttonpic\":\"http://assets.example:10150/local.png\",\"buttonsort\":13,\"buttontitle\":\"本地宝\",\"jurisdictionlist\":[{\"ndesc\":\"Manifest.permission.READ_PHONE_STATE\",\"nvalue\":\"获取设备信息\"}],\"skipaddress\":\"https://enjoy.abchina.com/jf-open/\",\"skiptype\":\"01\"}]";

        String hornStrTemp="[{\"skipaddress\":\"\",\"skiptype\":\"01\",\"title\":\"综合app公测啦\",\"titlecolor\":\"#FF0000\"},{\"skipaddress\":\"\",\"skiptype\":\"01\",\"title\":\"综合app上线啦\",\"titlecolor\":\"#FF0000\"}]";

        String recommendStr = "[{\"pic\":\"http://assets.example:10150/remond21.png\",\"skipaddress\":\"\",\"skiptype\":\"\",\"sort\":2,\"title\":\"热门2\"},{\"pic\":\"http://assets.example:10150/remond22.png\",\"skipaddress\":\"\",\"skiptype\":\"\",\"sort\":3,\"title\":\"热门3\"}]";

        // Only contains decides which source is used. A stored string replaces the literal
        // wholesale and is not validated here.
        String bannerStr1 = kv.contains("mmt_home_banner_data") ? kv.decodeString("mmt_home_banner_data") : bannerStr;
        String baseStr = kv.contains("mmt_home_base_func_data") ? kv.decodeString("mmt_home_base_func_data") : baseStrTemp;
        String otherStr = kv.contains("mmt_home_func_data") ? kv.decodeString("mmt_home_func_data") : otherStrTemp;
        String hornStr = kv.contains("mmt_home_horn_data") ? kv.decodeString("mmt_home_horn_data") : hornStrTemp;
        String recommendStr1 = kv.contains("mmt_home_recommed_data") ? kv.decodeString("mmt_home_recommed_data") : recommendStr;

        // The order of these adds sets the index and list order. The RECOMMEND type carries the
        // horn data (title and titlecolor), and PIC carries the picture recommend list with cols
        // 2.
        fields.add(new HomeDataBean(BANNER, 1, bannerStr1));
        fields.add(new HomeDataBean(BASE_BUTTON, 2, baseStr));
        fields.add(new HomeDataBean(RECOMMEND, 3, hornStr));
        fields.add(new HomeDataBean(COMMON_BUTTON, 4, otherStr));
        fields.add(new HomeDataBean(PIC, 5, recommendStr1,2));

        return fields;

    }

    /**
     * Context is not used here; the header comes from MMKV, unlike HeadEntity.getHeadData, which
     * uses SPHelper. A stored value must keep the full response wrapper, because data is extracted
     * from either source.
     */
    public static HeadEntity getHeadData(Context context) {

        MMKV kv = MMKV.defaultMMKV();

        String jsonStr = "{\"result\":\"0000\",\"data\":{\"cityno\":\"220000\",\"bgcolor\":\"#FB6F3E\",\"bgimage\":\"\",\"cityname\":\"吉林\",\"titlecolor\":\"#EE705A\",\"title\":\"综合app\"},\"resultdesc\":\"成功\"}";

        // If a stored string has no data object, getJSONObject returns null and the toString call
        // below throws NullPointerException. Invalid JSON fails inside parseObject.
        JSONObject object = JSONObject.parseObject(kv.contains("mmt_home_head_data") ? kv.decodeString("mmt_home_head_data") : jsonStr).getJSONObject("data");

        HeadEntity result = new Gson().fromJson(object.toString(), new TypeToken<HeadEntity>() {
        }.getType());

        return result;

    }

}
