/*
 * Splash screen that first makes sure storage and phone-state permissions are granted, then shows
 * a launch advert and counts down to the main screen. Once all permissions are granted, welCome
 * either uses the advert cached today or fetches a fresh one. Both paths end in initView, which
 * picks the image and starts a one-second Handler countdown. The countdown, the skip label and an
 * advert tap all lead to gotoMain, whose isToMain flag starts MainActivity only once. onDestroy
 * drops pending countdown messages.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.utils.DateUtils;
import com.lanvavik.citycomm.jilin.utils.GlideUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎页（启动页）
 */
public class WelComeActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    //获取sd卡、读取手机信息的权限
    private String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};


    //图片背景
    ImageView iv_bj;
    //关闭按钮
    private TextView tv_close;
    //初始化关闭时间，请求到数据后更换
    Integer bj_time = 2;
    /**
     * bj_time is the number of seconds shown on the skip label and counts down; close_time is how
     * many ticks run before leaving. Both start at 2 and are replaced by the advert's
     * intervalorclosetime.
     */
    Integer close_time = 2;

    //计时进度
    private int progress = 0;
    //是否跳转主界面
    boolean isToMain = false;


    /**
     * Runs once per second on the main thread. With both values at 2, the first tick shows "2S
     * 跳过" and, since progress 1 < 2, schedules another. The second shows "1S  跳过"; progress 2 is
     * not below 2, so gotoMain runs about two seconds after initView. The message code carries
     * progress but is not read here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_close.setVisibility(View.VISIBLE);
            tv_close.setText(bj_time + "S  跳过");
            bj_time--;
            if (progress < close_time) {
                mHandler.sendEmptyMessageDelayed(progress++, 1000);
            } else {
                gotoMain();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout extend under the system bars so the splash image fills the screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.act_welcome);
        //判断是否已经拥有了权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            //如果获取到权限
            welCome();
        } else {
            // Uses request code 1; the answer returns through onRequestPermissionsResult into the
            // callbacks below.
            EasyPermissions.requestPermissions(this, "使用app需要同意使用部分手机权限，是否同意", 1, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.e("权限", "成功");
        // The granted list may cover only some of the permissions, so the full set is checked
        // again before continuing.
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            //如果获取到权限
            welCome();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.e("权限", "失败");
        // The full set is rechecked even here; if anything is still missing, the app cannot run
        // and this screen closes.
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            //如果获取到权限
            welCome();
        } else {
            ToastMgr.show("授权失败，无法无法使用app");
            finish();
        }
    }

    private void welCome() {
        iv_bj = (ImageView) findViewById(R.id.iv_bj);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMain();
            }
        });
        //判断今天是否已请求过启动页数据，如果是就直接取缓存数据，否则重新请求
        String time_temp = (String) PreferencesUtil.get(getApplicationContext(), "getWelComeData", "");
        // The stored value is the yyyyMMdd date of the last successful fetch. After one success,
        // later launches that day read the cache, and the empty default never matches today.
        if (time_temp.equals(DateUtils.getCurrentTime("yyyyMMdd"))) {
            initView("1", "");
        } else {
            getWelComeData();
        }
    }

    /**
     * 请求启动页广告数据
     */
    private void getWelComeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("os_type", "Android");
        params.put("os_version", StringUtil.getVerName(this));
        params.put("adslot_id", "1001");
        // A logged-in user is identified by user id; otherwise Url.data is sent as the device id.
        String user = App.mSharedPref.getSharePrefString("userid", "");
        if (StringUtil.isEmpty(user)) {
            params.put("udid", Url.data);
        } else {
            params.put("udid", user);
        }
        Api.PostString(Url.advertUrl, params, new Api.HttpResult() {
            @Override
            public void success(int code, String json) {
                LogUtils.e("请求欢迎页面==", json);
                try {
                    JSONObject jsonobj = new JSONObject(json);
                    // Caches the txninfo payload and today's date together, so later launches
                    // today read this payload through initView("1", ...).
                    PreferencesUtil.put(getApplicationContext(), "welcome", jsonobj.optString("txninfo"));
                    PreferencesUtil.put(getApplicationContext(), "getWelComeData", DateUtils.getCurrentTime("yyyyMMdd"));
                    initView("0", jsonobj.optString("txninfo"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures and network errors fall back to whatever payload was cached
                    // earlier, even one from a previous day.
                    initView("1", "");
                }
            }

            @Override
            public void error(int code, Exception e) {
                initView("1", "");
                LogUtils.e("请求欢迎页面==", "失败=" + e);
            }
        });
    }


    /**
     * With type "1" the passed payload is ignored and the cached one is read; with "0" the payload
     * is used as given. Every branch that cannot show an advert sets a fallback image, and the
     * countdown starts at the end in all cases.
     */
    private void initView(String type, String welcome) {
        LogUtils.e("测试参数", welcome);
        //如果是1就读取缓存数据
        if (type.equals("1")) {
            welcome = (String) PreferencesUtil.get(WelComeActivity.this, "welcome", "");
        }
        if (StringUtil.isEmpty(welcome)) {
            //如果为空就展示默认
            Drawable drawable = getResources().getDrawable(R.mipmap.welcom);
            iv_bj.setBackground(drawable);
        } else {
            try {
                JSONObject obj = new JSONObject(welcome);
                //返回码
                String responsecode = obj.optString("responsecode");
                if (responsecode.equals("000000")) {
                    //素材类型
                    String advert_type = obj.optString("advert_type");
                    //图片背景停留时间
                    bj_time = Integer.parseInt(obj.optString("intervalorclosetime"));
                    close_time = Integer.parseInt(obj.optString("intervalorclosetime"));
                    JSONArray jsonarry = new JSONArray(obj.optString("materiallist"));
                    //素材列表不为空
                    if (StringUtil.isJSONArrayNotEmpty(jsonarry)) {
                        // Only the first material in the list is used.
                        final JSONObject index = jsonarry.getJSONObject(0);
                        switch (advert_type) {
                            // Only advert type "2" (image with text) is displayed; every other
                            // type gets the startframe image.
                            case "2":
                                //图文类素材的展示
                                if (!StringUtil.isEmpty(index.optString("material_url"))) {
                                    //使用Glide加载图片
                                    GlideUtils.loadimage(index.optString("material_url"), iv_bj);
                                    //展示素材上报
                                    Api.statistics(obj.optString("win_show_notice_url"));
                                    //素材监听
                                    iv_bj.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //素材被点击上报
                                            Api.statistics(index.optString("win_notice_url"));
                                            // gotoMain starts MainActivity and finishes this
                                            // screen. The web view is started after that, with the
                                            // advert's title and click URL, so it opens above the
                                            // main screen.
                                            gotoMain();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("type", "1");
                                            bundle.putString("title", index.optString("windowtitle"));
                                            bundle.putString("url", index.optString("click_url"));
                                            Intent intent = new Intent(WelComeActivity.this, WebViewActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.startframe);
                                    iv_bj.setBackground(drawable);
                                }
                                break;
                            default:
                                Drawable drawable = getResources().getDrawable(R.mipmap.startframe);
                                iv_bj.setBackground(drawable);
                                break;
                        }

                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.startframe);
                        iv_bj.setBackground(drawable);
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.startframe);
                    iv_bj.setBackground(drawable);
                }
            } catch (Exception e) {
                Drawable drawable = getResources().getDrawable(R.mipmap.startframe);
                iv_bj.setBackground(drawable);
            }
        }
        // Starts the countdown with progress 0 and raises it to 1, which matches the trace in
        // mHandler.
        mHandler.sendEmptyMessageDelayed(progress++, 1000);
    }

    /**
     * 跳转主界面
     */
    private void gotoMain() {
        // The skip label, an advert tap and the countdown can all reach this point. The flag
        // prevents a second MainActivity, but finish still runs each time.
        if (!isToMain) {
            isToMain = true;
            startActivity(new Intent(WelComeActivity.this, MainActivity.class));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        finish();
    }

    /**
     * 销毁方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes pending ticks so a countdown message cannot reach gotoMain or the views
            // after this activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
