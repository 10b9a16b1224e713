/*
 * Hosts the main screen: three tabs (home, QR code, personal) whose fragments are created on first
 * use and then hidden or shown, plus the startup work around them. At creation the stored account
 * is synced to MPWeexSDK and phone and storage permissions are requested. Once phone-state access
 * is held, a version check goes out through MainPresenterImpl, and a newer server version leads
 * through the install-permission checks to an update dialog. Failed version, authorization and
 * sign-in replies go through one triage: a repeated-login code opens a warning dialog,
 * account-closed codes exit to LoginActivity, and any other code opens a retry dialog. EventBus
 * strings bind or unbind MQTTService and toggle a network-lost banner, and the back key asks
 * before quitting.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.adapter.TabFragmentAdapter;
import com.lanvavik.citycomm.jilin.base.BaseFragmentActivity;
import com.lanvavik.citycomm.jilin.bean.AppAuthReqResponseBean;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.bean.PersonCheckInResponseBean;
import com.lanvavik.citycomm.jilin.bean.VersionUpdateResponseBean;
import com.lanvavik.citycomm.jilin.contract.MainContract;
import com.lanvavik.citycomm.jilin.dialog.CommonDialog;
import com.lanvavik.citycomm.jilin.dialog.HintDialog;
import com.lanvavik.citycomm.jilin.dialog.LowBalanceDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.MainPresenterImpl;
import com.lanvavik.citycomm.jilin.service.MQTTService;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.fragment.FragmentHome;
import com.lanvavik.citycomm.jilin.ui.fragment.FragmentPerson;
import com.lanvavik.citycomm.jilin.ui.fragment.FragmentQRcode;
import com.lanvavik.citycomm.jilin.utils.AppDownLoadUtil;
import com.lanvavik.citycomm.jilin.utils.AppScreenUtil;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.belvabex.zq.MPWeexSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import lanvavik.tools.algorithmic.DesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for MainPresenterImpl, whose replies arrive in the send*Success and send*Faild
 * methods below; the WeChat handler methods onReq and onResp have empty bodies.
 */
public class MainActivity extends BaseFragmentActivity<MainPresenterImpl> implements View.OnClickListener, MainContract.View, IWXAPIEventHandler {

    @BindView(R.id.radio_parking)
    LinearLayout mRadioParking;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.radio_income)
    LinearLayout mRadioSummary;
    /**
     * Banner shown with a network-lost text when an MQTT failure event arrives, and hidden again
     * when a connect event arrives.
     */
    @BindView(R.id.alert_content)
    TextView MessageAbnormal;

    /**
     * The three tab fragments stay null until setBtnSelect first selects their tab, and from then
     * on they are reused, so each tab keeps its state between switches.
     */
    private FragmentHome homeFragment;  //停车
    private FragmentQRcode qRcodeFragment;
    private FragmentPerson personalFragment;  //个人页面
    TabFragmentAdapter mAdapter;
    private MQTTService mMQTTService;
    private Intent service;
    List<Fragment> mFragments;

    /**
     * Index of the tab selected at startup: 0 is home, 1 is the QR code and 2 is the personal
     * page.
     */
    private int mPageCheck = 0;

    /**
     * Holds the result of bindService, so it is true only while a bind has succeeded and has not
     * yet been undone by unbindService.
     */
    private boolean serviceisbind = false;

    private List<String> mManifestList;   //权限申请

    // 签到返回token的解密密钥，同时存为userkey
    private String Save_key;


    /**
     * Built on the first call to showLowBalanceDiaLog and reused after that, so its listeners are
     * attached only once.
     */
    private LowBalanceDialog mLowBalanceDialog;

    /**
     * Set only inside onlyLogin and never cleared in this class, which makes the repeated-login
     * dialog appear at most once for each activity instance.
     */
    public CommonDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // The account sync runs only when a userid is stored; phone can still be null here, and
        // the callback ignores the result.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        String phone = App.mSharedPref.getSharePrefString("phone", null);
        if (!TextUtils.isEmpty(userid)){
            MPWeexSDK.getInstance().syncAccount(userid, phone, new MPWeexSDK.ResponseCallback() {
                @Override
                public void onResponse(boolean success, int code, Object content, Map<String, String> data) {

                }
            });
        }
    }

    @Override
    @OnClick({R.id.radio_parking, R.id.img_scan, R.id.radio_income})
    public void onClick(View view) {
        // The scan tab checks the stored userid first, while the other two tabs switch without any
        // login check.
        switch (view.getId()) {
            case R.id.radio_parking:
                setBtnSelect(0);//停车
                break;
            case R.id.img_scan:
                if (TextUtils.isEmpty(App.mSharedPref.getSharePrefString("userid", null))) {
                    ToastMgr.show("请登录");
                    CommonUtil.StartLoginActivity(this);
                } else {
                    setBtnSelect(1);//二维码
                    // The refresh event is posted after the QR tab's transaction is committed, for
                    // a subscriber that matches the "FragmentQRcode" target.
                    EventBus.getDefault().post(new EventBusBean("FragmentQRcode","refresh",""));
                }
                break;
            case R.id.radio_income:
                setBtnSelect(2);//个人
                break;
        }
    }

    /**
     * The last version-check reply, kept so that upDataApk can still read it after a detour
     * through the permission prompt or the settings screen.
     */
    private VersionUpdateResponseBean responseBean = null;

    @Override
    protected void initEventAndData() {
        // Registration here is paired with the unregister call in onDestroy, and it must happen
        // before the MQTT events from helloEventBus can arrive.
        EventBus.getDefault().register(this);
        mFragments = new ArrayList<>();
        FragmentHome home = new FragmentHome();
        mFragments.add(home);
        FragmentQRcode qrcode = new FragmentQRcode();
        mFragments.add(qrcode);
        FragmentPerson person = new FragmentPerson();
        mFragments.add(person);
        //初始化权限申请

        if (Build.VERSION.SDK_INT >= 23){
            permissionSearch();
        }
        setBtnSelect(mPageCheck);
    }

    /**
     * Request code for the combined permission prompt; onRequestPermissionsResult compares against
     * it and against the literal 10 used by the install-permission prompt.
     */
    private final int All_Permissions_STATE = 0;
    private final int REQUEST_READ_PHONE_STATE = 1;
    private final int WRITE_EXTERNAL_STORAGE_STATE = 2;
    private final int READ_EXTERNAL_STORAGE_STATE = 3;

    /**
     * Collects only the permissions not yet granted and asks for them in one prompt. If
     * phone-state access is already held, the version check starts right away; otherwise it waits
     * for onRequestPermissionsResult. The prompt order is phone state, then read storage, then
     * write storage, so the first result refers to whichever of these was still missing first.
     */
    private void permissionSearch() {
        mManifestList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mManifestList.add(Manifest.permission.READ_PHONE_STATE);
        } else {
            doVersionUpdate();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mManifestList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mManifestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (mManifestList.size() > 0) {
            String[] permission = new String[mManifestList.size()];
            for (int i = 0; i < mManifestList.size(); i++) {
                permission[i] = mManifestList.get(i);
            }
            ActivityCompat.requestPermissions(this, permission, All_Permissions_STATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // One-shot flag: it is cleared before the reload, so later resumes do nothing until the
        // flag is set to true again.
        if (com.lanvavik.citycomm.jilin.global.Constants.reloadhomehttp) {
            com.lanvavik.citycomm.jilin.global.Constants.reloadhomehttp = false;
            reloadHttp();
        }
    }

    /**
     * Reloads the home tab on show (homeFragment); the FragmentHome in mFragments is never added.
     */
    private void reloadHttp() {
        homeFragment.searchorderdetails();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked. For example, if phone state was already granted, the
        // first entry belongs to READ_EXTERNAL_STORAGE; a grant there finds no READ_PHONE_STATE in
        // the loop, and the version check already ran in permissionSearch. If the first entry was
        // denied, only the toast is shown.
        if (requestCode == All_Permissions_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        doVersionUpdate();
                    }
                }
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastMgr.show("手机权限被拒绝，请允许后进入");
            }
        } else if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                upDataApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 2);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The guard avoids calling unbindService on a connection that is not bound, which would
        // throw IllegalArgumentException.
        if (serviceisbind) {
            unbindService(sconnection);
            serviceisbind = false;
        }
    }

    /**
     * Runs on the main thread, so the banner can be changed directly. Each branch matches one
     * exact event string; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String value) {
        if (value.equals(Constants.dissconnectMqtt)) { //断开mqtt服务
            // Unbinding resets the flag, so a later connect event binds again through initMQTT.
            if (serviceisbind) {
                unbindService(sconnection);
                serviceisbind = false;
            }

        } else if (value.equals(Constants.connectMqtt)) { //初始化mqtt服务
            initMQTT();

        } else if(value .equals("MqttConnect")){
            if(MessageAbnormal != null){
                MessageAbnormal.setVisibility(View.GONE);
            }
        } else if(value .equals("MqttConnectFaild")){
            MessageAbnormal.setVisibility(View.VISIBLE);
            MessageAbnormal.setText("网路已断开");
        } else if(value .equals("MqttFaildAndConnect")){
            MessageAbnormal.setVisibility(View.VISIBLE);
            MessageAbnormal.setText("网路已断开");
        }
    }

    /**
     * 绑定mqtt服务
     */
    ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("mqtt", "mqtt service Connected");
            MQTTService.MyBinder myBinder = (MQTTService.MyBinder) service;
            mMQTTService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("mqtt", "mqtt service Disconnect");
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_old;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenterImpl();
    }

    @Override
    public void showError(String errorMsg, String data) {
        showToast(data);
    }

    @Override
    public void ShowToast(String data) {
        showToast(data);
    }


    /**
     * 授权请求成功
     */
    @Override
    public void sendAppAuthReqSuccess(BaseData data) {
        // Stores the authcode and randnum pair in App and then builds the QR-code request from the
        // same pair.
        AppAuthReqResponseBean responseBean = (AppAuthReqResponseBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, AppAuthReqResponseBean.class);
        App.setAuthcode(responseBean.getAuthcode());
        App.setRandnum(responseBean.getRandnum());
        String str_amt = responseBean.getLimitamt();
        // A null limitamt leaves the previous allowbalance unchanged. Otherwise the value is
        // divided by 100: for example, "5000" becomes 50.0. Text that is not a number throws
        // NumberFormatException.
        if (str_amt != null) {
            Constants.allowbalance = Double.parseDouble(str_amt) / 100;
        }
        sendAcccountQrcodeGenerate(false, responseBean.getRandnum(), responseBean.getAuthcode());
    }

    /**
     * 授权请求失败
     */
    @Override
    public void sendAppAuthReqFaild(String errorMsg, String data) {
        // errorMsg must not be null, because equals is called on it.
        if (errorMsg.equals(Constants.ONLYLOGIN)) { //重复登录
            onlyLogin();
        } else if (errorMsg.equals(Constants.CLOSEACCOUNT1) || errorMsg.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
        } else {
            // Any other failure is wrapped into a bean holding the code and description and handed
            // to mHandler as what 0. Uptime 0 is already past, so the message is handled without
            // delay.
            Message message = new Message();
            AppAuthReqResponseBean rsp = new AppAuthReqResponseBean();
            rsp.setResponsecode(errorMsg);
            rsp.setResponsedesc(data);
            message.what = 0;
            message.obj = rsp;
            mHandler.sendMessageAtTime(message, 0);
        }
    }

    @Override
    public void sendVersionUpdateSuccess(BaseData data) { //更新信息返回
        Log.e("更新数据", data.toString());
        // Update rule: the local versionCode is compared with curversion parsed as an int. For
        // example, local 12 against "13" leads to checkIsAndroidO, while "12" or "11" does
        // nothing. A curversion that is not numeric throws NumberFormatException.
        int versioncode = CommonUtil.getVersionCode(this);//版本
        responseBean = (VersionUpdateResponseBean) GsonParseUtil.getInstance().parseToBean(data.txninfo, VersionUpdateResponseBean.class);
        String Str_Lversioncode = responseBean.getCurversion();
        if (responseBean.getCurversion() != null) {
            if (versioncode < Integer.parseInt(Str_Lversioncode)) {
                checkIsAndroidO();
            }
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the return from the unknown-sources settings screen, so the install check
        // is simply run again.
        if (requestCode == 2) {
            checkIsAndroidO();
        }
    }

    /**
     * Below Android O the update dialog is shown directly, as no install permission is needed
     * there. On O and above, the download starts only if package installs
     * may be requested; otherwise the user is asked first.
     */
    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                upDataApk();
            } else {
                getQx();
            }
        } else {
            upDataApk();
        }
    }

    private void getQx() {
        // This local dialog hides the mDialog field, so it does not affect the once-only rule in
        // onlyLogin.
        final CommonDialog mDialog = new CommonDialog(this, R.style.dialog);
        mDialog.setIcon(R.mipmap.logo);
        mDialog.setContent("app版本更新需要设置允许按照未知来源程序的权限");
        mDialog.setContent2("是否前往赋予权限？");
        mDialog.setLeftBtnText("取消");
        mDialog.setRightBtnText("确定");
        mDialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onRightBtnClick(Dialog dialog) {
                mDialog.dismiss();
                // Asks for the permission with request code 10, whose result is handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10);
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                mDialog.dismiss();
                ToastMgr.show("未受理权限，无法使用");
                // Turning down the install permission finishes this activity.
                MainActivity.this.finish();
            }
        });
        mDialog.show();
    }

    private void upDataApk() {
        // With no stored version reply there is nothing to download.
        if (responseBean == null) {
            return;
        }
        String downurl = responseBean.getDownurl();
        // An updateflag of "1" builds the downloader with true and a major-update text. "0" first
        // sets Constants.haslaterVersion and builds it with false. Any other flag, including null,
        // shows no dialog.
        if ("1".equals(responseBean.getUpdateflag())) { //强更
            AppDownLoadUtil appDownLoadUtil = new AppDownLoadUtil(MainActivity.this, downurl, true);
            appDownLoadUtil.showUpdateNoticeDialog("版本更新", "有重大更新，请立即下载");
        } else if ("0".equals(responseBean.getUpdateflag())) {//选更
            Constants.haslaterVersion = true;
            AppDownLoadUtil appDownLoadUtil = new AppDownLoadUtil(MainActivity.this, downurl, false);
            appDownLoadUtil.showUpdateNoticeDialog("版本更新", "发现新版本");
        }
    }

    @Override
    public void sendVersionUpdateFaild(String errorMsg, String data) {
        if (errorMsg.equals(Constants.ONLYLOGIN)) { //重复登录
            onlyLogin();
        } else if (errorMsg.equals(Constants.CLOSEACCOUNT1) || errorMsg.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
        } else {
            // Tag 1 makes the retry dialog run the version check again on confirm and quit the app
            // on cancel.
            reloadAppAuthReq("版本检查失败", "请确认网络通畅并重新发起", 1);
        }
    }

    /**
     * isAutoRefresh and runnable drive refresh; refreshtime is not read by refresh, which uses its
     * own delay argument.
     */
    private boolean isAutoRefresh;  //授权码请求标记
    private Runnable runnable;
    private int refreshtime = 60 * 1000;//授权请求间隔时间

    /**
     * Only the first call with auto true schedules anything, because isAutoRefresh is never set
     * back to false in this class. Any earlier runnable is removed and the presenter's
     * subscription is cancelled first. The new runnable calls doAppAuthReq and posts itself again,
     * so the request repeats every adt_scan_delayedTime milliseconds, with the first run after one
     * full interval.
     */
    private void refresh(boolean auto, long adt_scan_delayedTime) {
        long intervalTime = adt_scan_delayedTime;
        if (auto && !isAutoRefresh) {
            isAutoRefresh = true;
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
                if (mPresenter.getSubscription() != null) {
                    mPresenter.getSubscription().unsubscribe();
                }
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    update();
                    mHandler.postDelayed(this, intervalTime);
                }

                void update() {
                    doAppAuthReq();
                }
            };
            mHandler.postDelayed(runnable, intervalTime);
        }
    }

    /**
     * Both a stored userid and a stored phone are required. If either is missing, a toast is shown
     * and the login screen opens instead of sending the request.
     */
    private void doAppAuthReq() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", Constants.TxnAuthReq);
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            String phone = App.mSharedPref.getSharePrefString("phone", null);
            if (phone != null) {
                map.put("mobileno", phone);
                map.put("accounttype", Constants.accounttype);
                map.put("imei", StringUtil.getImei());
                ((MainPresenterImpl) mPresenterInstance()).sendAppAuthReq(map);
            } else {
                ToastMgr.show(Constants.NoHttpLoginMsg);
                CommonUtil.StartLoginActivity(MainActivity.this);
            }
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(MainActivity.this);
        }
    }

    public void onlyLogin() {
        // Both buttons call App.exit. The left button also opens LoginActivity afterwards.
        if (mDialog == null) {
            mDialog = new CommonDialog(this, R.style.dialog);
            mDialog.setIcon(R.mipmap.jingao);
            mDialog.setContent(getResources().getString(R.string.jingao1));
            mDialog.setContent2(getResources().getString(R.string.jingao2));
            mDialog.setLeftBtnText("重新登录");
            mDialog.setRightBtnText("确定");
            mDialog.setListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onRightBtnClick(Dialog dialog) {
                    mDialog.dismiss();
                    App.exit();
                }

                @Override
                public void onLeftBtnClick(Dialog dialog) {
                    mDialog.dismiss();
                    App.exit();
                    Intent mIntent = new Intent();
                    mIntent.setClass(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivity(mIntent);
                }
            });
            mDialog.show();
        }
    }

    /**
     * Created during field initialization and so tied to the Looper of the thread that builds the
     * activity. It receives the what-0 message from sendAppAuthReqFaild.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://授权码接口
                    AppAuthReqResponseBean responseBean = (AppAuthReqResponseBean) msg.obj;
                    String responsedesc = responseBean.getResponsedesc();
                    // The code "0643" gets a fixed toast only. Every other code shows its
                    // description and then a retry dialog with tag 0, whose buttons only close it.
                    if (responseBean.getResponsecode().equals("0643")) {
                        showToast("用户已注销，无法授权");
                    } else {
                        ToastMgr.show(responsedesc);
                        //请检查网络通畅并重新发起页面
                        reloadAppAuthReq("授权请求失败", "是否重新获取扫码授权", 0);
                    }
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Builds the QR-code request fields: the stored userid, the account type, txntype "00", the
     * given authcode and randnum, the IMEI and the QR version. The flag argument is not read.
     */
    private void sendAcccountQrcodeGenerate(Boolean flag, String randnum, String authcode) {
        Map<String, String> map = new HashMap<>();
        map.put("txncode", "AccountQrcodeGenerate");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        map.put("userid", userid);
        map.put("accounttype", Constants.accounttype);
        map.put("txntype", "00");
        map.put("authcode", authcode);
        map.put("randnum", randnum);
        map.put("imei", StringUtil.getImei());
        map.put("qrcodeversion", Constants.qrcodeversion);

    }

    //签到成功
    @Override
    public void sendSigninSuccess(BaseData datamsg) {
        PersonCheckInResponseBean bean = (PersonCheckInResponseBean) GsonParseUtil.getInstance().parseToBean(datamsg.txninfo, PersonCheckInResponseBean.class);
        // The token is decrypted with DESede using Save_key, and the same key is stored as userkey
        // so that both values stay paired in shared preferences.
        String encryptStr = bean.getToken();
        String decryptStr = DesUtil.desDecrypt("DESede", Save_key, encryptStr);
        App.mSharedPref.putSharePrefString("token", decryptStr);      //token唯一标识
        App.mSharedPref.putSharePrefString("userkey", Save_key);
        String str_amt = bean.getLimitamt();
        // Same rule as in sendAppAuthReqSuccess: null keeps the old limit, and for example "2000"
        // becomes 20.0.
        if (str_amt != null) {
            Constants.allowbalance = Double.parseDouble(str_amt) / 100;
        }
    }

    //签到失败
    @Override
    public void sendSigninFaild(String errorMsg, String data) {
        if (errorMsg.equals(Constants.ONLYLOGIN)) { //重复登录
            onlyLogin();
        } else if (errorMsg.equals(Constants.CLOSEACCOUNT1) || errorMsg.equals(Constants.CLOSEACCOUNT2)) {
            App.exit();
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
        } else {
            // Tag 0 makes the retry dialog only dismiss itself; no sign-in is sent again from
            // here.
            reloadAppAuthReq("签到失败", "请确认网络通畅并重新发起", 0);
        }

    }

    private boolean isExit = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //返回键处理
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)//表示按返回键
        {
            exitApp();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The first back press only sets isExit. Because it is never reset, every press after that
     * opens the quit dialog.
     */
    private void exitApp() {
        if (!isExit) {
            isExit = true;
        } else {
            exitapp();
        }
    }

    /**
     * Reuses the same hintDialog instance as reloadAppAuthReq and sets its title, message, texts
     * and listeners again, so the latest caller's listeners decide what the buttons do.
     */
    private void exitapp() {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this, R.style.customDialog);
        }
        hintDialog.setTitle("是否退出app？");
        hintDialog.setMessage("");
        hintDialog.setConfirmText("确定");
        hintDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                onBackPressed();
                // onBackPressed runs before App's exitApp.
                App.getInstance().exitApp();
            }
        });
        hintDialog.setCancelText("取消");
        hintDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    private void doVersionUpdate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "VersionUpdate");
        map.put("imei", StringUtil.getImei());
        ((MainPresenterImpl) mPresenterInstance()).sendVersionUpdate(map);
    }

    private HintDialog hintDialog;

    //请检查网络通畅并重新发起页面

    private void reloadAppAuthReq(String title, String content, final int tag) {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this, R.style.customDialog);
        }
        hintDialog.setTitle(title);
        hintDialog.setMessage(content);
        hintDialog.setConfirmText("确定");
        hintDialog.setCancelable(false);
        hintDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                if (tag != 0) { //重新版本检测
                    doVersionUpdate();
                }
            }
        });
        hintDialog.setCancelText("取消");
        hintDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog.dismiss();
                if (tag != 0) { //退出
                    onBackPressed();
                    App.getInstance().exitApp();
                }
            }
        });
        hintDialog.show();
    }

    /**
     * Updates the three tab highlights, hides every fragment that exists, then adds the chosen
     * fragment on first use or shows it afterwards. The QR tab sets brightness 230 through
     * AppScreenUtil and the other tabs restore it. An index outside 0 to 2 leaves every fragment
     * hidden. commitAllowingStateLoss avoids an exception when the state has already been saved.
     */
    public void setBtnSelect(int i) {
        mRadioParking.setSelected(i == 0);
        img_scan.setSelected(i == 1);
        mRadioSummary.setSelected(i == 2);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new FragmentHome();
                    ft.add(R.id.main_framelayout, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                AppScreenUtil.returnLight(this);
                break;
            case 1:
                if (qRcodeFragment == null) {
                    qRcodeFragment = new FragmentQRcode();
                    ft.add(R.id.main_framelayout, qRcodeFragment);
                } else {
                    ft.show(qRcodeFragment);
                }
                AppScreenUtil.setLight(this, 230);
                break;
            case 2:
                if (personalFragment == null) {
                    personalFragment = new FragmentPerson();
                    Bundle b = new Bundle();
                    personalFragment.setArguments(b);
                    ft.add(R.id.main_framelayout, personalFragment);
                } else {
                    ft.show(personalFragment);
                }
                AppScreenUtil.returnLight(this);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Only fragments created so far are hidden; null ones are skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (qRcodeFragment != null) {
            ft.hide(qRcodeFragment);
        }
        if (personalFragment != null) {
            ft.hide(personalFragment);
        }

    }

    //显示余额不足提醒
    private void showLowBalanceDiaLog() {

        if (mLowBalanceDialog == null) {
            mLowBalanceDialog = new LowBalanceDialog(MainActivity.this, R.style.customDialog);
            mLowBalanceDialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLowBalanceDialog.dismiss();
                }
            });


            mLowBalanceDialog.setOnReChargeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLowBalanceDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, AccountPrepaidsActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already on screen.
        if (!mLowBalanceDialog.isShowing()) {
            mLowBalanceDialog.show();
        }

    }

    //初始化Mqtt
    private void initMQTT() {
        // serviceisbind takes the value returned by bindService, so a failed bind leaves it false
        // and the next connect event tries again. BIND_AUTO_CREATE creates the service if it is
        // not already running.
        if (!serviceisbind) {
            service = new Intent(this, MQTTService.class);
            serviceisbind = bindService(service, sconnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    @Override
    public void useNightMode(boolean isNight) {
    }
}
