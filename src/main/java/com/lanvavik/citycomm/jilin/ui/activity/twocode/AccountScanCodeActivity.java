/*
 * Shows the signed-in user's account payment QR code, refreshes it on a timer, and shows an advert
 * strip under it. Setup registers for EventBus, raises brightness, blocks screenshots and keeps
 * the screen on, then asks the presenter for a code. The presenter answers through the success and
 * failure callbacks. Some failure codes first trigger an auth request whose success asks for the
 * code again. Each successful code starts a repeating Handler task that regenerates it, and
 * onDestroy cancels that task. A TxnComplete message arriving over EventBus closes the screen
 * after a payment.
 */
package com.lanvavik.citycomm.jilin.ui.activity.twocode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.AccountQrcodeGenerateResponseBean;
import com.lanvavik.citycomm.jilin.bean.AppAuthReqResponseBean;
import com.lanvavik.citycomm.jilin.bean.BannerBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.MqttAllBean;
import com.lanvavik.citycomm.jilin.bean.MqttScanCodeBean;
import com.lanvavik.citycomm.jilin.contract.AccountScanCodeContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.presenter.AccountScanCodeImpl;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.utils.AppScreenUtil;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateUtils;
import com.lanvavik.citycomm.jilin.utils.GlideImageLoader;
import com.lanvavik.citycomm.jilin.utils.GlideUtils;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.QRCodeUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户二维码
 *
 */

public class AccountScanCodeActivity extends BaseActivity<AccountScanCodeImpl> implements View.OnClickListener, AccountScanCodeContract.View {
    ImageView img_twocode;

    LinearLayout ll_netLoss;
    LinearLayout tv_refresh;
    TextView tv_error;

    ImageView iv_img;


    LinearLayout ll_bit;
    RelativeLayout ll_banner;
    Button btn_recharge;

    /**
     * True while the self-reposting refresh task is scheduled; a manual refresh clears it so the
     * next success restarts the timer.
     */
    private boolean isAutoRefresh;

    /**
     * The currently scheduled refresh task, kept so it can be removed on restart and in onDestroy.
     */
    private Runnable runnable;

    private Banner mBanner;
    /**
     * Delay in milliseconds between automatic QR regenerations, so one minute.
     */
    private int refreshtime = 60000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_account_scan_code;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initEventAndData() {

        EventBus.getDefault().register(this);
        //注册事件

        String topactivity = getIntent().getStringExtra("type");

        // Brightness is raised here and put back by AppScreenUtil.returnLight in onDestroy.
        AppScreenUtil.setLight(this, 230);
        // FLAG_SECURE stops screenshots and screen recording of the payment code; KEEP_SCREEN_ON
        // stops the display sleeping while a reader scans it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The advert request is skipped only when the stored "getQCodeImg" value equals today's
        // date in yyyyMMdd form; otherwise it runs on every open.
        String datetime = DateUtils.getCurrentTime("yyyyMMdd");
        String qcodeId = (String) PreferencesUtil.get(getApplicationContext(), "getQCodeImg", "");
        if (!datetime.equals(qcodeId)) {
            //请求
            getBannerData();
        }
        // The QR request runs whether or not adverts are fetched, with a progress indicator on
        // this first call.
        sendAcccountQrcodeGenerate(true);
    }

    //获取广告数据
    private void getBannerData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("os_type", "Android");
        map.put("os_version", StringUtil.getVerName(this));
        map.put("adslot_id", "1004");

        // The udid is the stored user id, or Url.data when no user is signed in.
        String userid = App.mSharedPref.getSharePrefString("userid", "");
        if (StringUtil.isEmpty(userid)) {
            map.put("udid", Url.data);
        } else {
            map.put("udid", userid);
        }

        Api.PostString(Url.advertUrl, map, new Api.HttpResult() {
            @Override
            public void success(int code, String data) {
                LogUtils.e("扫码乘车==", data);
                // The same response is cached under two keys: "accountscancode" is checked on
                // error to decide whether a cache exists, and "QCodeimg" is what jiexi reads back.
                PreferencesUtil.put(AccountScanCodeActivity.this, "accountscancode", data);
                PreferencesUtil.put(AccountScanCodeActivity.this, "QCodeimg", data);
                jiexi("0", data);
            }

            @Override
            public void error(int code, Exception e) {
                // On a network error the cached advert is shown if there is one; otherwise the
                // fallback image is shown.
                String qcodddlist = (String) PreferencesUtil.get(AccountScanCodeActivity.this, "accountscancode", "");
                if (StringUtil.isEmpty(qcodddlist)) {
                    InItError();
                } else {
                    jiexi("1", "");
                }

            }
        });
    }


    /**
     * Type "1" ignores data and parses the cached "QCodeimg" response, while any other type parses
     * data directly. The advert payload sits as a JSON string inside "txninfo", so it is parsed
     * twice. An image advert is shown only when responsecode is "000000" and advert_type is "2";
     * the impression URL is then reported. Any other responsecode, or a parse exception, shows the
     * fallback image.
     */
    private void jiexi(String type, String data) {
        String datajson = type.equals("1") ? (String) PreferencesUtil.get(this, "QCodeimg", "") : data;
        try {
            JSONObject jsonObject = StringUtil.toJsonObject(datajson);
            String txninfo = jsonObject.optString("txninfo");
            JSONObject jo = StringUtil.toJsonObject(txninfo);
            if (jo.optString("responsecode").equals("000000")) {
                String advert_type = jo.optString("advert_type");
                if (advert_type.equals("2")) {
                    String adslot_type = jo.optString("adslot_type");
                    InItImageView(jo);
                    Api.statistics(jo.optString("win_show_notice_url"));
                }

            } else {

                InItError();
            }
        } catch (Exception e) {
            InItError();
        }
    }

    /**
     * Only the first entry of materiallist is used. The container height is set to a third of its
     * measured width, e.g. 1080 px wide gives 360 px. A tap reports the click URL and opens the
     * advert's click_url in WebViewActivity.
     */
    private void InItImageView(JSONObject jo) {
        JSONArray jsonArray = StringUtil.toJsonArray(jo.optString("materiallist"));
        if (StringUtil.isJSONArrayNotEmpty(jsonArray)) {
            JSONObject jos = jsonArray.optJSONObject(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_banner.getLayoutParams();
            Log.e("测试参数==", "" + ll_banner.getMeasuredWidth());
            params.height = (ll_banner.getMeasuredWidth()) / 3;
            ll_banner.setLayoutParams(params);
            ll_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Api.statistics(jos.optString("win_notice_url"));
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("title", jos.optString("windowtitle"));
                    bundle.putString("url", jos.optString("click_url"));
                    Intent intent = new Intent(AccountScanCodeActivity.this, WebViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            iv_img.setVisibility(View.VISIBLE);
            GlideUtils.loadimage(jos.optString("material_url"), iv_img);
        }

    }

    /**
     * Builds a rotating banner from every entry of materiallist and sizes the container from the
     * first entry's aspect ratio. For example, a 750×300 material on a 1080 px wide screen gives
     * 1080*300/750 = 432 px. A non-numeric size, or a width of "0", throws inside the try and
     * falls through to the fallback image.
     */
    private void InItBannerView(JSONObject jo) {
        try {
            JSONArray jsonArray = StringUtil.toJsonArray(jo.optString("materiallist"));
            List<BannerBean> mBannerData = new ArrayList<>();
            List<String> images = new ArrayList<>();

            if (StringUtil.isJSONArrayNotEmpty(jsonArray)) {
                JSONObject jso = jsonArray.getJSONObject(0);
                String height = jso.optString("material_height");
                String width = jso.optString("material_width");
                int mheight = Integer.parseInt(height);
                int mwidth = Integer.parseInt(width);
                LogUtils.e("测试参数width==", mwidth + "height==" + mheight);
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_banner.getLayoutParams();
                params.height = (widthPixels * mheight) / mwidth;
                ll_banner.setLayoutParams(params);

                Gson gson = new Gson();
                final List<BannerBean> finalMBannerData = gson.fromJson(jsonArray.toString(), new TypeToken<List<BannerBean>>() {
                }.getType());
                for (BannerBean bb : finalMBannerData) {
                    images.add(bb.material_url);
                }

                View vi = View.inflate(this, R.layout.layout_banner, null);
                ll_banner.addView(vi);
                mBanner = vi.findViewById(R.id.banner);
                // All Banner setters must run before start(), as the existing comment notes.
                mBanner.setBannerStyle(1);
                //设置图片加载器
                mBanner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                mBanner.setImages(images);
                //设置自动轮播，默认为true
                mBanner.isAutoPlay(true);
                mBanner.setDelayTime(3000);
                mBanner.setIndicatorGravity(7);
                // banner设置方法全部调用完毕时最后调用
                mBanner.start();

                // Positions passed to OnBannerClick index finalMBannerData, which is in the same
                // order as the images list.
                if (finalMBannerData.size() > 0) {

                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                            Api.statistics(finalMBannerData.get(position).win_notice_url);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putString("title", finalMBannerData.get(position).windowtitle);
                            bundle.putString("url", finalMBannerData.get(position).click_url);
                            Intent intent = new Intent(AccountScanCodeActivity.this, WebViewActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                }

            }

        } catch (Exception e) {
            InItError();
        }
    }

    /**
     * Adds a static placeholder image to the advert container; any failure while inflating or
     * adding it is ignored so the QR screen still works.
     */
    private void InItError() {
        try {
            View vi = View.inflate(this, R.layout.layout_image, null);
            LinearLayout ll_qj = vi.findViewById(R.id.ll_qj);
            ImageView iv_img = vi.findViewById(R.id.iv_img);
            iv_img.setImageDrawable(getResources().getDrawable(R.drawable.pic1));

            ll_banner.addView(vi);
        }catch (Exception e){

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppScreenUtil.returnLight(AccountScanCodeActivity.this);
        EventBus.getDefault().unregister(this);
        // Removing the task stops the refresh loop from reposting itself after the activity is
        // gone.
        mHandler.removeCallbacks(runnable);
    }


    // 声明一个函数，接收AllBean事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(MqttAllBean message) {


        Log.e("mqtt", "收到eventbus:" + message.toString());
        MqttScanCodeBean mqttScanCodeBean = GsonParseUtil.getInstance().parseToBean(message.getTxninfo(), MqttScanCodeBean.class);

        //验证成功
        if ("TxnComplete".equals(mqttScanCodeBean.getTxncode())) {
            ToastMgr.show("扫码支付成功");
            finish();
        }


    }


    @Override
    protected void createPresenter() {
        mPresenter = new AccountScanCodeImpl();
    }


    @Override
    public void showError(String errorMsg, String errorCode) {
        // The toast shows errorCode, not errorMsg.
        ToastMgr.show(errorCode);
    }

    @Override
    public void useNightMode(boolean isNight) {

    }


    /**
     * With no stored user id it sends the user to login instead of calling the presenter. authcode
     * and randnum are added only once sendAppAuthReqSuccess has stored them on App.
     */
    private void sendAcccountQrcodeGenerate(Boolean showProgress) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", "AccountQrcodeGenerate");
        String userid = App.mSharedPref.getSharePrefString("userid", null);

        if (userid != null) {
            params.put("userid", userid);

            params.put("accounttype", Constants.accounttype);
            params.put("txntype", "00");
            if (App.getAuthcode() != null)
                params.put("authcode", App.getAuthcode());
            if (App.getRandnum() != null)
                params.put("randnum", App.getRandnum());

            params.put("imei", StringUtil.getImei());
            params.put("qrcodeversion", Constants.qrcodeversion);

            mPresenterInstance().sendAcccountQrcodeGenerate(params, showProgress);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(AccountScanCodeActivity.this);
        }
    }

    /**
     * Both a stored user id and a stored phone number are needed; if either is missing the user is
     * sent to login.
     */
    private void doAppAuthReq() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", Constants.TxnAuthReq);
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            params.put("userid", userid);

            String phone = App.mSharedPref.getSharePrefString("phone", null);
            if (phone != null) {
                params.put("mobileno", phone);
                params.put("accounttype", Constants.accounttype);
                params.put("imei", StringUtil.getImei());
                mPresenterInstance().sendAppAuthReq(params);

            } else {
                ToastMgr.show(Constants.NoHttpLoginMsg);
                CommonUtil.StartLoginActivity(AccountScanCodeActivity.this);
            }

        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(AccountScanCodeActivity.this);
        }
    }

    /**
     * Renders the text as a 400×400 QR bitmap with the app logo in it; on failure the trace is
     * printed and the ImageView keeps its previous image.
     */
    public void createTwoCode(String stringURL, ImageView mtwoCode) {
        try {

            Bitmap mBitmap = QRCodeUtil.createImage(stringURL, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_newlogo, null));
            mtwoCode.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    /*        二维码生成成功        */
    @Override
    public void sendAcccountQrcodeGenerateSuccess(BaseData mBaseData) {
        AccountQrcodeGenerateResponseBean mAccountQrcodeGenerateResponseBean = GsonParseUtil.getInstance().parseToBean(mBaseData.txninfo, AccountQrcodeGenerateResponseBean.class);
        // Success shows the code and hides both the offline panel and the error panel.
        img_twocode.setVisibility(View.VISIBLE);
        ll_netLoss.setVisibility(View.GONE);
        ll_bit.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        // Only the first success, or the first after a manual refresh, starts the timer; later
        // calls do nothing because isAutoRefresh is already true.
        refresh(true, refreshtime);
        createTwoCode(mAccountQrcodeGenerateResponseBean.getQrcodemsg(), img_twocode);
    }

    @Override
    public void sendAcccountQrcodeGenerateFaild(String code, String msg) {
        //没有登录
        if ("9089".equals(code) || "9090".equals(code) || "9091".equals(code) || "9092".equals(code)) {
            doAppAuthReq();
        } else if ("9931".equals(code)) {
            img_twocode.setVisibility(View.GONE);
            ll_netLoss.setVisibility(View.VISIBLE);


        } else if (code.equals("010029")) {

            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            ll_netLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg + "（" + code + "）");

        } else if (code.equals("000707")) {
            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            ll_netLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg + "（" + code + "）");
        } else if (code.equals(Constants.CLOSEACCOUNT1) || code.equals(Constants.CLOSEACCOUNT2)) {
            ToastMgr.showLong("当前账户已被注销");
            App.exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastMgr.show(msg);
            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            ll_netLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg + "（" + code + "）");
        }


    }

    @Override
    public void sendAppAuthReqSuccess(BaseData mBaseData) {
        AppAuthReqResponseBean mAppAuthReqResponseBean = GsonParseUtil.getInstance().parseToBean(mBaseData.txninfo, AppAuthReqResponseBean.class);
        App.setAuthcode(mAppAuthReqResponseBean.getAuthcode());
        App.setRandnum(mAppAuthReqResponseBean.getRandnum());
        if (mAppAuthReqResponseBean.getLimitamt() != null) {
            // limitamt is divided by 100, e.g. "5000" becomes 50.0 in Constants.allowbalance.
            Constants.allowbalance = Double.parseDouble(mAppAuthReqResponseBean.getLimitamt()) / 100;
        }
        // Requests a new code with no progress indicator, now carrying the fresh authcode and
        // randnum.
        sendAcccountQrcodeGenerate(false);
    }

    @Override
    public void sendAppAuthReqFaild(String code, String msg) {
    }

    /**
     * Starts the repeating regeneration only when start is true and no loop is marked active. Any
     * earlier task is removed and the presenter's subscription is dropped first, so two loops
     * never run at once. For example, a manual refresh at 30 s whose request succeeds moves the
     * next automatic request to 90 s.
     */
    private void refresh(boolean start, long interval) {

        if (start && !isAutoRefresh) {
            isAutoRefresh = true;

            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
                mPresenterInstance().getSubscription().unsubscribe();
            }

            runnable = new Runnable() {

                @Override
                public void run() {
                    update();
                    // The task reposts itself after each run, so it repeats until onDestroy
                    // removes it.
                    mHandler.postDelayed(this, interval);
                }

                void update() {
                    sendAcccountQrcodeGenerate(false);
                }
            };

            mHandler.postDelayed(runnable, interval);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_question:
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "常见问题");
                b.putString("url", Url.jltUrl + "cjwt.html");

                intent.putExtras(b);
                startActivity(intent);
                // The help and recharge buttons close this screen after opening their target.
                finish();
                break;
            case R.id.btn_recharge:

                startActivity(new Intent(this, AccountPrepaidsActivity.class));
                finish();

                break;
            case R.id.tv_refresh:
                // The refresh control is disabled for 3 seconds to throttle taps. Clearing
                // isAutoRefresh makes the next success restart the timer from zero.
                tv_refresh.setClickable(false);
                isAutoRefresh = false;
                sendAcccountQrcodeGenerate(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_refresh.setClickable(true);
                    }
                }, 3000);

                break;
            default:
                break;
        }
    }
}
