/*
 * Logs a user in with a phone number and password and stores the returned profile in shared
 * preferences. doLogin validates the input, encrypts the password with the phone number, and sends
 * a UserLogin request through the presenter. The first attempt uses PassWordUtilNEW, and if the
 * server answers code 010004 the passwordverification flag allows one retry with PassWordUtil. On
 * success the profile, the last encrypted password and the login flags are saved, an MQTT connect
 * event is posted, the account is synced to MPWeexSDK, and the screen closes. A sign-in response
 * is also handled: it stores a decrypted token and returns result code 132.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.bean.BaseData;
import com.lanvavik.citycomm.jilin.bean.PersonCheckInResponseBean;
import com.lanvavik.citycomm.jilin.bean.UserLoginResponseBean;
import com.lanvavik.citycomm.jilin.contract.LoginContract;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.presenter.LoginPresenterImpl;
import com.lanvavik.citycomm.jilin.tools.SharedPrefOperation;
import com.lanvavik.citycomm.jilin.ui.wedget.EditTextWithClear;
import com.lanvavik.citycomm.jilin.utils.GsonParseUtil;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.newutils.PassWordUtilNEW;
import com.belvabex.zq.MPWeexSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import lanvavik.tools.algorithmic.DesUtil;
import lanvavik.tools.util.PassWordUtil;

public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements View.OnClickListener, LoginContract.View {
    EditTextWithClear mUserNumber;
    EditText mPassword;
    Button mBtnLogin;

    ImageView mReturn;
    TextView mTextPassword;
    /**
     * Encrypted password from the latest doLogin request, saved as "loginpassword" in
     * sendloginSuccess.
     */
    private String encrypt_Passwd;
    /**
     * Key used to decrypt the sign-in token, and stored as "userkey" beside it.
     */
    private String Save_key;
    TextView new_register;
    ImageView image_lin2;

    /***新老密码  登陆标识***/
    private boolean passwordverification = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAlpha(int) takes 0 to 255, so 200 leaves the image about 78% opaque.
        image_lin2.setAlpha(200);
    }
    @Override
    protected void initEventAndData() {
        // Prefills the input with the phone number saved by the last successful login, if there is
        // one.
        if (!TextUtils.isEmpty(App.mSharedPref.getSharePrefString("phone"))) {
            mUserNumber.setText(App.mSharedPref.getSharePrefString("phone"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_old;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new LoginPresenterImpl();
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
    public void useNightMode(boolean isNight) {

    }

    @Override
    public void showError(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void sendloginSuccess(BaseData mBaseData) {
        //新的登录数据赋值
        new SharedPrefOperation().deleteUserData();
        // The txninfo JSON is parsed into the login bean after the previous user's stored data has
        // been cleared above.
        UserLoginResponseBean mLoginData = (UserLoginResponseBean) GsonParseUtil.getInstance()
                .parseToBean(mBaseData.txninfo, UserLoginResponseBean.class);
        ToastMgr.show("已成功登陆");


        // loginTime is stored as epoch milliseconds in string form.
        App.mSharedPref.putSharePrefString("loginTime", System.currentTimeMillis()+"");
        App.mSharedPref.putSharePrefString("userid", mLoginData.getUserid());
        App.mSharedPref.putSharePrefString("ifpass", mLoginData.getIfpass());
        App.mSharedPref.putSharePrefString("phone", mLoginData.getMobileno());
        App.mSharedPref.putSharePrefString("username", mLoginData.getUsername());
        App.mSharedPref.putSharePrefString("nickname", mLoginData.getNickname());
        App.mSharedPref.putSharePrefString("idno", mLoginData.getIdno());
        // Saves the encrypted password that doLogin last stored in the field.
        App.mSharedPref.putSharePrefString("loginpassword", encrypt_Passwd);
        App.mSharedPref.putSharePrefString("picurl", mLoginData.getPicurl());
        PreferencesUtil.put(LoginActivity.this, "islogin", true);
        if (!StringUtil.isEmpty(mLoginData.getUserAuthToken())) {
            PreferencesUtil.put(LoginActivity.this,"userAuthToken",mLoginData.getUserAuthToken());
        }

        // Only the string "1" marks a bound certificate; null or any other value stores false.
        if ("1".equals(mLoginData.getIfbingcert())) {
            App.mSharedPref.putSharePrefBoolean("ifbingcert", true);
        } else {
            App.mSharedPref.putSharePrefBoolean("ifbingcert", false);
        }
        // Posts Constants.connectMqtt on the default EventBus after the user data is written.
        EventBus.getDefault().post(Constants.connectMqtt);
        //用户登录同步
        MPWeexSDK.getInstance().syncAccount(mLoginData.getUserid(), mLoginData.getMobileno(),
                new MPWeexSDK.ResponseCallback() {
                    // The sync result is ignored, and finish() below does not wait for it.
                    @Override
                    public void onResponse(boolean success, int errorCode, Object result, Map<String, String> extInfo) {
                    }
                });

        finish();
    }

    @Override
    public void sendloginFaild(String code, String msg) {
        // On a 010004 failure with the flag still set, the flag is cleared and the login is
        // retried once with PassWordUtil (type 1). A second 010004 only shows the message, because
        // the flag stays false until the login button is clicked again.
        if ("010004".equals(code) && passwordverification) {
            passwordverification = false;
            doLogin(1);
        } else {
            ToastMgr.show(msg);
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
    public void sendSigninSuccess(BaseData mBaseData) {
        PersonCheckInResponseBean mSiginData = (PersonCheckInResponseBean) GsonParseUtil.getInstance().parseToBean(mBaseData.txninfo, PersonCheckInResponseBean.class);
        // The token arrives DESede-encrypted; it is decrypted with Save_key and stored next to
        // that key.
        String token = DesUtil.desDecrypt("DESede", Save_key, mSiginData.getToken());
        App.mSharedPref.putSharePrefString("token", token);
        App.mSharedPref.putSharePrefString("userkey", Save_key);
        Intent data = new Intent();
        // Result code 132 with an empty Intent tells the calling screen that sign-in finished.
        setResult(132, data);
        finish();

    }

    @Override
    public void sendSigninFaild(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void ShowToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://点击登录
                // Resets the fallback flag, so each click allows at most one retry in
                // sendloginFaild.
                passwordverification = true;
                doLogin(0);
                break;
            case R.id.btn_return://返回
                finish();
                break;
            case R.id.miss_password://忘记登陆密码
                startActivity(new Intent(this, ForgetPasswordActivity.class).setAction("忘记登陆密码"));
                break;
            case R.id.btn_register://前往注册
                startActivity(new Intent(this, RegistereActivity.class));
                break;
        }
    }

    /**
     * 登陆
     */
    private void doLogin(int type) {
        String LoginNumber = mUserNumber.getText().toString();
        String Password = mPassword.getText().toString();
        if (LoginNumber == null || "".equals(LoginNumber)) {
            ToastMgr.show("用户名或手机号必须输入");
        } else if (LoginNumber.length() != 11) {
            ToastMgr.show("请输入正确的手机号");
        } else if (Password == null || "".equals(Password)) {
            ToastMgr.show("密码必须输入");
        } else if (Password.length() < 6) {
            ToastMgr.show("输入的密码长度不符合");
        } else {
            HashMap<String, String> signmap = new HashMap<>();
            signmap.put("txncode", "UserLogin");
            signmap.put("loginname", LoginNumber);
            String encrypt_Passwd = null;
            // type 0 (a button click) uses PassWordUtilNEW, and any other value (the retry passes
            // 1) uses PassWordUtil. Both take the phone number and the password, and the value
            // stays null if an exception is caught.
            if (type != 0) {
                try {
                    encrypt_Passwd = PassWordUtil.getPasswordThreeDesOne(LoginNumber, Password);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    encrypt_Passwd = PassWordUtilNEW.getPasswordThreeDesOne(LoginNumber, Password);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            signmap.put("loginpasswd", encrypt_Passwd);
            signmap.put("logintype", "2");
            mPresenterInstance().sendLogin(signmap);
            // Kept in the field so sendloginSuccess can save the value that was sent.
            this.encrypt_Passwd = encrypt_Passwd;
        }
    }

}
