package com.lanvavik.citycomm.jilin.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.BaseFragment;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.dialog.OnBindViewListener;
import com.lanvavik.citycomm.jilin.dialog.OnViewClickListener;
import com.lanvavik.citycomm.jilin.dialog.ViewHolder;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;
import com.lanvavik.citycomm.jilin.ui.activity.account.UpdataActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.HelpActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.AboutUsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.RealNameBindingActivity;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.SettingsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.test.ChangHttpAddressActivity;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DataUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so that handleIntent in initEventAndData can pass the host
 * activity's intent to this object; both handler callbacks are empty.
 */
public class FragmentPerson extends BaseFragment implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * 微信调用
     */
    private IWXAPI api;
    /**
     * Phone number accepted by the refund dialog, kept until the WeChat code event arrives so
     * AccountReturn can send it; it stays null until a dialog confirm passes validation.
     */
    private String mMoblie;
    /**
     * SMS code from the same dialog confirmation, always set together with mMoblie.
     */
    private String mCode;
    /**
     * Cached login state, refreshed in initEventAndData, setUserVisibleHint and onResume;
     * isloginButton and the recharge, record and refund cases of onClick read it.
     */
    private boolean islogin;
    /**
     * Receiver registered on the host activity in initEventAndData; onDestroy unregisters it and
     * then nulls it, so that release happens at most once.
     */
    private BroadcastReceiver mWxRefreshReceiver;

    /**
     * Empty; nothing in this class reacts to incoming WeChat requests.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Empty; in this class the WeChat authorization code is consumed only through helloEventBus.
     */
    @Override
    public void onResp(BaseResp baseResp) {


    }

    //渲染RoundImageView控件
    @BindView(R.id.img_person)
    RoundImageView img_person;
    //渲染TextView控件
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    //渲染CommonTitleBar控件
    @BindView(R.id.title_common)
    CommonTitleBar title_common;
    //渲染TextView控件
    @BindView(R.id.tv_phoneno)
    TextView tv_phoneno;
    //渲染TextView控件
    @BindView(R.id.tv_cardno)
    TextView tv_cardno;
    //渲染TextView控件
    @BindView(R.id.recharge)
    TextView recharge;
    //渲染TextView控件
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    //渲染TextView控件
    @BindView(R.id.tv_balancetext)
    TextView tv_balancetext;
    //渲染Button控件
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * The onClick case for this id opens the address-change screen only when no user id is stored.
     */
    @BindView(R.id.ll_changurl)
    LinearLayout ll_changurl;

    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Builds the refund dialog at 80% of the screen width (a 1080-pixel-wide screen gives 864)
     * with the background dimmed by half; only getQRCode opens it. bindView does nothing, so the
     * fields start empty each time.
     */
    private void returnDialog() {
        double screenWidth = StringUtil.getScreenWidth(getActivity());
        new BaseDialog.Builder(getFragmentManager())
                .setHasTitle(false)
                .setGravity(Gravity.CENTER)
                .setResId(R.layout.dialog_refund)
                .setDialogWidth((int) (screenWidth * 0.8))
                .setDimAmount(0.5f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(ViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.tv_determine, R.id.tv_close, R.id.iv_close,R.id.tv_getcode)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(ViewHolder viewHolder, View v, BaseDialog dialog) {
                        // The views are looked up on every click; usermobile is the phone stored
                        // in shared preferences under "phone", or empty if none is stored, and
                        // both the confirm and send-code paths require the typed number to equal
                        // it.
                        EditText et_mobile = (EditText) viewHolder.getView(R.id.et_mobile);
                        EditText et_code = (EditText) viewHolder.getView(R.id.et_code);
                        TextView tv_getcode = (TextView) viewHolder.getView(R.id.tv_getcode);
                        String usermobile = App.mSharedPref.getSharePrefString("phone", "");
                        switch (v.getId()) {
                            //确定
                            case R.id.tv_determine:
                                // Checks run in this order: empty, length 11, code length 6,
                                // leading digit 1, match with the stored phone. The first check
                                // that fails shows its toast and returns with the dialog still
                                // open. For example, "12345678901" with code "123456" passes if it
                                // equals the stored phone, while a 10-digit number stops at the
                                // length check.
                                String mobile = et_mobile.getText().toString().trim();
                                String code = et_code.getText().toString().trim();
                                if(StringUtil.isEmpty(mobile)){
                                    ToastMgr.show("请输入手机号码");
                                    return;
                                }else if(mobile.length()!=11){
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }
                                else if(code.length()!=6){
                                    ToastMgr.show("请输入正确的短信验证码");
                                    return;
                                }
                                // str is only the first character, so endsWith("1") amounts to
                                // requiring the number to start with 1.
                                String str = mobile.substring(0, 1);
                                if(!str.endsWith("1")){
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }
                                if (!mobile.equals(usermobile)){
                                    ToastMgr.show("与当前账号手机号码不一致");
                                    return;
                                }
                                // The dialog closes here, and its inputs survive only in mMoblie
                                // and mCode, which helloEventBus later passes to AccountReturn.
                                dialog.dismiss();

                                mMoblie = mobile;
                                mCode = code;
                                // Asks WeChat for authorization with the userinfo scope; api is
                                // created in initEventAndData, which must already have run. No
                                // refund request is sent from this click: it waits for the wxcode
                                // event.
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "mamatong";
                                api.sendReq(req);

                                break;
                            // Both close controls only dismiss; nothing is stored.
                            case R.id.tv_close:
                                dialog.dismiss();
                                break;
                            //关闭
                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            //获取验证码
                            case R.id.tv_getcode:
                                // The send-code path checks emptiness, length and the stored-phone
                                // match but not the leading 1.
                                String phone = et_mobile.getText().toString().trim();
                                if(StringUtil.isEmpty(phone)){
                                    ToastMgr.show("请输入手机号码");
                                    return;
                                }else if(phone.length()!=11){
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }else if (!phone.equals(usermobile)){
                                    ToastMgr.show("与当前账号手机号码不一致");
                                    return;
                                }
                                // The text view is passed along so the countdown can disable and
                                // relabel it once the server accepts the request.
                                getCode(phone,tv_getcode);

                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Requests an SMS code with optype "0" and smstype "AccountReturn" and shows a wait dialog
     * meanwhile. A "000000" response starts the two-minute resend countdown; any other code shows
     * the server's responsedesc with the code in brackets.
     */
    private void getCode(String phone, TextView tv_getcode) {
        if (StringUtil.isEmpty(phone)) {
            ToastMgr.show("请输入手机号码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "GetSmsMessage");
        map.put("userid", App.mSharedPref.getSharePrefString("userid", null));
        // The device id is added to the request only when READ_PHONE_STATE has been granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String imei = "" + tm.getDeviceId();
                map.put("imei", imei);
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        map.put("optype", "0");
        map.put("mobileno", phone);
        map.put("smstype", "AccountReturn");
        showDialog("请稍后");
        // Both callbacks hide the wait dialog shown just above, whether the call succeeds or
        // fails.
        Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
            @Override
            public void success(int type, final String object) {
                hideDialog();
                LogUtils.e("GetSmsMessage接口返回", object);
                try {
                    // The reply nests a second JSON string under "txninfo", which is parsed again
                    // to reach responsecode; any parse failure lands in the catch and shows a
                    // generic data-error toast.
                    JSONObject resultObj = StringUtil.toJsonObject(object);
                    JSONObject txnJson = StringUtil.toJsonObject(resultObj.optString("txninfo"));
                    String respcode = txnJson.optString("responsecode");
                    //接口返回正常
                    if ("000000".equals(respcode)) {
                        countDownTime(tv_getcode);
                    } else {
                        ToastMgr.show(txnJson.optString("responsedesc") + "（" + respcode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }

            }

            @Override
            public void error(int type, Exception e) {
                LogUtils.e("GetSmsMessage接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });


    }

    /**
     * Starts a two-minute resend lock on the send-code control; it is called only after the server
     * accepts a GetSmsMessage request.
     */
    private void countDownTime(final TextView tv_getcode) {

        CountDownTimer timer = new CountDownTimer(120000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division of the remaining milliseconds: with 119600 ms left, the label
                // reads "119秒后重发".
                tv_getcode.setText(millisUntilFinished / 1000 + "秒后重发");

            }

            @Override
            public void onFinish() {
                // Re-enables the control and restores its label, so another code can be requested.
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                this.cancel();
            }
        };
        timer.start();
        // Disabled right after start, so taps during the countdown do not reach the click listener
        // and cannot send more code requests.
        tv_getcode.setEnabled(false);
    }

    /**
     * Fetches the balance with AccountQuery, using the stored userid as both userid and accountno;
     * onResume calls it every time. Failures are only logged, and the header keeps whatever
     * isloginButton drew.
     */
    private void queryMoney() {
        HashMap<String, Object> map = new HashMap<>();
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        map.put("userid", userId);
        map.put("usertype", Constants.usertype);
        map.put("accounttype", Constants.accounttype);
        map.put("accountno", userId);
        map.put("txncode", "AccountQuery");
        Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
            @Override
            public void success(int type, final String object) {
                hideDialog();
                LogUtils.e("查询卡余额返回", object);
                try {
                    JSONObject resultObj = StringUtil.toJsonObject(object);
                    JSONObject txnJson = StringUtil.toJsonObject(resultObj.optString("txninfo"));
                    String respcode = txnJson.optString("responsecode");
                    //接口返回正常
                    if ("000000".equals(respcode)) {
                        String balance = txnJson.optString("accountbal");
                        if (!TextUtils.isEmpty(balance)) {
                            // accountbal is divided by 100, so "1234" becomes 12.34 and the header
                            // shows "12.34元".
                            Double money = Double.parseDouble(balance) / 100;
                            // isloginButton, the refund balance check in onClick and the txnamt in
                            // AccountReturn read this cached value later.
                            PreferencesUtil.put(getActivity(), "accountbalance", money);
                            tv_balance.setText(money + "元");
                        }
                    }
                } catch (Exception e) {
                    // Parse and number errors are only printed, with no toast, so a failed refresh
                    // goes unnoticed by the user.
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int type, Exception e) {
                LogUtils.e("查询卡余额返回失败", e.getMessage());
                hideDialog();
            }
        });
    }

    /**
     * Sends the refund request with optype "1", the verified phone and SMS code, the cached
     * balance as txnamt, and the WeChat code when it is present; only helloEventBus calls it.
     */
    private void AccountReturn(String phone, String code, String wxcode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "AccountReturn");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        map.put("userid", userid);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String imei = "" + tm.getDeviceId();
                map.put("imei", imei);
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        map.put("optype", "1");
        map.put("usertype", "00");
        map.put("accountno", userid);
        map.put("accounttype", "0020");
        map.put("mobileno", phone);
        map.put("messagecheck", code);
        // The amount is the cached balance passed through yuan2Fen, with "0.00" as the default
        // when nothing is cached, so the request covers the whole balance last stored by
        // queryMoney.
        String amount = StringUtil.yuan2Fen((String) PreferencesUtil.get(getActivity(), "accountbalance", "0.00"));
        map.put("txnamt", amount);
        map.put("paychnlid", "00");
        // wxCode is left out of the request, rather than sent empty, when the event carried no
        // code.
        if (!StringUtil.isEmpty(wxcode)) {
            map.put("wxCode", wxcode);
        }
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
            @Override
            public void success(int type, final String object) {
                hideDialog();
                LogUtils.e("退款接口返回", object);
                try {
                    JSONObject resultObj = StringUtil.toJsonObject(object);
                    JSONObject txnJson = StringUtil.toJsonObject(resultObj.optString("txninfo"));
                    String respcode = txnJson.optString("responsecode");
                    //接口返回正常
                    if ("000000".equals(respcode)) {
                        // A success code means only that the refund was submitted; the toast tells
                        // the user it awaits review.
                        ToastMgr.show("退款发起成功，等待审核");
                    } else {
                        ToastMgr.show(txnJson.optString("responsedesc") + "（" + respcode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }

            }

            @Override
            public void error(int type, Exception e) {
                LogUtils.e("退款接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });
    }

    //Login状态
    private void isloginButton() {
        // When logged in, hides the login button and shows the nickname, masked phone, card number
        // and cached balance. When logged out, shows the login button and nickname, hides the
        // phone and card number, and shows "- - 元" as the balance.
        if (islogin) {
            tv_nickname.setVisibility(View.VISIBLE);
            tv_phoneno.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.GONE);
            tv_balancetext.setVisibility(View.VISIBLE);
            tv_balance.setVisibility(View.VISIBLE);
            tv_cardno.setVisibility(View.VISIBLE);
            // Reads the balance cached by queryMoney, falling back to "0.00" before any successful
            // query; the same font is applied in both branches.
            String amount = (String) PreferencesUtil.get(getActivity(), "accountbalance", "0.00");
            //使用 Typeface
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.youth);
            tv_balance.setTypeface(typeface);
            Log.e("测试登录状态", "money=" + amount);
            tv_balance.setText(amount + "元");
            String phone = App.mSharedPref.getSharePrefString("phone");
            if (!TextUtils.isEmpty(phone)) {
                // Masked through DataUtils.hideMobilePhone4; if no phone is stored, the view keeps
                // its previous text.
                tv_phoneno.setText(DataUtils.hideMobilePhone4(phone));
            }
            String nickname = App.mSharedPref.getSharePrefString("nickname", null);
            if (!TextUtils.isEmpty(nickname)) {
                // A placeholder nickname is used when none is stored.
                tv_nickname.setText("Hi~" + nickname);
            } else {
                tv_nickname.setText("Hi~昵称");
            }
            String userId = App.mSharedPref.getSharePrefString("userid");
            if (!TextUtils.isEmpty(userId)) {
                // The card number shown is the stored userid, the same value queryMoney sends as
                // accountno.
                tv_cardno.setText("卡号：" + userId);
            }
        } else {
            tv_nickname.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
            tv_phoneno.setVisibility(View.GONE);
            tv_balancetext.setVisibility(View.VISIBLE);
            tv_balance.setVisibility(View.VISIBLE);
            //使用 Typeface
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.youth);
            tv_balance.setTypeface(typeface);
            tv_balance.setText("- - 元");
            tv_cardno.setVisibility(View.GONE);
        }
    }

    /**
     * Factory that stores the given text in the arguments under "text".
     */
    public static FragmentPerson newInstance(String text) {
        FragmentPerson fragmentPerson = new FragmentPerson();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragmentPerson.setArguments(bundle);
        return fragmentPerson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields here; before this point they are null, which is
        // why setUserVisibleHint checks getView().
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onUserInVisibility() {
        // Only delegates to the base class; it adds nothing here.
        super.onUserInVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, when the bound views don't exist yet;
        // the getView() check skips the redraw in that case.
        if (isVisibleToUser && getView() != null) {
            islogin = CommonUtil.isLogin(getActivity(),false);
            isloginButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes login from the stored user id, redraws the header from cached values, then
        // starts a fresh balance query whose reply overwrites the balance text when it arrives.
        islogin = CommonUtil.hasUserId();
        isloginButton();
        queryMoney();
    }

    @Override
    protected void initEventAndData() {
        title_common.setActName("我的");
        title_common.setLeftNoDrawable("");
        // The settings icon opens SettingsActivity only when a user id is stored; otherwise the
        // same Intent is retargeted to LoginActivity after a toast.
        title_common.setRightImg(R.mipmap.icon_mine_instal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingsActivity.class);
                boolean isLogin = CommonUtil.hasUserId();
                if (isLogin) {
                    startActivity(intent);
                } else {
                    ToastMgr.show(Constants.NoLoginMsg);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Initial header draw from cached values; onResume repeats it and adds a balance query.
        islogin = CommonUtil.isLogin(getActivity(),false);
        isloginButton();
        // Registered here and unregistered in onDestroy; helloEventBus receives events only
        // between those two calls.
        EventBus.getDefault().register(this);

        // api has to exist before the dialog's confirm sends SendAuth; handleIntent passes the
        // host activity's intent to this object's onReq and onResp.
        api = WXAPIFactory.createWXAPI(getActivity(), Constants.WxAppId, false);
        api.handleIntent(getActivity().getIntent(), this);

        // On WeChat's refresh broadcast, the app id is registered again on the same api instance.
        mWxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(Constants.WxAppId);
            }
        };
        getActivity().registerReceiver(mWxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    /**
     * Runs on the main thread. It acts only on events named "FragmentPerson" with type "wxcode",
     * treating data as the WeChat code and pairing it with mMoblie and mCode from the last
     * confirmed dialog; other events are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventBusBean eventBusBean) {
        LogUtils.e("收到参数", "" + eventBusBean.data);
        if (eventBusBean.name.equals("FragmentPerson") && eventBusBean.type.equals("wxcode")) {
            AccountReturn(mMoblie, mCode, eventBusBean.data);
        }
    }

    /**
     * Empty: no presenter is created for this fragment.
     */
    @Override
    protected void createPresenter() {
    }

    /**
     * Empty: night mode changes don't affect this fragment.
     */
    @Override
    public void useNightMode(boolean isNight) {
    }

    /**
     * Empty: error reports passed to this method show nothing.
     */
    @Override
    public void showError(String msg, String code) {
    }

    @Override
    public void onDestroy() {
        // Releases what initEventAndData registered; the receiver is unregistered only if it is
        // still set and the fragment still has an activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWxRefreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mWxRefreshReceiver);
            mWxRefreshReceiver = null;
        }
    }

    //查询账户是否已在退款中
    private void getQRCode() {
        // Used only as a gate before the refund dialog. Response code "000707" shows the
        // already-in-refund toast and stops, and any other code opens returnDialog. With no stored
        // userid, no request is sent and nothing is shown.
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "AccountQrcodeGenerate");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid != null) {
            map.put("userid", userid);
            map.put("accounttype", Constants.accounttype);
            map.put("txntype", "00");
            // authcode and randnum are added only when App holds them, while imei from
            // StringUtil.getImei is always sent.
            if (App.getAuthcode() != null) {
                map.put("authcode", App.getAuthcode());
            }
            if (App.getRandnum() != null) {
                map.put("randnum", App.getRandnum());
            }
            map.put("imei", StringUtil.getImei());
            map.put("qrcodeversion", Constants.qrcodeversion);
            showDialog("请稍后");
            Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
                @Override
                public void success(int type, String object) {
                    LogUtils.e("测试二维码返回", object);
                    hideDialog();
                    JSONObject resultObj = StringUtil.toJsonObject(object);
                    JSONObject txnJson = StringUtil.toJsonObject(resultObj.optString("txninfo"));
                    String responseCode = txnJson.optString("responsecode");
                    if (responseCode.equals("000707")) {
                        ToastMgr.show("当前账户已在退款中，请勿再次退款");
                    } else {
                        returnDialog();
                    }
                }

                @Override
                public void error(int type, Exception e) {
                    hideDialog();
                    ToastMgr.show("网络请求失败");
                }
            });

        }
    }

    //预充值费率查询
    private void FeeRateQuery() {
        // Runs FeeRateQuery with busstype "02" and uses only the response code: "000000" opens
        // AccountPrepaidsActivity, and any other code shows the server's description. Without a
        // stored userid, it only shows NoHttpLoginMsg.
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "FeeRateQuery");
        String userId = App.mSharedPref.getSharePrefString("userid", null);
        if (userId != null) {
            map.put("userid", userId);
            map.put("busstype", "02");
            showDialog("请稍后");
            Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
                @Override
                public void success(int type, final String object) {
                    hideDialog();
                    LogUtils.e("FeeRateQuery返回==", object);
                    try {
                        JSONObject resultObj = StringUtil.toJsonObject(object);
                        JSONObject txnJson = StringUtil.toJsonObject(resultObj.optString("txninfo"));
                        String respcode = txnJson.optString("responsecode");
                        //接口返回正常
                        if ("000000".equals(respcode)) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), AccountPrepaidsActivity.class);
                            startActivity(intent);
                        } else {
                            ToastMgr.show(txnJson.optString("responsedesc") + "（" + respcode + "）");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMgr.show("数据异常，请稍后再试");
                    }
                }

                @Override
                public void error(int type, Exception e) {
                    hideDialog();
                    ToastMgr.show("网络请求异常，请稍后再试");
                }
            });
        } else {
            ToastMgr.show(Constants.NoHttpLoginMsg);
        }

    }

    /**
     * OnClick
     */
    @Override
    public void onClick(View view) {
        // One Intent is reused across cases, and the login-gated cases retarget it to
        // LoginActivity when the user is not logged in. The recharge, record and refund cases use
        // the cached islogin, while the realname and changurl cases read hasUserId at click time.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge:
                //判断是否登录
                if (islogin) {
                    FeeRateQuery();
                } else {
                    ToastMgr.show(Constants.NoLoginMsg);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lin_record:
                intent.setClass(getActivity(), TransactionRecordActivity.class);
                // "ischeck" is passed as "0" to the transaction record screen.
                intent.putExtra("ischeck", "0");
                if (islogin) {
                    startActivity(intent);
                } else {
                    ToastMgr.show(Constants.NoLoginMsg);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lin_callcenter:
                intent.setClass(getActivity(), HelpActivity.class);
                // The help page opens with a fixed title and a page under Url.jltUrl, both passed
                // as extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "帮助中心");
                bundle.putString("url", Url.jltUrl + "cjwt.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_return:
                //退款需要先判断余额是否大于0
                //判断是否登录
                if (islogin) {
                    // The cached balance goes through yuan2Fen and Integer.parseInt, and only a
                    // positive amount proceeds to getQRCode; when nothing is cached, the default
                    // "0.00" is what gets converted.
                    String amount = StringUtil.yuan2Fen((String) PreferencesUtil.get(getActivity(), "accountbalance", "0.00"));
                    int mount = Integer.parseInt(amount);
                    if (mount > 0) {
                        getQRCode();
                    } else {
                        ToastMgr.show("您的余额不足，不能申请退款");
                    }
                } else {
                    ToastMgr.show(Constants.NoLoginMsg);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_updata:
                intent.setClass(getActivity(), UpdataActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_aboutus:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_changurl:
                //需要验证是否登录
                intent.setClass(getActivity(), ChangHttpAddressActivity.class);
                // Opens the address screen only when no user id is stored; a logged-in user gets a
                // toast asking to log out first.
                boolean isLogin = CommonUtil.hasUserId();
                    if (isLogin) {
                        ToastMgr.show("请退出登录再修改端口");
                    } else {
                        startActivity(intent);
                    }
                break;
            case R.id.ll_realname:
                // Real-name binding opens only when a user id is stored at click time; otherwise
                // the user is sent to login.
                intent.setClass(getActivity(), RealNameBindingActivity.class);
                boolean login = CommonUtil.hasUserId();
                if (login) {
                    startActivity(intent);
                } else {
                    ToastMgr.show(Constants.NoLoginMsg);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
