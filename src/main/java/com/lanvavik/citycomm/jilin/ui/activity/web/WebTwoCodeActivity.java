/*
 * Shows a scan-to-ride web page in a WebView and supplies it with the user's authorization data.
 * During setup, if App has no authcode or randnum, the activity requests them through the
 * presenter. On success it stores them on App and posts to mHandler, which loads the page. On
 * failure it either closes the screen or offers a retry dialog. When a page on the configured
 * origin finishes loading, sendInfoToJs passes identifiers into the page's showInfoFromJava
 * function, and TxnComplete events arriving over EventBus are forwarded to the page's paySuccess.
 * The page can call back through the "android" bridge to show a toast or replace the stored
 * randnum.
 */
package com.lanvavik.citycomm.jilin.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.AppAuthReqResponseBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.MqttAllBean;
import com.lanvavik.citycomm.jilin.bean.MqttScanCodeBean;
import com.lanvavik.citycomm.jilin.contract.WebTwoCodeContract;
import com.lanvavik.citycomm.jilin.dialog.HintDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.presenter.WebTwoCodePresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebTwoCodeActivity extends BaseActivity<WebTwoCodePresenterImpl> implements WebTwoCodeContract.View {

    private CommonTitleBar title_common;
    private WebView webView;
    /**
     * Base page address from Url.htmlurl, and also the origin that isHtmlOrigin compares every
     * page against, so it is set before any load starts.
     */
    private String url;
    /**
     * Created on the first failed authorization and reused for later retries.
     */
    private HintDialog hintDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_webtwocode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void BeforeCreateSettings() {
        super.BeforeCreateSettings();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, KEEP_SCREEN_ON
        // stops the display from sleeping, and DISMISS_KEYGUARD lets the page show past a
        // non-secure lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // screenBrightness takes 0 to 1 for this window only, so 200 on a 0–255 scale becomes
        // 200/255 ≈ 0.78.
        float brightness = 200;
        float k = brightness / 255F;
        layoutParams.screenBrightness = k;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initEventAndData() {
        title_common = findViewById(R.id.title_common);
        title_common.setActName("扫码乘车");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);

        // Paired with the unregister in onDestroy; helloEventBus receives events only while
        // registered.
        EventBus.getDefault().register(this);

        webView = findViewById(R.id.webView_twocode);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        // LOAD_NO_CACHE makes every load fetch the page again rather than show a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsInterface to the page as window.android; the page can only call its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new JsInterface(this), "android");

        url = Url.htmlurl;
        // The client is set before any load so that onPageFinished, and with it sendInfoToJs, runs
        // for the first page.
        webView.setWebViewClient(new webViewClient());
        // If either credential is missing, the page load is deferred until sendAppAuthReqSuccess
        // posts message 1.
        if (App.getAuthcode() == null || App.getRandnum() == null) {
            doAppAuthReq();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WebTwoCodePresenterImpl();
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void showError(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendAppAuthReqSuccess(BaseData baseData) {
        // Both values are kept on App so that sendInfoToJs and later openings of this screen can
        // reuse them without a new request.
        AppAuthReqResponseBean txninfoBean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, AppAuthReqResponseBean.class);
        App.setAuthcode(txninfoBean.getAuthcode());
        App.setRandnum(txninfoBean.getRandnum());
        Message message = new Message();
        message.what = 1;
        // An uptime of 0 places the message ahead of any pending message, and mHandler runs it on
        // the main thread, where WebView calls belong.
        mHandler.sendMessageAtTime(message, 0);
    }

    @Override
    public void sendAppAuthReqFaild(String code, String msg) {
        Message message = new Message();
        // The failure code and text are packed into a bean so the handler can branch on the code.
        AppAuthReqResponseBean txninfoBean = new AppAuthReqResponseBean();
        txninfoBean.setResponsecode(code);
        txninfoBean.setResponsedesc(msg);
        message.what = 0;
        message.obj = txninfoBean;
        mHandler.sendMessageAtTime(message, 0);
    }

    /**
     * Bound to the main looper because the activity is created there. what 1 means authorization
     * succeeded, and what 0 carries a failure bean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    webView.loadUrl(url);
                    break;
                case 0:
                    AppAuthReqResponseBean txninfoBean = (AppAuthReqResponseBean) msg.obj;
                    String responsedesc = txninfoBean.getResponsedesc();
                    // Code "0643" closes the screen after a message. Any other code shows the
                    // server's text and offers a retry.
                    if (txninfoBean.getResponsecode().equals("0643")) {
                        ToastMgr.show("用户已注销，无法授权");
                        finish();
                    } else {
                        ToastMgr.show(responsedesc);
                        reloadAppAuthReq();
                    }
                    break;
            }
        }
    };

    /**
     * Calls the page's showInfoFromJava with eight quoted arguments in this order: instid,
     * mchntid, userid, the fixed '0080' and '00', authcode, randnum and the token "android". A
     * null value reaches the page as the text null.
     */
    public void sendInfoToJs() {
        if (App.getAuthcode() == null) {
            ToastMgr.show("未获取授权请重新登陆");
            finish();
        }

        String userid = App.mSharedPref.getSharePrefString("userid", null);
        String authcode = App.getAuthcode();
        String randnum = App.getRandnum();
        String instid = Constants.instid;
        String mchntid = Constants.mchntid;
        String token = "android";
        webView.loadUrl("javascript:showInfoFromJava('" + instid + "','" + mchntid + "','" + userid + "','0080','00','" + authcode + "','" + randnum + "','" + token + "'" + ")");
    }

    /**
     * Example: the message it's is passed as 'it\'s'. A null message gives the page the text null.
     */
    private void sendpaysuccess(String msg) {
        // escape so the message cannot break out of the JS string literal
        String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'");
        webView.loadUrl("javascript:paySuccess('" + escaped + "')");
    }

    /**
     * MAIN thread mode is needed because the handler touches the WebView. Only events whose
     * txncode is TxnComplete reach the page; all others are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(MqttAllBean message) {
        Log.e("mqtt", "收到eventbus:" + message.toString());
        MqttScanCodeBean data = GsonParseUtil.getInstance().parseToBean(message.getTxninfo(), MqttScanCodeBean.class);
        // Comparing from the constant side keeps a null txncode from throwing.
        if ("TxnComplete".equals(data.getTxncode())) {
            sendpaysuccess(data.getShowmsg());
        }
    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first. Only when no earlier page is left does
        // it finish with RESULT_OK. Returning true consumes the key either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 回退
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering into a destroyed activity, whose WebView is
        // destroyed on the next line.
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    private class webViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() refuses the load on any certificate error, so the page stays unloaded.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Credentials are pushed only into pages on the configured origin. Pages from other
            // hosts never receive them.
            if (isHtmlOrigin(url)) {
                sendInfoToJs();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the configured origin load inside this WebView, which holds the native
            // bridge; links to other hosts open in the browser. Returning true stops the default
            // handling.
            if (!isHtmlOrigin(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            // Same-origin links are loaded explicitly and true is returned, so every navigation
            // goes through this method.
            view.loadUrl(url);
            return true;
        }
    }

    private boolean isHtmlOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * WebView calls these methods on its own background thread, not on the main thread.
     */
    private class JsInterface {
        private Context mContext;

        /**
         * 实例化对象
         *
         * @param context 上下文
         */
        public JsInterface(final Context context) {
            this.mContext = context;
        }

        /**
         * 定制为js提供的Java方法
         *
         * @param str js传递过来的参数
         */
        @JavascriptInterface
        public void showInfoFromJs(final String str) {
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void getRandnum(String randnum) {
            // The page-supplied value replaces the stored randnum and is used by the next
            // sendInfoToJs.
            App.setRandnum(randnum);
        }
    }

    /**
     * Sends txncode, userid, mobileno, accounttype and imei. If the stored userid or phone is
     * missing, no request is sent; the login screen opens instead, and this activity stays open.
     */
    private void doAppAuthReq() {
        HashMap<String, String> map = new HashMap<>();

        map.put("txncode", Constants.TxnAuthReq);
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            String mobileno = App.mSharedPref.getSharePrefString("phone", null);
            if (mobileno == null) {
                ToastMgr.show(Constants.NoHttpLoginMsg);
                CommonUtil.StartLoginActivity(this);
                return;
            } else {

                map.put("mobileno", mobileno);
                map.put("accounttype", Constants.accounttype);
                map.put("imei", StringUtil.getImei());
                // The outcome arrives through sendAppAuthReqSuccess or sendAppAuthReqFaild.
                mPresenterInstance().sendAppAuthReq(map);
            }
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        }
    }

    /**
     * 调用APP授权接口失败，重新调用
     */
    private void reloadAppAuthReq() {
        // The listeners are set again on every call, so the reused dialog always runs the current
        // retry and cancel actions.
        if (hintDialog == null) {
            hintDialog = new HintDialog(this, R.style.customDialog);
        }
        hintDialog.setTitle("授权请求失败");
        hintDialog.setMessage("是否重新获取扫码授权");
        hintDialog.setConfirmText("确定");
        // The dialog cannot be dismissed by the back key, so the user must either retry or leave
        // the screen.
        hintDialog.setCancelable(false);
        hintDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                // A retry that fails again reopens this dialog, so the cycle continues until the
                // request succeeds or the user cancels.
                doAppAuthReq();
            }
        });
        hintDialog.setCancelText("取消");
        hintDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                finish();
            }
        });
        hintDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume here pairs with the onPause below to measure time spent on this screen.
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
