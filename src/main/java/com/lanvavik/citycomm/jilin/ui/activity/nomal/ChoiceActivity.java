/*
 * Acts as the launch gate. On first start or after a version change it shows a privacy dialog, and
 * only once the user has agreed does it check five location, storage and phone-state permissions.
 * With all of them granted, it fetches an advert setting over HTTP, opens either SplashActivity or
 * WelComeActivity, and finishes. The agreement and the version code it applies to are kept through
 * SPUtil, so later launches skip the dialog until the version changes. Declining the dialog or any
 * permission closes the activity.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.SplashActivity;
import com.lanvavik.citycomm.jilin.utils.AppUtil;
import com.lanvavik.citycomm.jilin.utils.SPUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;
import com.lanmevik.media.PandaMediaManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

//选择广告页
public class ChoiceActivity extends Activity {

    /**
     * Preference keys; the stored values must stay a Boolean and a Long, because check casts them
     * to those types.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";

    private long versionCode; //上次版本号
    private long currentVersionCode; //当前版本号
    private boolean isCheckPrivacy = false; //是否已同意用户协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with AppTheme.
        setTheme(R.style.AppTheme);

        setContentView(R.layout.act_choice);

        check(); //协议检查
    }

    /**
     * 选择广告
     **/
    private void choiceAd() {
        // The media manager is initialised here, only after agreement and permissions, right
        // before the advert request.
        PandaMediaManager.getInstance().init(this.getApplicationContext(), "mamatong");

        // The GET runs asynchronously; both callbacks end by starting the next screen and
        // finishing, so this activity stays open until the request completes.
        OkHttpUtils.get().url(Url.choiceAdvertUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP failure falls back to WelComeActivity, the same screen chosen
                // when flag is not "true".
                Log.e("tag", "广告返回;" + id);
                Intent intent = new Intent(ChoiceActivity.this, WelComeActivity.class);
                startActivity(intent);
                //强制非全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", "广告返回：" + "response==" + response + "id===" + id);
                // Any successful response body, whatever it holds, is handed to analysis, which
                // also finishes the activity.
                analysis(response);
            }
        });
    }

    /**
     * 协议检测
     **/
    private void check() {
        // currentVersionCode comes from AppUtil for the running install; versionCode is the one
        // saved when the dialog was last answered.
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // The defaults 0L and false make a first launch fail the test below, so the dialog always
        // appears then.
        versionCode = (long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(this, SP_PRIVACY, false);

        //第一次使用，或者检查的版本号与当前版本号不一致（app做过升级），显示弹框
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            checkPermisstion(); //动态权限
        } else {
            showPrivacy(); //显示协议
        }
    }

    /**
     * 显示协议
     */
    private void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        // The dialog's views are looked up by id, so the PrivacyDialog layout must contain all
        // three of these ids.
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);

        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        // The dialog is already visible when its text and button listeners are attached below.
        dialog.show();
        //连接实现
        SpannableString spannableString = new SpannableString("\u611f\u8c22\u60a8\u4e0b\u8f7d\u7801\u7801\u901a\uff01\u8bf7\u60a8\u5ba1\u614e\u9605\u8bfb\u5e76\u5145\u5206\u7406\u89e3\u201c\u7528\u6237\u534f\u8bae\u201d\u548c\u201c\u9690\u79c1\u653f\u7b56\u201d\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u5bf9\u60a8\u7684\u90e8\u5206\u4e2a\u4eba\u4fe1\u606f\u8fdb\u884c\u6536\u96c6\u3001\u4f7f\u7528\u548c\u5171\u4eab\uff0c\u4e86\u89e3\u6211\u4eec\u5bf9\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u5904\u7406\u89c4\u5219\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\n\n\u6211\u4eec\u5982\u4f55\u6536\u96c6\u548c\u4f7f\u7528\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\n\u6211\u4eec\u5982\u4f55\u4f7f\u7528Cookie\u548c\u540c\u7c7b\u6280\u672f\n\u6211\u4eec\u5982\u4f55\u5171\u4eab\u3001\u8f6c\u8ba9\u3001\u516c\u5f00\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\n\u6211\u4eec\u5982\u4f55\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\n\u60a8\u7684\u6743\u5229\n\u6211\u4eec\u5982\u4f55\u5904\u7406\u513f\u7ae5\u7684\u4e2a\u4eba\u4fe1\u606f\n\u6211\u4eec\u53ef\u80fd\u5411\u60a8\u63d0\u4f9b\u4e0e\u60a8\u66f4\u52a0\u76f8\u5173\u7684\u5e7f\u544a\n\u672c\u9690\u79c1\u6743\u653f\u7b56\u5982\u4f55\u66f4\u65b0\n\u5982\u4f55\u8054\u7cfb\u6211\u4eec\n\n\u60a8\u53ef\u9605\u8bfb\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u201d\u5f00\u59cb\u4f7f\u7528\u6211\u4eec\u7684\u4ea7\u54c1\u548c\u670d\u52a1\uff0c\u6211\u4eec\u5c3d\u5168\u529b\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\u3002\n");

        //用户协议
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 210, 216, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 217, 223, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // All span offsets are fixed character positions in the message above. The range 210 to
        // 216 and the range 217 to 223, each with an exclusive end, cover one link each, and a
        // link's colour, size and click spans share the same range, so editing the text means
        // updating every pair.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 210, 216, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小 true表示按照sp为单位
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 217, 223, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //处理连接
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {//重写点击事件
                // Both links open WebViewActivity, passing a title and a page under Url.jltUrl in
                // the extras bundle.
                Intent intent = new Intent();
                intent.setClass(ChoiceActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.jltUrl + "yhxy.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, 210, 216, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //开始位置和结束位置

        //隐私政策跳转
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) { //重写点击事件
                Intent intent = new Intent();
                intent.setClass(ChoiceActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.jltUrl + "yszc.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, 217, 223, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //开始位置和结束位置

        // The transparent highlight stops a tapped link from being painted with a highlight
        // background; the movement method below is what lets the ClickableSpans receive taps.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance()); //非常重要，开始相应事件
        tvPrivacyTips.setText(spannableString); //设置提示内容

        // 弹框宽度为屏幕宽度的80%
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the display width truncated to an int; for example, 1080 px gives
        // 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);

        /**取消*/
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining still records the current version, but with the flag false, so the
                // next launch shows the dialog again.
                dialog.dismiss();
                SPUtil.put(ChoiceActivity.this, SP_VERSION_CODE, currentVersionCode); //记录当前版本号
                SPUtil.put(ChoiceActivity.this, SP_PRIVACY, false); //记录弹框结果
                finish(); //页面关闭
            }
        });

        /**同意*/
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Analytics are initialised only after the user agrees, before the choice is saved
                // and permissions are checked.
                UMConfigure.init(ChoiceActivity.this, Constants.appkey, "jilintong", UMConfigure.DEVICE_TYPE_PHONE, "");
                SPUtil.put(ChoiceActivity.this, SP_VERSION_CODE, currentVersionCode); //记录当前版本号
                SPUtil.put(ChoiceActivity.this, SP_PRIVACY, true); //记录弹框结果
                // Agreeing continues straight into the permission check, the same path a returning
                // user takes from check.
                checkPermisstion(); //动态权限
            }
        });
    }

    /**
     * 解析响应的json数据
     *
     * @param response
     */
    private void analysis(String response) {
        Log.e("tag", "广告返回：" + response);
        //根据返回的json数据判断进行选择相应的页面显示
        try {
            String flag = StringUtil.toJsonObject(response).getString("flag");
            Intent intent = new Intent();
            // Only the exact string "true" selects SplashActivity; any other value goes to
            // WelComeActivity. If parsing throws, WelComeActivity is started as well, and the
            // activity still finishes.
            if ("true".equals(flag)) {
                intent.setClass(this, SplashActivity.class);
            } else {
                intent.setClass(this, WelComeActivity.class);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e("tag", "广告解析失败", e);
            startActivity(new Intent(this, WelComeActivity.class));
        }
        //强制非全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //结束页面
        finish();
    }

    /**
     * 检查授权
     **/
    private void checkPermisstion() {
        // Each check compares with 0, which is PackageManager.PERMISSION_GRANTED; a single missing
        // permission sends the whole set of five to requestPermission.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
            choiceAd();
        } else {
            requestPermission();
        }
    }

    /**
     * 请求权限
     **/
    void requestPermission() {
        //权限请求
        ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"},
                1001);
    }

    /**
     * 请求授权结果回调
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 matches the request code used in requestPermission; other codes go to the default
        // Activity handling.
        if (requestCode == 1001) {
            if (verifyPermissions(grantResults)) {
                choiceAd();
            } else {
                // Denying even one permission closes the activity without opening another screen.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 验证权限方法
     **/
    public static boolean verifyPermissions(int[] grantResults) {
        //至少有一个权限
        if (grantResults.length < 1) return false;
        // Example: results {0, 0, -1} return false at the third entry; only an all-zero array with
        // at least one entry returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
