/*
 * Registers a new member with a phone number, an SMS code and a password. Requesting a code posts
 * to the verify-code endpoint, stores the returned authcode and starts a countdown that
 * temporarily replaces the get-code link. Submitting validates the form, fetches a one-time public
 * key with its otpcode, RSA-encrypts the password with that key and posts the registration. On
 * success it closes any open ForgetPassActivity and finishes. authCode, length and the timer/task
 * pair are shared between the code request, the countdown task and onDestroy.
 */
package com.aldatra.jilinmamatong.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRegisterBinding;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRegisterBinding binding;
    /**
     * Seconds left on the code countdown; it is reset to 60 when the countdown reaches zero.
     */
    private int length = 60;
    /**
     * Set only by a successful code request; getOtp refuses to continue while it is empty.
     */
    private String authCode;
    /**
     * timer and task are created together and cleared together, so a null timer means no countdown
     * is running.
     */
    private Timer timer;
    private CodeTimerTask task;

    /**
     * Show/hide state for the two password fields: showPass1 drives editPass and showPass2 drives
     * editPassAgain.
     */
    private boolean showPass1, showPass2;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.tvGetCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.ivWatch.setOnClickListener(this);
        binding.ivWatchPass.setOnClickListener(this);
        SpannableStringBuilder builder = new SpannableStringBuilder("同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan1=new ClickableSpan() {//添加点击事件
            @Override
            public void onClick(View view) {
                CommonWebActivity.startActivity(RegisterActivity.this, "用户协议", Constants.YHXY_URL);
            }
        };
        ClickableSpan clickableSpan2=new ClickableSpan() {//添加点击事件
            @Override
            public void onClick(View view) {
                CommonWebActivity.startActivity(RegisterActivity.this, "隐私政策", Constants.YSZC_URL);
            }
        };
        // In "同意《用户协议》和《隐私政策》" indices 2 to 7 hold 《用户协议》 and 9 to 14 hold 《隐私政策》, so the
        // end-exclusive ranges [2,8) and [9,15) cover exactly the two bracketed titles.
        builder.setSpan(clickableSpan1, 2, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(clickableSpan2, 9, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvUserAgreement.setText(builder);
    }

    @Override
    protected void onDestroy() {
        // task is non-null whenever timer is, so both are cancelled here to stop UI callbacks
        // after the activity is destroyed.
        if(timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_watch_pass:
                showPass1 = !showPass1;
                if(showPass1) {
                    binding.editPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After switching the transformation, the cursor is placed at the end of the
                    // text.
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatchPass.setImageResource(R.mipmap.ic_password_close);
                } else {
                    binding.editPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatchPass.setImageResource(R.mipmap.ic_password_see);
                }
                break;
            case R.id.iv_watch:
                showPass2 = !showPass2;
                if(showPass2) {
                    binding.editPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.editPassAgain.setSelection(binding.editPassAgain.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_close);
                } else {
                    binding.editPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editPassAgain.setSelection(binding.editPassAgain.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_see);
                }
                break;
            case R.id.tv_get_code:
                // Only the length is checked here; queryPhoneCode repeats it and also rejects '*'.
                if(binding.editLogin.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    queryPhoneCode();
                }
                break;
            case R.id.btn_login:
                // The agreement box is checked first; all other form checks happen in getOtp.
                if(!binding.checkbox.isChecked()) {
                    showToast("注册前请勾选同意用户协议和隐私政策");
                } else {
                    getOtp();
                }
                break;
        }
    }

    // 第一步：获取otp公钥
    private void getOtp() {
        // Each check shows a toast and returns on the first failure, in order: phone, SMS code,
        // first password, second password, match.
        String phone = binding.editLogin.getText().toString();
        String smsCode = binding.editDxcode.getText().toString();
        String pass = binding.editPass.getText().toString();
        String loginPass = binding.editPassAgain.getText().toString();
        if(phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Both a 6-character code and an authCode from an earlier successful code request are
        // required.
        if(smsCode.length() != 6 || StringTool.isEmpty(authCode)) {
            showToast("请输入6位有效短信验证码");
            return;
        }
        // Only the length is checked: 8 to 16 characters inclusive, so 7 fails and 16 passes.
        if(StringTool.isEmpty(pass) || pass.length() < 8 || pass.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        }
        if(StringTool.isEmpty(loginPass) || loginPass.length() < 8 || loginPass.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        }
        if(!pass.equals(loginPass)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The dialog stays up through register on the success path; every other exit hides it.
        showLoadingDialog();
        // An empty body is sent; ServerHelper.repData wraps it into the request payload.
        JSONObject jsonObject = new JSONObject();
        JieApplication.instance()
                .getHttpTool()
                .post(Constants.Restful.getCloudUrl("/member/getOtp"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, String s) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
                            // Here data is read as a string and parsed again, unlike
                            // parseCodeResponse, which reads it as a nested object.
                            jsonObject = JSONObject.parseObject(jsonObject.getString("data"));
                            String otp = jsonObject.getString("otp");
                            String otpcode = jsonObject.getString("otpcode");
                            // otp is the public key that register receives as p, and otpcode goes
                            // back to the server with the registration.
                            register(otp, otpcode);
                        } else {
                            showToast(jsonObject.getString(Constants.RESULTDESC));
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void httpSuccessButError(int i, String s, String s1, String s2) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        showToast(jsonObject.getString(Constants.RESULTDESC));
                        hideLoadingDialog();
                    }

                    @Override
                    public void error(int i, Exception e) {
                        hideLoadingDialog();
                    }
                });
    }

    // 注册
    private void register(String p, String otpcode) {
        // Rereads the form instead of taking values from getOtp, relying on the checks getOtp ran
        // just before the otp request.
        String phone = binding.editLogin.getText().toString();
        String smsCode = binding.editDxcode.getText().toString();
        String pass = binding.editPass.getText().toString();
        String loginPass = binding.editPassAgain.getText().toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authcode", authCode);
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("mobilephone", phone);
        try {
            // The password bytes are RSA-encrypted with key p and sent hex-encoded. On failure the
            // dialog is hidden and nothing is posted.
            jsonObject.put("loginpasswd", StringTool.bytesToHexString(EncryptTool.RSA.encryptWithPublicKey(pass.getBytes(), p)));
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showToast("密码加密失败，请重试");
            return;
        }
        jsonObject.put("registerflag", "0");
        // The phone number is sent both as mobilephone and as thirdpltacc.
        jsonObject.put("thirdpltacc", phone);
        jsonObject.put("verifycode", smsCode);
        jsonObject.put("otpcode", otpcode);
        JieApplication.instance()
                .getHttpTool()
                .post(Constants.Restful.getCloudUrl("/member/info/registerMember"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, String s) {
                        // Both callbacks go to parseRegister, which checks the result code itself.
                        parseRegister(s);
                    }

                    @Override
                    public void httpSuccessButError(int i, String s, String s1, String s2) {
                        parseRegister(s);
                    }

                    @Override
                    public void error(int i, Exception e) {
                        // A transport error only hides the dialog, with no toast.
                        hideLoadingDialog();
                    }
                });
    }

    private void parseRegister(String s) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(s);
        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            showToast("注册成功");
            // Closes ForgetPassActivity if it is open, so finishing this screen does not land on
            // it.
            if(JieApplication.instance().containActivity(ForgetPassActivity.class)) {
                JieApplication.instance().finishActivity(ForgetPassActivity.class);
            }
            finish();
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    // 获取验证码
    private void queryPhoneCode() {
        // The dialog is shown before validation, so the invalid-input branch below must hide it
        // again.
        showLoadingDialog();
        String phone = binding.editLogin.getText().toString();
        if(phone.length() != 11 || phone.contains("*")) {
            hideLoadingDialog();
            showToast("请输入正确的手机号码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        // Code usage "1" is what this screen requests; other usages are not shown here.
        jsonObject.put("verifycodeusage", "1");
        jsonObject.put("mobilephone", phone);
        JieApplication.instance()
                .getHttpTool()
                .post(Constants.Restful.getCloudUrl("/msgpush/sms/getVerifyCode"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, String s) {
                        parseCodeResponse(s);
                    }

                    @Override
                    public void httpSuccessButError(int i, String s, String s1, String s2) {
                        parseCodeResponse(s);
                    }

                    @Override
                    public void error(int i, Exception e) {
                        hideLoadingDialog();
                    }
                });
    }

    private void parseCodeResponse(String s) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(s);
        if(jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            jsonObject = jsonObject.getJSONObject("data");
            // Stored for register, which sends it as authcode alongside the code the user types.
            authCode = jsonObject.getString("authcode");
            binding.tvGetCode.setVisibility(View.GONE);
            binding.tvGetCodeLength.setVisibility(View.VISIBLE);
            // The null check keeps a second response from starting another countdown while one is
            // running.
            if(timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                // The first tick comes after 10 ms and then one every second, so the label reads
                // 59S, 58S, down to 0S over about a minute.
                timer.schedule(task, 10, 1000);
            }
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Counts length down once per tick and updates the countdown label on the UI thread, ending
     * the countdown when it reaches zero.
     */
    private class CodeTimerTask extends TimerTask {

        @Override
        public void run() {
            // Decremented on the timer thread. The UI thread uses the value captured here.
            final int left = --length;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvGetCodeLength.setText(left + "S");
                    // On the 60th tick left is 0: the timer and task are cancelled and cleared.
                    // The timer guard skips this if onDestroy already cleared them.
                    if(left == 0 && timer != null) {
                        timer.cancel();
                        timer = null;
                        task.cancel();
                        task = null;
                        // Resets the counter so the next code request counts down from 60 again.
                        length = 60;
                        binding.tvGetCodeLength.setVisibility(View.GONE);
                        binding.tvGetCode.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
