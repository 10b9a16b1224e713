package com.aldatra.jilinmamatong;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.lanmevik.media.interaction.PandaInteractionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：当前用户（跨启动保存）、共用的 HttpTool、页面栈、广告状态。
 */
public class JieApplication extends Application {

    private static JieApplication instance;

    /** 插屏广告是否正在展示、是否加载成功 */
    public static boolean isAdShowIng = false;
    public static boolean isLoadAdSuccess = false;

    private User mUser;
    private HttpTool httpTool;
    private Location bdLocation;
    private PandaInteractionManager pandaInteractionManager;
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 未登录时为空用户，与退出登录后相同
        mUser = (User) SPHelper.getObject("mamatong_user");
        if (mUser == null) {
            mUser = new User();
        }
    }

    public static JieApplication instance() {
        return instance;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User user) {
        mUser = user;
        SPHelper.saveObject("mamatong_user", user);
    }

    /**
     * 返回 result 等于 RESULT_SUCCESS 为成功，否则把 result 作为错误码、resultdesc 作为错误信息。
     * 其他形状的 JSON（天气、积分、旧接口）或非 JSON 都不抛异常。
     */
    public HttpTool getHttpTool() {
        if (httpTool == null) {
            httpTool = new HttpTool(respStr -> {
                HttpTool.HttpValidResult result = new HttpTool.HttpValidResult();
                try {
                    Object json = JSON.parse(respStr);
                    if (json instanceof JSONObject) {
                        JSONObject object = (JSONObject) json;
                        result.setValid(Constants.RESULT_SUCCESS.equals(object.getString(Constants.RESULT)));
                        result.setErrorCode(object.getString(Constants.RESULT));
                        result.setError(object.getString(Constants.RESULTDESC));
                    }
                } catch (Exception e) {
                    result.setError(respStr);
                }
                return result;
            });
        }
        return httpTool;
    }

    public Location getBdLocation() {
        return bdLocation;
    }

    public PandaInteractionManager getPandaInteractionManager() {
        if (pandaInteractionManager == null) {
            pandaInteractionManager = new PandaInteractionManager();
        }
        return pandaInteractionManager;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public boolean containActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 清除本地数据：当前用户和打开的页面。
     */
    public void clearAll() {
        setmUser(new User());
        for (Activity activity : new ArrayList<>(activityList)) {
            finishActivity(activity);
        }
    }
}
