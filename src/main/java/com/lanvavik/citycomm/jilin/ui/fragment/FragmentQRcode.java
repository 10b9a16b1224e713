/*
 * Shows the user's account QR code and keeps it current. Through the presenter it requests a new
 * code on start, on an EventBus "refresh" event, on a tap of the refresh control and on a
 * repeating one-minute timer. Success draws the code and arms the timer. Failure re-authenticates,
 * shows a network-loss or error panel, or logs out a closed account; a re-auth success requests
 * the code again. mHandler, runnable and isAutoRefresh are shared by refresh, onClick and onStop.
 * The fragment also loads a flow ad into fl_ad and holds helpers that fetch, cache and draw a
 * banner advert.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.BaseFragment;
import com.lanvavik.citycomm.jilin.bean.AccountQrcodeGenerateResponseBean;
import com.lanvavik.citycomm.jilin.bean.AppAuthReqResponseBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.contract.AccountScanCodeContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.presenter.AccountScanCodeImpl;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.utils.GlideUtils;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.QRCodeUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.listener.PandaFlowListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description ：二维码
 */
public class FragmentQRcode extends BaseFragment<AccountScanCodeImpl> implements
        View.OnClickListener, AccountScanCodeContract.View {
    /**
     * Shown on each successful generation; every failure branch except token re-auth and account
     * closure hides it.
     */
    @BindView(R.id.img_twocode)         ImageView img_twocode;//二维码
    @BindView(R.id.tv_refresh)          LinearLayout tv_refresh;   //刷新二维码
    /**
     * Becomes visible only in the network-failure branch and is hidden again by the next success.
     */
    @BindView(R.id.ll_netWorkLoss)      LinearLayout ll_netWorkLoss;
    @BindView(R.id.btn_recharge)        Button btn_recharge;
    @BindView(R.id.ll_banner)               RelativeLayout ll_banner;
    @BindView(R.id.iv_img)               ImageView iv_img;
    @BindView(R.id.tv_title)            TextView tv_title;
    @BindView(R.id.tv_error)            TextView tv_error;
    /**
     * Error panel whose text tv_error sets to the message plus the code in brackets.
     */
    @BindView(R.id.ll_bit)              LinearLayout ll_bit;

    @BindView(R.id.fl_ad)               FrameLayout fl_ad;

    /**
     * Lets refresh arm only one timer at a time. onClick and onStop set it back to false so the
     * next success builds a fresh timer.
     */
    private boolean isAutoRefresh;
    /**
     * Created in initEventAndData; onStop and the refresh tap post to it, so they depend on that
     * method having run first.
     */
    Handler mHandler;
    private Runnable runnable;//自动刷新
    /**
     * 1000 * 60 = 60000 ms between automatic requests.
     */
    private int refreshtime = 1000 * 60;//自动刷新默认1分钟刷新一次
    private MainActivity mActivity;

    private PandaFlowManager FlowManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this view, so any code touching them
        // must run after this.
        View view = inflater.inflate(R.layout.fragment_qrcode_old, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new AccountScanCodeImpl();
    }


    private String type = "0";

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        mActivity = (MainActivity) getActivity();
        mHandler = new Handler();
        // These flags go on the host activity's window, so they cover every screen that window
        // shows. They are cleared while this fragment is hidden and set again when it is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initAd();

    }

    private void initAd(){
        // The loaded ad view replaces whatever fl_ad holds, and closing the ad empties fl_ad; load
        // errors are only logged.
        FlowManager = new PandaFlowManager(getActivity());
        FlowManager.requestFlowAd(getActivity(), "YOUR_FLOW_AD_ID", new PandaFlowListener() {
            @Override
            public void onAdLoaded(View view) {
                //广告加载成功时调用
                fl_ad.removeAllViews();
                fl_ad.addView(view);
            }

            @Override
            public void onAdFailedLoaded(String s) {
                //广告请求失败时调用
                Log.e("onAdFailedLoaded: ",s );
            }

            @Override
            public void onAdRenderSuccess(View view) {
                //广告渲染成功时调用
            }

            @Override
            public void onAdExposure(View view) {
                //广告曝光时调用
            }

            @Override
            public void onAdClose(View view) {
                //点击广告关闭按钮时调用
                fl_ad.removeAllViews();
            }

            @Override
            public void onAdClick(View view) {
                //点击广告时调用
            }
        });

    }
    /**
     * Runs on the main thread. Only name "FragmentQRcode" together with type "refresh" triggers a
     * request; other events are ignored. A null name or type would throw in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.name) {
            case "FragmentQRcode":
                switch (event.type) {
                    case "refresh":
                        sendAcccountQrcodeGenerate(true);
                        break;
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onStart() {
        // Requests with the progress indicator shown; the timer is armed only once that request
        // succeeds.
        super.onStart();
        // 每次进入都重新获取二维码
            sendAcccountQrcodeGenerate(true);
    }
    @Override
    public void onStop() {
        super.onStop();
        // The pending timer is cancelled here and isAutoRefresh is reset so the next success re-arms it.
        mHandler.removeCallbacks(runnable);
        isAutoRefresh = false;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flags go off while the fragment is hidden so sibling screens in the same window can be
        // captured and may sleep, and come back when it is shown.
        if (hidden) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void useNightMode(boolean isNight) {

    }
    /**
     * Builds the advert request; udid falls back to Url.data when no userid is stored.
     */
    private void getBannerData(){
        Map<String, Object> params = new HashMap<>();
        params.put("os_type","Android");
        params.put("os_version",StringUtil.getVerName(getActivity()));
        params.put("adslot_id","1004");

        String useridvalues = App.mSharedPref.getSharePrefString("userid", "");
        if(StringUtil.isEmpty(useridvalues)) {
            params.put("udid", Url.data);
        }else{
            params.put("udid", useridvalues);

        }
        Api.PostString(Url.advertUrl, params, new Api.HttpResult() {
            @Override
            public void success(int responseCode, String result) {

                LogUtils.e("请求XK结果==",result);

                // The same response is cached under two keys; the error path checks one key and
                // jiexi reads the other.
                PreferencesUtil.put(getActivity(), "accountscancode", result);


                PreferencesUtil.put(getActivity(), "QCodeimg", result);
                jiexi("0",result);

            }
            @Override
            public void error(int responseCode,Exception errorString) {

                LogUtils.e("请求XK结果==","失败");
                // If an earlier response is cached, it is parsed again through jiexi with type
                // "1"; otherwise the fallback image is shown.
                if(!StringUtil.isEmpty((String) PreferencesUtil.get(getActivity(), "accountscancode", ""))){
                    jiexi("1","");
                }else{
                    InItError();
                }

            }
        });

    }
    /**
     * 刷新二维码
     * @param showProgress
     */
    private void sendAcccountQrcodeGenerate(Boolean showProgress) {
        // Nothing is sent when no userid is stored, leaving the screen and any running timer as
        // they are. authcode and randnum, set by sendAppAuthReqSuccess, are added only when
        // present.
        HashMap<String, String> params = new HashMap<>();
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

            // The reply arrives later in sendAcccountQrcodeGenerateSuccess or
            // sendAcccountQrcodeGenerateFaild.
            mPresenterInstance().sendAcccountQrcodeGenerate(params, showProgress);
        }

    }


    @Override
    public void onClick(View v) {
        // The intent and bundle are used only by the btn_question branch.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.btn_recharge:
                startActivity(new Intent(getActivity(), AccountPrepaidsActivity.class));
                break;
            case R.id.btn_question:   //常见问题
                intent.setClass(getActivity(), WebViewActivity.class);
                bundle.putString("title", "常见问题");
                bundle.putString("url", Url.jltUrl+"cjwt.html");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.tv_refresh://刷新二维码
                // The tap disables the control for 1000 ms to limit repeats. Resetting
                // isAutoRefresh makes the next success replace the timer, so the minute restarts
                // from the tap. Example: a timer armed at 0 s would fire at 60 s; after a tap at
                // 40 s and a prompt success, it fires at about 100 s.
                tv_refresh.setClickable(false);
                isAutoRefresh = false;
                sendAcccountQrcodeGenerate(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tv_refresh.setClickable(true);
                    }
                }, 1000);

                break;
        }
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendAcccountQrcodeGenerateSuccess(BaseData baseData) {

        AccountQrcodeGenerateResponseBean bean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, AccountQrcodeGenerateResponseBean.class);

        img_twocode.setVisibility(View.VISIBLE);
        ll_netWorkLoss.setVisibility(View.GONE);
        ll_bit.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        // Arms the timer only when isAutoRefresh is false. A timer-driven success finds it true
        // and adds nothing, because the running runnable reposts itself.
        refresh(true, refreshtime);
        createTwoCode(bean.getQrcodemsg(), img_twocode);//生成二维码

    }

    @Override
    public void sendAcccountQrcodeGenerateFaild(String code, String msg) {

        // Token-invalid codes start doAppAuthReq, whose success calls sendAcccountQrcodeGenerate
        // again.
        if ("9089".equals(code)||"9090".equals(code)||"9091".equals(code)||"9092".equals(code)) {//令牌无效
            doAppAuthReq();   //重新认证
        } else if ("9931".equals(code)) {//网络异常
            img_twocode.setVisibility(View.GONE);
            ll_netWorkLoss.setVisibility(View.VISIBLE);
        } else if(code.equals("010029")) {
            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            ll_netWorkLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg+"（"+code+"）");
        }else if(code.equals("000707")) {
            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            ll_netWorkLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg+"（"+code+"）");
        }else if(code.equals(Constants.CLOSEACCOUNT1)||code.equals(Constants.CLOSEACCOUNT2)){
            ToastMgr.showLong("当前账户已被注销");
            App.exit();
            Intent intent=new Intent();
            intent.setClass(getActivity(),LoginActivity.class);
            startActivity(intent);
            mActivity.setBtnSelect(0);
        }else{
            // The timer, if armed, keeps firing after any failure here, because the runnable
            // reposts before each reply arrives.
            ToastMgr.show(msg);
            img_twocode.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            ll_netWorkLoss.setVisibility(View.GONE);
            ll_bit.setVisibility(View.VISIBLE);
            tv_error.setText(msg+"（"+code+"）");
        }

    }

    @Override
    public void sendAppAuthReqSuccess(BaseData baseData) {

        AppAuthReqResponseBean bean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, AppAuthReqResponseBean.class);
        // Stored on App so the next QR request carries them. limitamt is divided by 100 as a
        // double: "5000" gives 50.0.
        App.setAuthcode(bean.getAuthcode());
        App.setRandnum(bean.getRandnum());
        if (bean.getLimitamt() != null)
            Constants.allowbalance = Double.parseDouble(bean.getLimitamt()) / 100;
        sendAcccountQrcodeGenerate(false);

    }

    @Override
    public void sendAppAuthReqFaild(String code, String msg) {

    }




    /***
     * 简单的生成二维码的方法。并把二维码图片赋值到当前xml下对应的ImageView控件
     *
     * @param content
     * 二维码所包含的内容
     * @param QRView
     * 二维码所在的ImageView控件
     */
    public void createTwoCode(String content, ImageView QRView) {
        try {
            // The logo is decoded and passed to QRCodeUtil for a 400 by 400 image. Any exception
            // is only printed, so the ImageView keeps its previous bitmap.
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_newlogo, null);
            QRView.setImageBitmap(QRCodeUtil.createImage(content, 400, 400, logoBitmap));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码基础认证
     */
    private void doAppAuthReq() {

        HashMap<String, String> params = new HashMap<>();
        params.put("txncode", Constants.TxnAuthReq);

        // Requires both a stored userid and a stored phone; if either is missing, no auth request
        // is sent and the code is not requested again.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            params.put("userid", userid);
            String Cachephone = App.mSharedPref.getSharePrefString("phone", null);
            if (Cachephone == null) return;
            params.put("mobileno", Cachephone);
            params.put("accounttype", Constants.accounttype);
            params.put("imei", StringUtil.getImei());
            mPresenterInstance().sendAppAuthReq(params);
        }
    }
    /**
     * 定时自动刷新二维码
     *
     * @param isenabled
     * @param time
     */
    private void refresh(boolean isenabled, final long time) {
        // isenabled false does nothing. When a previous runnable exists, its pending post is
        // removed and the presenter's subscription is unsubscribed before the new runnable
        // replaces it.
        if (isenabled) {
            if (!isAutoRefresh) {
                isAutoRefresh = true;
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable);
                    mPresenterInstance().getSubscription().unsubscribe();
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // handler自带方法实现定时器
                        update();
                        // Reposting from inside run makes the request repeat every time ms until
                        // removeCallbacks in onStop or in a later re-arm.
                        mHandler.postDelayed(this, time);
                    }

                    void update() {
                        //二维码自动刷新
                        sendAcccountQrcodeGenerate(false);
                    }
                };
                // The first tick comes one full interval later, since the success that armed it
                // has just drawn a fresh code.
                mHandler.postDelayed(runnable, time);//每隔time毫秒执行
            }
        }
    }

    private void jiexi(String type,String result){
        try {

            // Type "1" reparses the cached response and ignores result. The payload's txninfo is
            // itself a JSON string and is parsed a second time.
            String data = type.equals("1") ? (String) PreferencesUtil.get(getActivity(), "QCodeimg", "") : result;
            JSONObject jsonObject = StringUtil.toJsonObject(data);
            JSONObject jsondata = StringUtil.toJsonObject(jsonObject.optString("txninfo"));
            // Only responsecode "000000" with advert_type "2" draws the banner and reports its
            // display URL. Other advert types do nothing. A different response code, or any
            // exception while parsing, shows the fallback image.
            if (jsondata.optString("responsecode").equals("000000")) {

                if(jsondata.optString("advert_type").equals("2")){

                    jsondata.optString("adslot_type");

                    InItImageView(jsondata);
                    // 展示通知
                    String win_show_notice_url = jsondata.optString("win_show_notice_url");
                    Api.statistics(win_show_notice_url);
                }
            }else{
                InItError();


            }


        }catch (Exception e){

            InItError();

        }



    }
    private void InItImageView(JSONObject jsonObject) {
        // Only the first material is used. Height is the banner's measured width divided by 3 in
        // integer arithmetic: 1080 gives 360, and a banner not yet measured gets 0. The cast needs
        // ll_banner's parent to be a LinearLayout.
        JSONArray array = StringUtil.toJsonArray(jsonObject.optString("materiallist"));
        if(StringUtil.isJSONArrayNotEmpty(array)){
            JSONObject index = array.optJSONObject(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_banner.getLayoutParams();
            Log.e("测试参数==",ll_banner.getMeasuredWidth()+"");
            layoutParams.height = ll_banner.getMeasuredWidth() / 3;

            ll_banner.setLayoutParams(layoutParams);

            // The click reports the material's notice URL, then opens WebViewActivity with type
            // "1", the window title and the click URL.
            ll_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // banner 点击通知
                    String win_notice_url = index.optString("win_notice_url");
                    Api.statistics(win_notice_url );

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("title", index.optString("windowtitle"));
                    bundle.putString("url", index.optString("click_url"));
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            iv_img.setVisibility(View.VISIBLE);
            GlideUtils.loadimage(index.optString("material_url"), iv_img);
        }


    }
    private void InItError(){
        try {
            // Each call inflates layout_image with the pic1 drawable and appends it to ll_banner,
            // so repeated calls stack copies. Any exception is silently ignored.
            View view = View.inflate(getActivity(), R.layout.layout_image, null);
            LinearLayout ll_qj = (LinearLayout) view.findViewById(R.id.ll_qj);

            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_img.setImageDrawable(getResources().getDrawable(R.drawable.pic1));
            ll_banner.addView(view);


        }catch (Exception e){

        }
    }

}
