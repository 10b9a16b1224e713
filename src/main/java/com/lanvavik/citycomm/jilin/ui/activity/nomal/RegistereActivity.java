/*
 * Registers a new account with a phone number, an SMS code and a password, then logs in with the
 * same credentials. getVerifyCode checks the number and asks the presenter for an SMS; on success,
 * VerifyCodeSuccess starts a SmsCodeCount on the get-code button. sendRegister validates the
 * password, the phone number and the agreement box, encrypts the password with the phone number
 * through PassWordUtilNEW and calls the presenter. RegisterSuccess parses the returned userid and
 * shows a dialog whose confirm and close buttons both call dologin. dologin validates again, sends
 * a login and keeps the encrypted password. LoginSuccess saves the profile, posts
 * Constants.connectMqtt on EventBus, sets the home reload flag and opens MainActivity.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.RegisterResponseBean;
import com.lanvavik.citycomm.jilin.bean.UserLoginResponseBean;
import com.lanvavik.citycomm.jilin.contract.RegistereContract;
import com.lanvavik.citycomm.jilin.dialog.RegisterSuccessDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.presenter.RegisterePresenterImpl;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.SmsCodeCount;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.newutils.PassWordUtilNEW;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class RegistereActivity extends BaseActivity<RegisterePresenterImpl> implements View.OnClickListener, RegistereContract.View, View.OnFocusChangeListener {

    @BindView(R.id.edit_register)
    EditText mPhoneNumber;
    @BindView(R.id.edit_code)
    EditText mVerificationCode;
    @BindView(R.id.get_code)
    Button mBtnGetCode;
    @BindView(R.id.next)
    Button mBtnNext;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.tv_return)
    TextView tv_return;
    @BindView(R.id.tv_register_agreement)
    TextView tv_register_agreement;
    @BindView(R.id.passagin_text)
    EditText  passagin_text;//密码再输入
    @BindView(R.id.pass_text)
    EditText pass_text;

    /**
     * Assigned by dologin after sendLogin is called, and read by LoginSuccess to save under
     * loginpassword.
     */
    private String encrypt_Passwd;
    private String userPasswd;
    /**
     * Set only after the first password passes the empty check; it stays unset otherwise.
     */
    private String userPasswdAgain;

    /**
     * A new instance is created on each successful SMS request. Only the latest is kept, and
     * onDestroy cancels it.
     */
    private SmsCodeCount sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new RegisterePresenterImpl();
    }

    @Override
    public void useNightMode(boolean isNight) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_registere;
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
    public void showError(String errorCode, String errorMsg) {
        // Only the message is shown; the error code is dropped.
        ToastMgr.show(errorMsg);
    }

    @Override
    public void ShowToast(String msg) {

    }

    @Override
    protected void initEventAndData() {

        //下划线
        tv_return.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // All four input fields share onFocusChange, which hides and restores their hints.
        mPhoneNumber.setOnFocusChangeListener(this);
        mVerificationCode.setOnFocusChangeListener(this);

        passagin_text.setOnFocusChangeListener(this);
        pass_text.setOnFocusChangeListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //获取验证码
            case R.id.get_code:
                getVerifyCode();
                break;

            //下一步
            case R.id.next:
                sendRegister();
                break;

            //返回登录
            case R.id.tv_return:
                // finish removes the registration screen, so Back from login does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();

                break;

            //用户协议
            case R.id.tv_register_agreement:

                Intent  intent=new Intent(this,WebViewActivity.class);
                // The title and url are passed together in one Bundle of extras.
                Bundle bundle=new Bundle();
                bundle.putString("title","用户协议");
                bundle.putString("url", Url.agreementUrl);
                intent.putExtras(bundle);
                startActivity(intent); //启动跳转
                break;

            default:
                break;

        }
    }

    /**
     * 注册用户信息
     */
    private void sendRegister() {

        //手机号
        String mobiletel = mPhoneNumber.getText().toString();
        //验证码
        String Rmessagecheck = mVerificationCode.getText().toString();
        //密码
        userPasswd = pass_text.getText().toString().trim();

        // trim() never returns null, so only the empty check matters. The checks run in this
        // order: password, phone, agreement box. The first failure shows a toast and returns
        // without sending anything.
        if (userPasswd == null || (userPasswd != null && userPasswd.equals(""))) {

            ToastMgr.show("请输入登录密码");
            return;

        } else {
            userPasswdAgain = passagin_text.getText().toString().trim();

            if (!userPasswd.equals(userPasswdAgain)) {
                ToastMgr.show("登录密码二次输入不一致");
                return;
            } else {

                // Stops at the first character StringUtil.isChinese accepts, and one such
                // character rejects the password; for example, "abc中12" stops at index 3.
                char[] datastr = userPasswd.toCharArray();

                int i = 0;
                boolean ischinese = false;

                while (i < datastr.length) {
                    boolean A = StringUtil.isChinese(datastr[i]);
                    if (A) {
                        ischinese = A;
                        break;

                    }
                    i += 1;

                }
                if (ischinese) {
                    ToastMgr.show("登录密码不能为中文");
                    return;
                }

            }

            // Length is counted after trimming, so " abc12 " becomes "abc12", which has 5
            // characters and is rejected.
            if (userPasswd.length() < 6 || userPasswdAgain.length() < 6) {
                Toast.makeText(this, "新密码长度最少为6位", Toast.LENGTH_LONG).show();
                return;
            }

            if (!userPasswd.equals(userPasswdAgain)) {
                ToastMgr.show("两次输入的密码不一致");
                return;
            }

        }

        // Here only the length 11 is checked, whereas getVerifyCode uses CommonUtil.isMobile. The
        // SMS code is sent as typed, even if empty.
        if (mobiletel == null || "".equals(mobiletel)) {
            ToastMgr.show(getString(R.string.phone_not_null));
            return;
        } else if (mobiletel.length() != 11) {
            ToastMgr.show(getString(R.string.isphone));
            return;
        }

        if (!cb_agreement.isChecked()) {
            ToastMgr.show("请点击同意用户协议");
            return;
        }

        // The request carries the transaction code, phone, SMS code, encrypted password, the
        // account type from Constants and card type "04".
        HashMap<String, String> map = new HashMap<>();

        map.put("txncode", "UserInfoReg");
        map.put("mobileno", mobiletel);
        map.put("messagecheck", Rmessagecheck);

        String mpasso = null;
        // The phone number is the second input to the encryption. If it throws, the trace is
        // printed and loginpasswd is put as null.
        try {
            mpasso = PassWordUtilNEW.getPasswordThreeDesOne(mobiletel, userPasswd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("loginpasswd", mpasso);
        map.put("accounttype", Constants.accounttype);
        map.put("cardtype", "04");


        mPresenterInstance().sendRegister(map);


    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        //手机号
        String mobiletel = mPhoneNumber.getText().toString();

        // toString never yields null, so only the empty and isMobile checks stop the request.
        if (mobiletel == null || "".equals(mobiletel)) {
            ToastMgr.show("手机号不能为空");
            return;
        } else if (!CommonUtil.isMobile(mobiletel)) {
            ToastMgr.show("请输入合法有效的手机号");
            return;
        }

        //准备参数
        HashMap<String, String> map = new HashMap<>();
        map.put("txncode", "GetSmsMessage");
        map.put("mobileno", mobiletel);
        // smstype carries the same transaction code that sendRegister later sends as txncode.
        map.put("smstype", "UserInfoReg");

        mPresenterInstance().sendVerifyCode(map);


    }

    //验证码获取成功
    @Override
    public void VerifyCodeSuccess() {

        // Built with 60000, 1000 and the get-code button. Each success replaces the previous
        // instance.
        sms = new SmsCodeCount(this, 60000, 1000, mBtnGetCode);
        sms.start();
        String phone = mPhoneNumber.getText().toString();
        // Masks the middle digits: 12345678901 shows as 123****8901. The length guard keeps
        // substring(7, 11) in range, and for longer input only the first 11 characters contribute.
        if (phone.length() >= 11) {
            ToastMgr.show("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7, 11));
        } else {
            ToastMgr.show("验证码已发送");
        }

    }

    //验证码获取失败
    @Override
    public void VerifyCodeFaild(String errorCode, String errorMsg) {
        ToastMgr.show(errorMsg);
    }

    //用户注册成功
    @Override
    public void RegisterSuccess(BaseData result) {
        // txninfo is a JSON string parsed with Gson into RegisterResponseBean, and its userid is
        // what the dialog displays.
        String txninfo = result.txninfo;
        RegisterResponseBean responseBean = GsonParseUtil.getInstance().parseToBean(txninfo, RegisterResponseBean.class);
        String userid = responseBean.getUserid();
        showRegisterSuccessDialog(userid);

    }

    //用户注册失败
    @Override
    public void RegisterFaild(String errorCode, String errorMsg) {
        ToastMgr.show(errorMsg);

    }

    //登录
    private void dologin() {
        // The fields are read again rather than reusing sendRegister's values. This password is
        // not trimmed, whereas sendRegister trims it.
        String mobiletel = mPhoneNumber.getText().toString();
        String password = pass_text.getText().toString();

        if (mobiletel == null || "".equals(mobiletel)) {
            ToastMgr.show("用户名或手机号必须输入");
            return;
        } else {

            if (!CommonUtil.isMobile(mobiletel)) {
                ToastMgr.show("请输入正确的手机号");
                return;
            }

        }
        if (password == null || "".equals(password)) {
            ToastMgr.show("密码必须输入");
            return;
        } else {

            if (password.length() < 6) {
                ToastMgr.show("输入的密码长度不符合");
                return;
            }

        }
        HashMap<String, String> map = new HashMap<>();

        map.put("txncode", "UserLogin");
        map.put("loginname", mobiletel);

        String mpassword = null;
        try {
            mpassword = PassWordUtilNEW.getPasswordThreeDesOne(mobiletel, password);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("loginpasswd", mpassword);
        // The phone number is the login name, and logintype "2" is sent with it.
        map.put("logintype", "2");

        mPresenterInstance().sendLogin(map);

        this.encrypt_Passwd = mpassword;

    }


    //登录成功
    @Override
    public void LoginSuccess(UserLoginResponseBean responseBean) {

        //保存用户信息
        ToastMgr.show("注册成功");
        // loginTime is stored as epoch milliseconds converted to a string.
        App.mSharedPref.putSharePrefString("loginTime", System.currentTimeMillis() + "");
        App.mSharedPref.putSharePrefString("userid", responseBean.getUserid());
        App.mSharedPref.putSharePrefString("ifpass", responseBean.getIfpass());
        App.mSharedPref.putSharePrefString("phone", responseBean.getMobileno());
        App.mSharedPref.putSharePrefString("username", responseBean.getUsername());
        App.mSharedPref.putSharePrefString("nickname", responseBean.getNickname());
        App.mSharedPref.putSharePrefString("idno", responseBean.getIdno());
        App.mSharedPref.putSharePrefString("loginpassword", encrypt_Passwd);
        App.mSharedPref.putSharePrefString("picurl", responseBean.getPicurl());
        // islogin and userAuthToken go through PreferencesUtil; the other values go through
        // App.mSharedPref.
        PreferencesUtil.put(this, "islogin", true);
        PreferencesUtil.put(this, "userAuthToken", responseBean.getUserAuthToken());


        // 绑卡状态 1是已经绑卡    其他值都是未绑卡
        if ("1".equals(responseBean.getIfbingcert())) {
            App.mSharedPref.putSharePrefBoolean("ifbingcert", true);

        } else {
            App.mSharedPref.putSharePrefBoolean("ifbingcert", false);

        }

        // Notifies EventBus subscribers of the connectMqtt event now that a user is logged in.
        EventBus.getDefault().post(Constants.connectMqtt);

        // A static flag, set before MainActivity starts.
        Constants.reloadhomehttp = true;

        startActivity(new Intent(this, MainActivity.class));

        finish();

    }

    //登录失败
    @Override
    public void LoginFaild(String errorCode, String errorMsg) {
        // Registration has already succeeded at this point, so the message reports both outcomes,
        // and the user stays on this screen.
        ToastMgr.show("注册成功,登陆失败");

    }


    /**
     * 注册成功弹出框
     *
     * @param userid
     */
    private void showRegisterSuccessDialog(String userid) {
        // Confirm and close both dismiss the dialog and call dologin, so a login is attempted
        // either way.
        RegisterSuccessDialog dialog = new RegisterSuccessDialog(this, R.style.customDialog);
        dialog.setCardNo(userid);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dologin();

            }
        });
        dialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                dologin();
            }
        });
        dialog.show();
    }


    //输入框获取焦点的时候隐藏hint
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the four listed fields set the flag; any other view skips the hint swap.
        Boolean isFocusView = false;
        EditText et = (EditText) v;
        switch (v.getId()) {
            case R.id.edit_register:
                isFocusView = true;
                break;
            case R.id.edit_code:
                isFocusView = true;
                break;


            case R.id.pass_text:
                isFocusView = true;
                break;

            case R.id.passagin_text:
                isFocusView = true;
                break;

        }
        if (isFocusView) {
            if (hasFocus) {//获取焦点的时候hint消失
                // Gaining focus moves the hint into the view's tag and losing focus puts it back,
                // so the tag must be written on gain before a loss reads it.
                et.setTag(et.getHint().toString());//存储hint内容
                et.setHint("");
            } else {//失去焦点hint显示
                et.setHint(v.getTag().toString());//取出hint该控件显示
            }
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
        // sms stays null if no code was ever sent successfully.
        if (sms != null) {
            sms.cancel();
        }
        super.onDestroy();
    }

}
