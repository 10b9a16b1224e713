/*
 * Holds one home-page picture entry (sort, image, title, jump type and jump target) and supplies
 * the list of them for a recommended block. getHomeHotRecData returns the list cached under
 * "mmt_home_recommed_data" when SPHelper reports that key present, and otherwise parses a JSON
 * literal embedded in the method. The String getters and setters turn null into "", so callers
 * need no null checks. This holds even when Gson leaves a field unset, since Gson fills the fields
 * directly rather than through the setters.
 */
package com.aldatra.jilinmamatong.entity.home;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.tools.SPHelper;

import java.util.List;

public class HomePicEntity {
    /**
     * Grid column count. The embedded items carry no cols key, because it sits on the enclosing
     * data object, so Gson leaves it at 0 in each parsed item.
     */
    private int cols;
    /**
     * Kept as text although the embedded JSON gives a number; Gson reads 2 as "2".
     */
    private String sort;
    private String pic;
    private String title;
    private String skiptype;
    private String skipaddress;


    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public String getSort() {
        return (sort == null) ? "" : sort;
    }

    public void setSort(String sort) {
        this.sort = (sort == null) ? "" : sort;
    }

    public String getPic() {
        return (pic == null) ? "" : pic;
    }

    public void setPic(String pic) {
        this.pic = (pic == null) ? "" : pic;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = (title == null) ? "" : title;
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

    public static List<HomePicEntity> getHomeHotRecData(Context context) {
        if (SPHelper.contains(context, "mmt_home_recommed_data")) {
            //已经缓存过服务器数据
            return (List<HomePicEntity>) SPHelper.getObject("mmt_home_recommed_data");
        } else {
            //未缓存时使用内置的打桩数据
            String serverData = "{\"result\":\"0000\",\"data\":{\"pages\":1,\"piclist\":[{\"sort\":2,\"pic\":\"http://images.example:10150/remond21.png\",\"title\":\"\u70ed\u95e82\",\"skiptype\":\"\",\"skipaddress\":\"\"},{\"sort\":3,\"pic\":\"http://images.example:10150/remond22.png\",\"title\":\"\u70ed\u95e83\",\"skiptype\":\"\",\"skipaddress\":\"\"}],\"rows\":1,\"cols\":2},\"resultdesc\":\"\u6210\u529f\"}";
            // fastjson walks down to data.piclist, and the array is then turned back into text so
            // Gson can map it onto the typed list. The anonymous TypeToken subclass keeps the
            // List<HomePicEntity> element type, which erasure would otherwise drop.
            JSONObject jsonObject = JSONObject.parseObject(serverData);
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("piclist");
            List<HomePicEntity> list = new Gson().fromJson(array.toString(), new TypeToken<List<HomePicEntity>>() {
            }.getType());
            return list;
        }
    }
}
