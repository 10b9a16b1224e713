/*
 * Resets a login password in three server steps: request an SMS code, fetch an OTP value, then
 * post the new password encrypted with that value. The SMS step stores the returned authcode and
 * starts a 60-second countdown. Submitting checks the agreement box, and getOtp validates the form
 * and then calls resetPass on success, whose response goes to parseResetPass. The countdown state
 * (length, timer, task) is shared by parseCodeResponse, CodeTimerTask and onDestroy. Clickable
 * spans in the agreement text open the user agreement or privacy policy in CommonWebActivity.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Intent;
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
import com.aldatra.jilinmamatong.databinding.ActivityForgetPassBinding;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    private ActivityForgetPassBinding binding;

    /**
     * Seconds left on the SMS countdown; the task sets it back to 60 when it reaches zero.
     */
    private int length = 60;
    private Timer timer;
    private CodeTimerTask task;
    //授权码
    private String authCode;
    /**
     * showPass1 tracks whether editPass shows plain text and showPass2 does the same for
     * editPassAgain; both start hidden.
     */
    private boolean showPass1, showPass2;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityForgetPassBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void initView() {
        binding.tvGetCode.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.ivWatch.setOnClickListener(this);
        binding.ivWatchPass.setOnClickListener(this);
        // The span offsets depend on this exact text: 2 to 8 covers 《用户协议》 and 9 to 15 covers
        // 《隐私政策》, so any change to the wording needs new offsets.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("同意《用户协议》和《隐私政策》");
        //设置可点击的协议链接
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.startActivity(ForgetPassActivity.this,
                        "用户协议", Constants.YHXY_URL);
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.startActivity(ForgetPassActivity.this,
                        "隐私政策", Constants.YSZC_URL);
            }
        }, 9, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvUserAgreement.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick posts UI updates after the activity is gone.
        if (timer != null) {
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
            case R.id.tv_get_code: //获取短信验证码
                String phone = binding.editLogin.getText().toString();
                // A phone number must be exactly 11 characters with no '*', so a masked value like
                // "138****1234" is rejected.
                if (phone.length() != 11 || phone.contains("*")) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                queryPhoneCode();
                break;
            case R.id.tv_register://立即注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login://提交重置密码
                if (!binding.checkbox.isChecked()) {
                    showToast("确认前请勾选同意用户协议和隐私政策");
                    return;
                }
                getOtp();
                break;
            case R.id.iv_watch://输入框明文显示按钮
                // Each tap flips the flag; plain text is shown with the close icon and masked text
                // with the see icon, and the selection is set to the end so the cursor stays after
                // the last character.
                showPass2 = !showPass2;
                if (showPass2) {
                    binding.editPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.editPassAgain.setSelection(binding.editPassAgain.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_close);
                } else {
                    binding.editPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editPassAgain.setSelection(binding.editPassAgain.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_see);
                }
                break;
            case R.id.iv_watch_pass:
                showPass1 = !showPass1;
                if (showPass1) {
                    binding.editPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatchPass.setImageResource(R.mipmap.ic_password_close);
                } else {
                    binding.editPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatchPass.setImageResource(R.mipmap.ic_password_see);
                }
                break;
        }
    }

    private void getOtp() {
        String phone = binding.editLogin.getText().toString();
        String dx = binding.editDxcode.getText().toString();
        String pass = binding.editPass.getText().toString();
        String passAgain = binding.editPassAgain.getText().toString();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Checks run in order and stop at the first failure: the 6-character SMS code plus a
        // stored authCode, then each password's length of 8 to 16, then equality. Only length is
        // tested here, so "abcdefgh" passes while "Abc1234" (7 characters) fails.
        if (dx.length() != 6 || StringTool.isEmpty(authCode)) {
            showToast("请输入6位有效短信验证码");
            return;
        } else if (StringTool.isEmpty(pass) || pass.length() < 8 || pass.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        } else if (StringTool.isEmpty(passAgain) || passAgain.length() < 8 || passAgain.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        } else if (!pass.equals(passAgain)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The dialog stays up across both requests and is hidden by a failure branch here or by
        // parseResetPass.
        showLoadingDialog();
        JSONObject data = new JSONObject();
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/getOtp"), ServerHelper.repData(data), new HttpTool.HttpResult() {
            @Override
            public void success(int stateCode, String responseString) {
                JSONObject js = JSONObject.parseObject(responseString);
                // A result equal to RESULT_SUCCESS carries a "data" string that is parsed again as
                // JSON; its otp and otpcode go on to resetPass.
                if (js.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
                    JSONObject data = JSONObject.parseObject(js.getString("data"));
                    String otp = data.getString("otp");
                    String otpcode = data.getString("otpcode");
                    resetPass(otp, otpcode);
                } else {
                    showToast(js.getString(Constants.RESULTDESC));
                    hideLoadingDialog();
                }
            }

            @Override
            public void httpSuccessButError(int stateCode, String responseString, String errorCode, String errorMsg) {
                JSONObject js = JSONObject.parseObject(responseString);
                showToast(js.getString(Constants.RESULTDESC));
                hideLoadingDialog();
            }

            @Override
            public void error(int stateCode, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    private void resetPass(String otp, String otpcode) {
        String phone = binding.editLogin.getText().toString();
        String dx = binding.editDxcode.getText().toString();
        String pass = binding.editPass.getText().toString();
        String passAgain = binding.editPassAgain.getText().toString();

        JSONObject data = new JSONObject();
        // The body ties this reset to the earlier SMS step through authcode and verifycode, and to
        // the getOtp step through otpcode.
        data.put("authcode", authCode);
        data.put("instid", Constants.INSTID);
        data.put("mobilephone", phone);
        try {
            //使用公钥加密密码
            byte[] encryptByPublicKeyForSPlit = EncryptTool.RSA.encryptWithPublicKey(pass.getBytes(), otp);
            String passwdHex = StringTool.bytesToHexString(encryptByPublicKeyForSPlit);

            data.put("loginpasswd", passwdHex);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showToast("密码加密失败，请重试");
            return;
        }
        data.put("verifycode", dx);
        data.put("otpcode", otpcode);
        data.put("passwdtype", "0");

        // Both success paths go to parseResetPass, which decides from the RESULT field itself.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/resetPasswd"), ServerHelper.repData(data), new HttpTool.HttpResult() {
            @Override
            public void success(int stateCode, String responseString) {
                parseResetPass(responseString);
            }

            @Override
            public void httpSuccessButError(int stateCode, String responseString, String errorCode, String errorMsg) {
                parseResetPass(responseString);
            }

            @Override
            public void error(int stateCode, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Hides the dialog first, then finishes the screen on success or shows the server's
     * description otherwise.
     */
    public void parseResetPass(String response) {
        hideLoadingDialog();
        JSONObject js = JSONObject.parseObject(response);
        if (js.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            showToast("修改密码成功");
            finish();
        } else {
            showToast(js.getString(Constants.RESULTDESC));
        }
    }

    private void queryPhoneCode() {
        showLoadingDialog();
        String phone = binding.editLogin.getText().toString();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("instid", Constants.INSTID);
        // verifycodeusage is sent as the literal "2"; the comment marks it as the purpose of the
        // check code.
        data.put("verifycodeusage", "2"); //校验码用途
        data.put("mobilephone", phone);
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/msgpush/sms/getVerifyCode"), ServerHelper.repData(data), new HttpTool.HttpResult() {
            @Override
            public void success(int stateCode, String responseString) {
                parseCodeResponse(responseString);
            }

            @Override
            public void httpSuccessButError(int stateCode, String responseString, String errorCode, String errorMsg) {
                parseCodeResponse(responseString);
            }

            @Override
            public void error(int stateCode, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    private void parseCodeResponse(String response) {
        hideLoadingDialog();
        JSONObject js = JSONObject.parseObject(response);
        // On success the authcode is kept for resetPass, and the get-code button is swapped for
        // the countdown label. The timer only starts when none is running, so a second response
        // cannot stack two countdowns.
        if (js.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = js.getJSONObject("data");
            authCode = data.getString("authcode");
            binding.tvGetCode.setVisibility(View.GONE);
            binding.tvGetCodeLength.setVisibility(View.VISIBLE);
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                // The first tick comes after 10 ms and each later tick after 1000 ms.
                timer.schedule(task, 10, 1000);
            }
        } else {
            showToast(js.getString(Constants.RESULTDESC));
        }
    }


    /**
     * Decrements length on the timer thread and updates the label on the UI thread. Starting at
     * 60, the first tick shows "59S" and the sixtieth shows "0S", after which the timer and task
     * are cancelled and cleared, length goes back to 60 and the get-code button returns.
     */
    private class CodeTimerTask extends TimerTask {

        @Override
        public void run() {
            length--;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvGetCodeLength.setText(length + "S");
                    // The timer null check skips cleanup if onDestroy or an earlier tick has
                    // already cleared the countdown.
                    if (length <= 0 && timer != null) {
                        timer.cancel();
                        timer = null;
                        task.cancel();
                        task = null;
                        length = 60;
                        binding.tvGetCodeLength.setVisibility(View.GONE);
                        binding.tvGetCode.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
