/*
 * Acts as a process-wide holder reached through static methods. getInstance lazily wraps the
 * application object and starts the SDK with this package's adapters. changeUrl builds the
 * Retrofit for online requests and points Api.BaseUrl at the same address; RetrofitInstance falls
 * back to Url.BASE_URL when changeUrl was never called. The class also tracks open activities for
 * exitApp.
 */
package com.lanvavik.citycomm.jilin.global;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.aldatra.jilinmamatong.JieApplication;
import com.belvabex.zq.MPWeexSDK;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.bean.OffLineQrcodeDataBean;
import com.lanvavik.citycomm.jilin.mpweex.AmapGeoAdapter;
import com.lanvavik.citycomm.jilin.mpweex.UserInfoAdpater;
import com.lanvavik.citycomm.jilin.tools.SharedPrefOperation;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.weex.InitConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

/**
 * 旧版本的全局对象。清单里的 Application 是新版本的 JieApplication，所以 App 不是 Application：
 * 它是包着应用 Context 的 ContextWrapper，第一次 getInstance() 时用 JieApplication.instance() 建立，
 * 可以当 Context 用（偏好、缓存目录等）。
 * 另外持有：偏好存储 mSharedPref、授权码和随机数、打开的页面、离线二维码、联机请求用的 Retrofit。
 */
public class App extends ContextWrapper {

    private static App instance;

    public static SharedPrefOperation mSharedPref = new SharedPrefOperation();

    /**
     * Static and held in memory only, so the value is lost when the process ends.
     */
    private static String authcode;
    private static String randnum;

    private static Retrofit retrofit;
    private static String retrofitUrl;

    private final List<Activity> activityList = new ArrayList<>();
    private List<OffLineQrcodeDataBean> datalist;

    private App(Context base) {
        super(base);
    }

    /**
     * 应用 Context。应用对象换了（如测试里重新创建）就重新包一次。
     * 建立时启动小程序 SDK，用户信息由本版本的 UserInfoAdpater 提供，定位由 AmapGeoAdapter 提供。
     */
    public static App getInstance() {
        // The identity check gives a new application object a new wrapper and a second SDK
        // initialization; while the object stays the same, both happen once.
        if (instance == null || instance.getBaseContext() != JieApplication.instance()) {
            instance = new App(JieApplication.instance());
            MPWeexSDK.getInstance().initialize(JieApplication.instance(),
                    new InitConfig.Builder().setUserInfoAdapter(new UserInfoAdpater()).setGeoAdapter(new AmapGeoAdapter()).build(), false);
        }
        return instance;
    }

    public static String getAuthcode() {
        return authcode;
    }

    public static void setAuthcode(String code) {
        authcode = code;
    }

    public static String getRandnum() {
        return randnum;
    }

    public static void setRandnum(String num) {
        randnum = num;
    }

    /**
     * 联机请求改用 url（主线路、备用线路或修改后的地址）：Api.oldHttp 发到 url；IPost 的路径 "/login"
     * 是绝对路径，Retrofit 只取 url 的协议、地址和端口（2.0.0-beta3 要求根地址以 "/" 结尾）。
     */
    public static void changeUrl(String url) {
        // Rebuilds only when the address text changes; the same url again reuses the existing
        // client and Retrofit. HttpUrl.get throws IllegalArgumentException on a malformed url
        // before any field changes, so the old Retrofit and Api.BaseUrl stay in place.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(url).resolve("/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        // Set on every call, also when Retrofit is reused, so Api and Retrofit point at the same
        // address.
        Api.BaseUrl = url;
    }

    public static Retrofit RetrofitInstance() {
        if (retrofit == null) {
            changeUrl(Url.BASE_URL);
        }
        return retrofit;
    }

    /**
     * 授权请求走同一个地址（调用前先 changeUrl），用同一个 Retrofit。
     */
    public static Retrofit AuthReqRetrofitInstance() {
        return RetrofitInstance();
    }

    /**
     * 退出登录：清除本地用户数据和登录凭证（线路设置保留）。
     */
    public static void exit() {
        // Blanking the token makes Api.oldHttp send requests without userAuthToken, because it
        // skips an empty token.
        mSharedPref.deleteUserData();
        PreferencesUtil.put(getInstance(), "islogin", false);
        PreferencesUtil.put(getInstance(), "userAuthToken", "");
    }

    public void addActivity(Activity activity) {
        // Duplicate adds are ignored, so each activity is finished once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 退出应用：关闭打开的页面。
     */
    public void exitApp() {
        // Iterates over a copy because a finishing activity may call removeActivity, which would
        // change the list in the middle of the loop.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Null until setDatalist is called; the stored list itself is returned, not a copy.
     */
    public List<OffLineQrcodeDataBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<OffLineQrcodeDataBean> datalist) {
        this.datalist = datalist;
    }
}
