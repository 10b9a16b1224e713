/*
 * Shows a rotating ride QR code for the signed-in user and keeps it current. The presenter returns
 * two lists: datalist codes rotate on a timer, and qrlist codes are shown when the user taps
 * tv_refresh. sendOfflineQrcodeSuccess stores both lists, draws the first code and calls
 * refresh(), whose one-second Timer posts to timehandler on the main thread. timehandler shows the
 * next code after 60 ticks or once a validity time is reached, and requests a new batch when five
 * codes have been shown or the list is used up. Requests need a token and userkey from sign-in: if
 * either is missing, doSignin runs first and sendSigninSuccess sends the request again.
 */
package com.lanvavik.citycomm.jilin.ui.activity.twocode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.MqttAllBean;
import com.lanvavik.citycomm.jilin.bean.MqttScanCodeBean;
import com.lanvavik.citycomm.jilin.bean.OffLineQrcodeDataBean;
import com.lanvavik.citycomm.jilin.bean.OffLineQrcodeResponseBean;
import com.lanvavik.citycomm.jilin.bean.PersonCheckInResponseBean;
import com.lanvavik.citycomm.jilin.contract.OffLineScanCodeContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.popwindow.OptionPopWindow;
import com.lanvavik.citycomm.jilin.presenter.OffLineScanCodeImpl;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.querydetailed.BusLineQueryListActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.SigninUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.jieyiutils.CallOTP;
import com.lanvavik.citycomm.jilin.zxing.encode.EncodingHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import lanvavik.tools.algorithmic.DesUtil;
import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the presenter's view: OffLineScanCodeImpl reports results through
 * sendOfflineQrcodeSuccess/Faild and sendSigninSuccess/Faild.
 */
public class OffLineScanCodeActivity extends BaseActivity<OffLineScanCodeImpl> implements View.OnClickListener, OffLineScanCodeContract.View {
    @BindView(R.id.title_common)
    CommonTitleBar title_common;

    @BindView(R.id.img_twocode)
    ImageView img_twocode;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_cardno)
    TextView tv_cardno;
    @BindView(R.id.ll_NetWorkLoss)
    LinearLayout ll_NetWorkLoss;
    private OptionPopWindow mPopWindow;
    private Timer timer;
    private int refreshtime = 10000;//二维码刷新时间
    /**
     * Codes for timed rotation; each successful batch replaces them and they are cached in App.
     * QrcodeRefresh indexes into this list.
     */
    private List<OffLineQrcodeDataBean> datalist;
    /**
     * Codes shown on manual taps, indexed by refreshManualTag; a successful response with a
     * non-empty qrlist replaces them.
     */
    private List<OffLineQrcodeDataBean> qrlist;
    private int QrcodeRefresh = 0;//当前要显示的二维码下标
    private boolean isLasthttp = false;//更新二维码里边的http是否是最后一次http
    private int CurrentRefresh = 0;//本批次已显示的二维码数量
    private int Refreshtime = 0;//用来计算自动刷新时间为1分钟
    /**
     * Plain sign-in key set by doSignin; sendSigninSuccess saves it as userkey and uses it to
     * decrypt the returned token.
     */
    private String Save_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        datalist = new ArrayList<>();
        qrlist = new ArrayList<>();
        // Paired with unregister in onDestroy, so helloEventBus receives events only while this
        // screen exists.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays;
        // FLAG_KEEP_SCREEN_ON keeps the screen awake while the code is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        title_common.setActName("扫码乘车");
        title_common.setLeftTextview("返回");
        title_common.setCanClickDestory(this, true);
        title_common.setRightImg(R.mipmap.icon_option, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
            }
        });
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (!TextUtils.isEmpty(userid)) {
            // Masks the id to its first 7 and last 4 characters; for example, 13812345678 is shown
            // as 1381234****5678.
            String top = userid.substring(0, 7);
            String last = userid.substring(userid.length() - 4, userid.length());

            tv_cardno.setText(top + "****" + last);
        } else {
            tv_cardno.setText(userid);
        }

        initBeforeScanCode();
    }

    /**
     * A cached batch lets a code appear at once while a new batch is fetched in the background.
     * With no cache, the screen waits for the request to finish.
     */
    private void initBeforeScanCode() {
        //在扫码之前,根据情况需要请求联机二维码接口
        if (App.getInstance().getDatalist() == null || App.getInstance().getDatalist().size() <= 0) {
            // Nothing is cached, so a foreground request (reqtype 0) supplies the first code.
            sendOfflineQrcode(true, 0);
        } else {
            // A background request is sent while a cached code is shown; when it succeeds, it
            // replaces the display.
            sendOfflineQrcode(false, 0);
            //检查是否存在有效的二维码
            datalist.addAll(App.getInstance().getDatalist());
            Boolean HaveEffect = false;
            for (int i = 0; i < datalist.size(); i++) {
                Long currenttime = Long.parseLong(DateTimeUtil.getCurrentAllTime());
                Long qrtime = Long.parseLong(datalist.get(i).getValidTime());
                // Both values are parsed as longs and compared as numbers, so the two time strings
                // must use the same digit layout. HaveEffect limits the display to the first code
                // that is still valid; later valid codes are skipped.
                if (HaveEffect == false && currenttime < qrtime) {
                    // 下一个要显示的二维码（同联机返回后的 QrcodeRefresh = 1）
                    QrcodeRefresh = i + 1;
                    createTwoCode(datalist.get(i).getQrcodeEnc(), img_twocode);
                    HaveEffect = true;
                    refresh();
                }
            }
        }
    }


    /*
    出现弹框
     */
    private void showPopwindow() {
        // The popup is created on the first tap and reused; the isShowing check stops a second tap
        // from opening it twice.
        if (mPopWindow == null) {
            mPopWindow = new OptionPopWindow(this);
        }
        if (!mPopWindow.isShowing()) {
            mPopWindow.showPopupWindowRight(title_common, -30);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops ticks after destroy. timehandler also ignores any message
        // already queued once timer is null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(MqttAllBean mqttAllBean) {
        Log.e("mqtt", "收到eventbus:" + mqttAllBean.toString());
        MqttScanCodeBean mqttScanCodeBean = GsonParseUtil.getInstance().parseToBean(mqttAllBean.getTxninfo(), MqttScanCodeBean.class);
        String txncode = mqttScanCodeBean.getTxncode();
        if ("TxnComplete".equals(txncode)) {
            ToastMgr.show("扫码支付成功");
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_offline_scancode;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new OffLineScanCodeImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void showError(String code, String msg) {
        ToastMgr.show(msg);
    }

    /**
     * Builds and sends one batch request for up to five codes. With no user id it opens login;
     * with no token or userkey it signs in first, and the sign-in callback repeats the request
     * with reqtype 0.
     */
    private void sendOfflineQrcode(Boolean clickEnable, int type) {
        //请求数据，准备
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("txncode", "OfflineQrcode");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            hashMap.put("userid", userId);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(OffLineScanCodeActivity.this);
            return;
        }
        hashMap.put("accounttype", Constants.accounttype);

        /**
         * otpinfo
         */
        String timeStamp = null;
        try {
            // If this throws, timeStamp stays null and the OTP below is built from a null
            // timestamp.
            timeStamp = DateUtil.getSystemDateTime("yyyyMMddHHmmss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = App.mSharedPref.getSharePrefString("token");
        if (token == null) {
            // token 与 userkey 都由签到得来：尚未签到时先签到，签到成功后再请求
            ToastMgr.show("没有签到数据，正在重新获取");
            doSignin();
            return;
        }
        String busOTP = null;
        try {
            busOTP = CallOTP.getBusOTP(userId, token, timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //先合并busOTP和时间戳，再使用加密key加密
        String dealtOtp = busOTP + timeStamp;
        //otp长度需要增加至32位
        dealtOtp = StringUtil.addRightZero(dealtOtp, 32);
        //获取加密密钥
        String userkey = App.mSharedPref.getSharePrefString("userkey");
        // Same fallback as a missing token: sign in now, and sendSigninSuccess resends the
        // request.
        if (userkey == null) {
            ToastMgr.show("没有签到数据，正在重新获取");
            doSignin();
            return;
        }
        // The OTP and timestamp string, padded to 32 characters, is encrypted with triple DES
        // using the sign-in key.
        String newGet = DesUtil.desEncrypt("DESede", userkey, dealtOtp);
        hashMap.put("otpinfo", newGet);
        String imei = com.lanvavik.citycomm.jilin.utils.StringUtil.getImei();
        hashMap.put("imei", imei);
        // Five codes per batch matches the CurrentRefresh == 5 checks that trigger the next batch
        // request.
        hashMap.put("reqnum", "5");
        hashMap.put("accountno", userId);//先默认传送账户号
        hashMap.put("qrcodeversion", Constants.qrcodeversion);
        // reqtype carries the type number itself; any type other than 0, 1 or 2 sends no reqtype
        // at all.
        switch (type) {
            case 0:
                hashMap.put("reqtype", "0");
                break;
            case 1:
                hashMap.put("reqtype", "1");
                break;
            case 2:
                hashMap.put("reqtype", "2");
                break;
        }
        mPresenterInstance().sendOfflineQrcode(hashMap, clickEnable, type);
    }

    /**
     * Each call counts one more code shown in this batch, even when encoding throws; the count is
     * taken before the bitmap is built. Both timed rotation and manual taps go through here, so
     * both add to the five-code limit.
     */
    public void createTwoCode(String qrcodenc, ImageView imageView) {
        CurrentRefresh++;
        Bitmap b = null;
        try {
            b = EncodingHandler.create2Code(qrcodenc, 900);
            imageView.setImageBitmap(b);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendOfflineQrcodeSuccess(BaseData baseData) {
        // A non-empty datalist restarts rotation: the count is reset, code 0 is drawn,
        // QrcodeRefresh points at code 1 and the timer restarts. A non-empty qrlist resets the
        // manual cursor. The screen closes only when both lists are null.
        OffLineQrcodeResponseBean offLineQrcodeResponseBean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, OffLineQrcodeResponseBean.class);
        img_twocode.setVisibility(View.VISIBLE);
        ll_NetWorkLoss.setVisibility(View.GONE);
        if (offLineQrcodeResponseBean.getDatalist() != null && offLineQrcodeResponseBean.getDatalist().size() > 0) {
            datalist.clear();
            datalist.addAll(offLineQrcodeResponseBean.getDatalist());
            // Cached so that the next time this screen opens, initBeforeScanCode can show a code
            // before the network answers.
            App.getInstance().setDatalist(offLineQrcodeResponseBean.getDatalist());
            // Reset before drawing, so the first code of the new batch counts as 1 of 5.
            CurrentRefresh = 0;
            createTwoCode(offLineQrcodeResponseBean.getDatalist().get(0).getQrcodeEnc(), img_twocode);
            QrcodeRefresh = 1;
            refresh();
        }
        if (offLineQrcodeResponseBean.getQrlist() != null && offLineQrcodeResponseBean.getQrlist().size() > 0) {
            qrlist.clear();
            qrlist.addAll(offLineQrcodeResponseBean.getQrlist());
            // Index 0 of qrlist is not shown on a tap; manual display starts at index 1.
            refreshManualTag = 1;
        }
        if (offLineQrcodeResponseBean.getDatalist() == null && offLineQrcodeResponseBean.getQrlist() == null) {
            ToastMgr.show("未获取到二维码");
            finish();
        }
        if (isLasthttp) {
            isLasthttp = false;
        }

    }

    @Override
    public void sendOfflineQrcodeFaild(String code, String msg) {
        // 9929 only updates the refresh label; 9930 always replaces the code with the network-loss
        // panel.
        if ("9929".equals(code)) {
            tv_refresh.setText("网络情况不佳,手动刷新失败");
        } else if ("9930".equals(code)) {
            img_twocode.setVisibility(View.GONE);
            ll_NetWorkLoss.setVisibility(View.VISIBLE);
            isLasthttp = false;
        } else {
            ToastMgr.show(msg);
            // isLasthttp means the timer was stopped for this request, so on failure the screen
            // shows the network-loss panel instead of a code that is no longer rotated.
            if (isLasthttp) {
                img_twocode.setVisibility(View.GONE);
                ll_NetWorkLoss.setVisibility(View.VISIBLE);
                isLasthttp = false;
            }
        }
    }

    /*
    重新开始每秒一次的倒计时
    */
    private void refresh() {
        // Runs on the UI thread, so the timer is replaced in one place. Cancelling the old timer
        // first keeps only one timer ticking, and Refreshtime restarts the 60-tick count.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                Refreshtime = 0;
                // A daemon timer: the first tick comes after one second, then one tick every
                // second.
                timer = new Timer(true);
                timer.schedule(new MyTimerTask(), 1000, 1000);
            }
        });
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and lets timehandler do
     * the work on the main thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            timehandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * activity, which is the main thread. Each message counts one tick and decides between
     * waiting, showing the next code and requesting a new batch.
     */
    private Handler timehandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (timer == null) {//计时器已关闭,忽略残留的消息
                        break;
                    }
                    Long Currenttime = Long.parseLong(DateTimeUtil.getCurrentAllTime());
                    Long qrtime = null;
                    // qrtime is the validity time of the code at QrcodeRefresh, the next one to
                    // show. Once the index passes the end, the last code's time is used instead.
                    if (QrcodeRefresh < datalist.size()) {
                        qrtime = Long.parseLong(datalist.get(QrcodeRefresh).getValidTime());
                    } else {
                        qrtime = Long.parseLong(datalist.get(datalist.size() - 1).getValidTime());
                    }

                    // One tick is about one second, so 60 ticks is about one minute.
                    Refreshtime++;
                    //超过二维码有效时间或已计时一分钟，需要重新http二维码
                    if ((Refreshtime >= 60 || Currenttime >= qrtime) && QrcodeRefresh > datalist.size() - 1) {//已经到达最后一个有效二维码,关闭计时器
                        timer.cancel();
                        timer = null;
                        isLasthttp = true;
                        sendOfflineQrcode(true, 0);
                    } else if (QrcodeRefresh < datalist.size() && (Refreshtime >= 60 || Currenttime >= qrtime)) {//到达有效刷新时间需要重新更新二维码
                        // Example with a ten-code datalist: the first code counts as 1 and
                        // rotations take the count to 5, so the next due tick fetches a new batch
                        // while five unshown codes remain. With five codes, the index runs out at
                        // the same moment and the branch above fetches instead.
                        if (CurrentRefresh == 5) {
                            CurrentRefresh = 0;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            isLasthttp = true;
                            sendOfflineQrcode(true, 0);
                        } else {
                            ToastMgr.show("自动刷新");
                            createTwoCode(datalist.get(QrcodeRefresh).getQrcodeEnc(), img_twocode);
                            // Each rotation sends the manual cursor back to qrlist index 1. It
                            // also sends a background reqtype 2 request, whose success replaces
                            // the lists.
                            refreshManualTag = 1;
                            sendOfflineQrcode(false, 2);
                            QrcodeRefresh++;
                            // timer is never null here, because the case returns early when it is.
                            // So Refreshtime is always reset and the next 60-tick count starts
                            // from the new code.
                            if (timer != null) {//换码后需要重新计时
                                timer.cancel();
                                timer = null;
                                Refreshtime = 0;
                            }
                            timer = new Timer(true);
                            timer.schedule(new MyTimerTask(), 1000, 1000);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving for top-up or the bus line list closes this screen; onDestroy then stops the
            // timer.
            case R.id.tv_recharge:
                startActivity(new Intent(this, AccountPrepaidsActivity.class));
                finish();
                break;
            case R.id.tv_open_line:
                startActivity(new Intent(this, BusLineQueryListActivity.class));
                finish();
                break;
            case R.id.tv_refresh:
                // After five codes in this batch, a tap drops the manual list and fetches a new
                // batch instead of showing another code.
                if (CurrentRefresh == 5) {
                    qrlist.clear();
                    CurrentRefresh = 0;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    isLasthttp = true;
                    sendOfflineQrcode(true, 0);
                } else {
                    // The button is disabled for four seconds only when a code was shown;
                    // refreshManual returns false for every other result.
                    if (!refreshManual()) return;
                    tv_refresh.setText("已点击，请稍后");
                    tv_refresh.setClickable(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_refresh.setClickable(true);
                            tv_refresh.setText("自动更新，连续使用请点击");
                        }
                    }, 4000);
                }
                break;
        }
    }

    /**
     * Index of the next qrlist code to show on a tap. It starts at 1 and is reset to 1 by each new
     * qrlist and each timed rotation.
     */
    private int refreshManualTag = 1;

    /**
     * 手动刷新，点击之后展示下一个二维码。
     */
    private boolean refreshManual() {
        // With no manual codes, a background request is sent and nothing is shown.
        if (qrlist.size() == 0) {
            sendOfflineQrcode(false, 0);
            return false;
        }
        // Example with three qrlist codes and the cursor at 1: taps show index 1 and then index 2.
        // The third tap warns about tapping too often until a rotation or new batch resets the
        // cursor.
        if (refreshManualTag < qrlist.size()) {
            Long Currenttime = Long.parseLong(DateTimeUtil.getCurrentAllTime());
            Long qrtime = Long.parseLong(qrlist.get(refreshManualTag).getValidTime());
            if (Currenttime < qrtime) {
                createTwoCode(qrlist.get(refreshManualTag).getQrcodeEnc(), img_twocode);
                refreshManualTag++;
            } else {
                // An expired code that is not the last is skipped by moving the cursor and trying
                // again. The recursion ends at the last index or at a valid code.
                if (refreshManualTag < qrlist.size() - 1) {
                    refreshManualTag++;
                    return refreshManual();
                } else if (refreshManualTag == qrlist.size() - 1) {
                    // Only the last code being past its time gives the expiry message. A last code
                    // whose time equals now shows nothing, and the method still returns true.
                    if (Currenttime > qrtime) {
                        ToastMgr.show("手动刷新码已过期,请等待自动刷新");
                        return false;
                    }
                }
            }
        } else {
            ToastMgr.show("刷新太频繁，请稍后再试");
            return false;
        }
        return true;
    }

    @Override
    public void sendSigninSuccess(BaseData baseData) {
        // The server token is decrypted with the same plain key that doSignin sent, and both are
        // saved for later OTP requests.
        PersonCheckInResponseBean signinBean = GsonParseUtil.getInstance().parseToBean(baseData.txninfo, PersonCheckInResponseBean.class);
        String token = DesUtil.desDecrypt("DESede", Save_key, signinBean.getToken());
        App.mSharedPref.putSharePrefString("token", token);
        App.mSharedPref.putSharePrefString("userkey", Save_key);
        if (signinBean.getLimitamt() != null) {
            //更新本地限额
            Constants.allowbalance = Double.valueOf(signinBean.getLimitamt()) / 100;
        }
        // Resends the request that was stopped for missing sign-in data, as a foreground reqtype 0
        // request.
        sendOfflineQrcode(true, 0);
    }

    @Override
    public void sendSigninFaild(String code, String msg) {
        ToastMgr.show("签到失败,请前往app登录");
    }

    private void doSignin() {
        //请求签到
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("txncode", "PersonCheckIn");
        String localKey = App.mSharedPref.getSharePrefString("userkey", null);
        // A stored key is reused; otherwise a new one is made from a random UUID with hyphens
        // removed, in upper case (32 hex characters).
        if (localKey == null) {
            localKey = UUID.randomUUID().toString().trim().replaceAll("-", "").toUpperCase();
        }
        // Only the transformed key is sent; the plain key stays on the device in Save_key.
        String encryptionalgorithm = SigninUtil.encryptionalgorithm(localKey);
        hashMap.put("txncode", "PersonCheckIn");
        hashMap.put("userkey", encryptionalgorithm);
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            hashMap.put("userid", userid);
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            return;
        }
        //获取imei
        String imei = com.lanvavik.citycomm.jilin.utils.StringUtil.getImei();
        hashMap.put("imei", imei);
        // Set only after the user id check passes, just before the request, so Save_key matches
        // the key this request sent.
        Save_key = localKey;
        mPresenterInstance().sendSignin(hashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the analytics SDK; onPause makes the matching
        // call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
