/*
 * Hosts a web page in a WebView whose title and URL come from the launching Intent, with
 * JavaScript calls reaching handleMsg through a DsHandler and JsApi bridge. A page message with
 * request code 1002 closes the screen, and 1014 starts a camera permission check that opens
 * ScannerCodeActivity. The scan result returns in onActivityResult and is passed back to the page
 * through callHandler. When a logged-in user opens a page titled 公交 (bus), a signed score-report
 * request is posted once from initView.
 */
package com.aldatra.jilinmamatong.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityCommonWebBinding;
import com.aldatra.jilinmamatong.ds.DsHandler;
import com.aldatra.jilinmamatong.ds.JsApi;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonWebActivity extends BaseActivity implements DsHandler.HandleMsgListener {

    private ActivityCommonWebBinding binding;

    private String title;

    /**
     * Request code for the scanner activity; onActivityResult acts only on results carrying this
     * code.
     */
    public static int SCAN_CODE = 1001;

    /**
     * The "title" and "url" extra keys must match the ones read in initView, or the page opens
     * blank and untitled.
     */
    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityCommonWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        //公交页面上报积分
        if (isLogin() && !StringTool.isEmpty(title) && title.equals("公交")) {
            tanJfenAddGongjiao();
        }

        binding.tvTitle.setText(title);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onback();
            }
        });

        // The handler must exist before JsApi is built from it below, and its listener is this
        // activity so bridge messages arrive in handleMsg.
        mHandler = new DsHandler(this);
        mHandler.setListener(this);

        final WebSettings settings1 = binding.commonWebview.getSettings();
        settings1.setDomStorageEnabled(true);
        settings1.setJavaScriptEnabled(true);
        settings1.setAllowContentAccess(true);
        settings1.setAppCacheEnabled(false);
        settings1.setBuiltInZoomControls(false);
        settings1.setUseWideViewPort(true);
        settings1.setLoadWithOverviewMode(true);
        settings1.setSavePassword(false);
        settings1.setAllowFileAccess(false);
        settings1.setDefaultTextEncodingName("utf-8");
        settings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置滚动条
        binding.commonWebview.setVerticalScrollBarEnabled(false);
        binding.commonWebview.setVerticalScrollbarOverlay(false);
        binding.commonWebview.setHorizontalScrollBarEnabled(false);
        binding.commonWebview.setHorizontalScrollbarOverlay(false);

        //加入交互
        binding.commonWebview.addJavascriptObject(new JsApi(mHandler), null);
        binding.commonWebview.loadUrl(url);
        // Every navigation is reloaded in this same WebView and true is returned, so links never
        // leave the app; URLs matching the payment host check are loaded with an extra Referer
        // header.
        binding.commonWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("wx.tenpay.com")) {
                    Map<String, String> extHeaders = new HashMap<String, String>();
                    extHeaders.put("Referer", "https://h5.transit-app.example");
                    view.loadUrl(url, extHeaders);
                    Log.e("测试拦截====", new Gson().toJson(extHeaders));
                } else {
                    view.loadUrl(url);
                    Log.e("MMT", "shouldOverrideUrlLoading: " + url);
                }
                return true;
            }
        });
        binding.commonWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a value of exactly 100 hides the bar; for example, 40 shows the bar and
                // sets it to 40.
                if (newProgress == 100) {
                    binding.progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    binding.progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    binding.progressBar1.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                // Null or empty page titles are ignored, so the title from the Intent stays until
                // the page supplies a real one.
                if (newTitle != null && newTitle.length() > 0) {
                    binding.tvTitle.setText(newTitle);
                }
            }
        });
    }

    /**
     * Requests CAMERA through XXPermissions; when granted, the scanner opens for a result under
     * SCAN_CODE, and when denied, the page's scanCodeResult JavaScript function receives a message
     * asking the user to enable camera permission.
     */
    private void checkPermission() {
        List<String> list1 = new ArrayList<>();
        list1.add(Manifest.permission.CAMERA);
        XXPermissions.with(this)
                .permission(list1).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                Intent intent1 = new Intent(CommonWebActivity.this, ScannerCodeActivity.class);
                startActivityForResult(intent1, SCAN_CODE);
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                binding.commonWebview.loadUrl("javascript:scanCodeResult('" +
                        "请打开相机权限" + "')");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the scanner closes without returning an Intent. Only results starting
        // with "PANDA:" reach the page, so "PANDA:123" is forwarded while "ABC" shows the invalid
        // QR code toast.
        if (requestCode == SCAN_CODE && null != data) {
            String result = data.getStringExtra("scan_code_result");
            if (!StringTool.isEmpty(result) && result.startsWith("PANDA:")) {
                androidToJsScanCode(result);
            } else {
                Toast.makeText(CommonWebActivity.this, "无效二维码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Calls the page's registered "scanResult" handler with the raw scan string as its single
     * argument and passes no reply callback.
     */
    void androidToJsScanCode(String result) {
        binding.commonWebview.callHandler("scanResult", new Object[]{result}, null);

    }

    //上报公交场景积分
    private void tanJfenAddGongjiao() {
        // The user comes from the application object and is only read after the isLogin check in
        // initView.
        User user = JieApplication.instance().getmUser();
        JSONObject datas = new JSONObject();
        datas.put("phone", user.getMobilePhoneInput());
        datas.put("scene", "SEARCH_BUS");
        JSONObject data = new JSONObject();
        data.put("appId", "YOUR_APP_ID");
        data.put("appVersion", Utils.getVersionName(this));
        data.put("datas", datas);
        data.put("deviceId", Utils.getIMEI(this));
        data.put("reqType", "MkScoreAdd");
        data.put("timestamp", System.currentTimeMillis());
        data.put("userId", user.getAccno());

        // The string to sign lists its fields in a fixed alphabetical key order as key=value pairs
        // joined by "&". deviceId is skipped when empty, and "&key=" plus the signing key closes
        // the string, for example
        // "appId=…&appVersion=…&datas={…}&reqType=MkScoreAdd&timestamp=…&userId=…&key=…".
        String waitSign = "appId=" + data.get("appId");
        waitSign += "&appVersion=" + data.get("appVersion");
        waitSign += "&datas=" + data.get("datas");
        if (!StringTool.isEmpty(data.getString("deviceId"))) {
            waitSign += "&deviceId=" + data.get("deviceId");
        }
        waitSign += "&reqType=" + data.get("reqType");
        waitSign += "&timestamp=" + data.get("timestamp");
        waitSign += "&userId=" + data.get("userId");
        waitSign += "&key=";
        waitSign += "YOUR_SIGN_KEY";//需要在此处拼上签名秘钥
        // Logs only the part before "&key=", so the signing key text stays out of the log.
        Log.e("TAG", "skipTanJfen2 加密MD5: " + waitSign.substring(0, waitSign.indexOf("&key=")));
        // The 32-character MD5 digest is uppercased and stored as "sign"; if hashing throws, the
        // request is still posted without a sign field.
        try {
            waitSign = EncryptTool.MD5.md5(waitSign, 32);
            waitSign = waitSign.toUpperCase();
            data.put("sign", waitSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = Constants.SERVER + "/promotion";
        // All three callbacks only log, so the report's outcome never changes what the page shows.
        JieApplication.instance().getHttpTool().post(url, data.toString(), new HttpTool.HttpResult() {
            @Override
            public void success(int stateCode, String responseString) {
                Log.e("TAG", "success: " + responseString);
            }

            @Override
            public void httpSuccessButError(int stateCode, String responseString, String errorCode, String errorMsg) {
                Log.e("TAG", "httpSuccessButError: " + responseString);
            }

            @Override
            public void error(int stateCode, Exception e) {
                hideLoadingDialog();
                Log.e("TAG", "error: " + e.getMessage());
            }
        });
    }

    /**
     * The back arrow, the system back key and bridge code 1002 all end here, so back closes the
     * screen instead of stepping through WebView history.
     */
    public void onback() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onback();
    }


    private DsHandler mHandler;

    /**
     * Request codes come from JsApi through DsHandler; codes other than 1002 and 1014 are ignored.
     */
    @Override
    public void handleMsg(Message msg, int requestCode) {
        msg.getData().getString("respParamsStr");
        switch (requestCode) {
            case 1002:
                onback();
                break;
            case 1014:
                Log.e("MMT", "handleMsg: 跳转扫码页面");
                checkPermission();
                break;
        }
    }
}
