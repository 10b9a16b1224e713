/*
 * Lets a user reset the login password with an SMS code in two steps. getVerify checks the phone
 * number and asks the presenter to send a code. resetPassword checks the phone, code and new
 * password, encrypts the password together with the phone number, and asks the presenter to reset
 * it. The presenter reports back through the VerifyCode and resetPassword success and failure
 * callbacks. The mobile field carries the number from the code request to VerifyCodeSuccess, and
 * the countdown started there is cancelled in onDestroy.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.BaseActivity;
import com.lanvavik.citycomm.jilin.contract.ForgetPasswordContract;
import com.lanvavik.citycomm.jilin.presenter.ForgetPasswordPresenterImpl;
import com.lanvavik.citycomm.jilin.ui.wedget.CommonTitleBar;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.SmsCodeCount;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.lanvavik.citycomm.jilin.utils.newutils.PassWordUtilNEW;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 忘记密码：通过短信验证码重置登录密码
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenterImpl>
implements View.OnClickListener, ForgetPasswordContract.View {
    CommonTitleBar titleBar;
    EditText edt_Phone;
    EditText edt_code;
    Button btn_code;
    EditText edt_password;
    EditText edit_affirmpassword;
    Button btn_mobilepassword;

    /**
     * Countdown shown on btn_code, created anew on each successful code request and null until the
     * first one.
     */
    SmsCodeCount sms;
    /**
     * 新登录密码
     */
    private String userPasswd;
    /**
     * 再次输入新密码
     */
    private String userPasswdAgain;
    /**
     * Number read in the last getVerify call, which VerifyCodeSuccess masks for its toast;
     * resetPassword reads the phone field again rather than using this value.
     */
    String mobile;

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_loginpassword;
    }

    @Override
    protected void initEventAndData() {
        titleBar.setActName("忘记密码");
        titleBar.setLeftTextview("返回");
        titleBar.setCanClickDestory(this,true);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ForgetPasswordPresenterImpl();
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

    @Override
    public void onClick(View v) {
        // Both buttons reach this method through ForgetPasswordActivity_ViewBinding; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_code:
                getVerify();
                break;
            case R.id.btn_mobilepassword:
                resetPassword();
                break;
            default:
                break;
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
        // sms stays null if no code was ever sent, so the guard skips cancel in that case;
        // otherwise a running countdown is stopped before the activity is destroyed.
        if (sms != null) {
            sms.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重置登录密码
     */
    private void resetPassword() {
        String phone = edt_Phone.getText().toString();
        String code = edt_code.getText().toString();
        String password = edt_password.getText().toString();
        String passwordAgain = edit_affirmpassword.getText().toString();
        // Checks run in a fixed order, and each failure shows one toast and stops; the
        // confirmation field is compared only after the new password passes the character and
        // length checks.
        if (phone == null || phone.equals("")) {
            ToastMgr.show("手机号不能为空");
        } else if (!CommonUtil.isMobile(phone)) {
            ToastMgr.show("请输入合法有效的手机号");
        } else if (code == null || code.equals("")) {
            ToastMgr.show("验证码不能为空");
        } else if (password == null || password.equals("")) {
            ToastMgr.show("请输入新密码");
        } else {//判断密码中不能有中文
            // Scans every character, and the first one StringUtil.isChinese accepts ends the
            // method before the length check.
            char[] pwds = password.toCharArray();
            for (int i = 0; i < pwds.length; i++) {
                if (StringUtil.isChinese(pwds[i])) {
                    ToastMgr.show("登录密码不能为中文");
                    return;
                }
            }
            // Length counts chars, so "abc12" (5) and any 13-char password are rejected, while 6
            // to 12 chars pass.
            if (password.length() < 6 || password.length() > 12) {
                ToastMgr.show("新密码长度应在6到12位数");
            } else if (!password.equals(passwordAgain)) {
                ToastMgr.show("两次密码不一致");
            } else {
                HashMap<String,String> signMap = new HashMap<>();
                signMap.put("txncode", "LosePassword");
                signMap.put("mobileno", phone);
                signMap.put("messagecheck", code);
                // The phone number is passed with the password to the encryption; if either catch
                // runs, the value stays null and that null is what goes into the map.
                String encrypt_Passwd = null;
                try {
                    encrypt_Passwd = PassWordUtilNEW.getPasswordThreeDesOne(phone, password);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                signMap.put("loginpasswd", encrypt_Passwd);
                // 日志中不输出密码和验证码
                HashMap<String,String> logMap = new HashMap<>(signMap);
                logMap.remove("loginpasswd");
                logMap.remove("messagecheck");
                Log.e("修改密码传参", logMap.toString());
                mPresenterInstance().resetPassword(signMap);
            }
        }
    }

    /**
     * 短信获取验证码
     */
    private void getVerify() {
        // Stored in the field so VerifyCodeSuccess can show it after the presenter answers.
        mobile = edt_Phone.getText().toString();
        if (mobile == null || mobile.equals("")) {
            ToastMgr.show("请输入手机号");
        } else if (!CommonUtil.isMobile(mobile)) {
            ToastMgr.show("请输入合法有效的手机号");
        } else {
            HashMap<String,String> map = new HashMap<>();
            map.put("txncode", "GetSmsMessage");
            map.put("mobileno", mobile);
            // smstype carries the same "LosePassword" value that resetPassword later sends as
            // txncode.
            map.put("smstype", "LosePassword");
            mPresenterInstance().sendVerifyCode(map);
        }
    }

    @Override
    public void VerifyCodeSuccess() {
        // Counts 60000 ms in 1000 ms ticks on btn_code.
        sms = new SmsCodeCount(this, 60000, 1000, btn_code);
        sms.start();
        // Masks the middle digits; for example, "12345678901" is shown as "123****8901", with
        // substring(7, 11) needing at least 11 characters.
        ToastMgr.show("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
    }

    @Override
    public void VerifyCodeFaild(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void resetPasswordSuccess() {
        ToastMgr.show("登陆密码重置成功");
        // Closes this screen once the server has accepted the new password.
        finish();
    }

    @Override
    public void resetPasswordFaild(String code, String msg) {
        ToastMgr.show(msg);
    }

    @Override
    public void ShowToast(String msg) {
        ToastMgr.show(msg);
    }

}
