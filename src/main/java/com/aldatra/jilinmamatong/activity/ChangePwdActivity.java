/*
 * Runs a password reset screen for the logged-in user. It requests an SMS code; on submit it
 * checks the code and two matching 8–16 character passwords, then fetches a one-time key pair
 * (otp, otpcode) from /member/getOtp. It RSA-encrypts the new password with otp as the public key
 * and posts it to resetPasswd. The calls are chained: getOtp's success calls changePwd, whose
 * reply goes to parseChangePwd, and the loading dialog shown in getOtp stays up across both
 * requests until a handler hides it. A Timer-driven CodeTimerTask swaps the get-code button for a
 * 60-second countdown.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityChangePwdBinding;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ActivityChangePwdBinding binding;
    /**
     * Countdown seconds; decremented on the UI thread by CodeTimerTask and put back to 60 when it
     * reaches zero.
     */
    private int length = 60;
    private Timer timer;
    private CodeTimerTask task;
    /**
     * Token returned with the SMS code; getOtp will not proceed while it is empty, and changePwd
     * sends it back as authcode.
     */
    private String authCode;
    /**
     * Read once in initView; its phone number is used both for the SMS request and for the reset
     * request.
     */
    private User mUser;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChangePwdActivity.class));
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityChangePwdBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.tvGetCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.ivWatch.setOnClickListener(this);
        binding.ivWatchPass.setOnClickListener(this);

        mUser = JieApplication.instance().getmUser();
        binding.editLogin.setText("当前用户：" + mUser.getMobilephone());
        // Shows the current user's number in the field and makes it read-only by touch, since the
        // phone used comes from mUser rather than from this field.
        binding.editLogin.setFocusableInTouchMode(false);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before super.onDestroy; nulling task also makes any tick already
        // queued on the UI thread drop itself (see CodeTimerTask).
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
        super.onDestroy();
    }

    private void queryPhoneCode() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("verifycodeusage", "2");
        jsonObject.put("mobilephone", mUser.getMobilePhoneInput());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/msgpush/sms/getVerifyCode"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {

            @Override
            public void success(int i, String s) {
                parseCodeResponse(s);
            }

            @Override
            public void httpSuccessButError(int errCode, String responseStr, String easyapicode, String description) {
                parseCodeResponse(responseStr);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    private void parseCodeResponse(String responseStr) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(responseStr);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            authCode = jsonObject.getJSONObject("data").getString("authcode");
            // Hides the tappable button and shows the countdown view instead, so no second request
            // can be made until the countdown ends.
            binding.tvGetCode.setVisibility(View.GONE);
            binding.tvGetCodeLength.setVisibility(View.VISIBLE);
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                // The first tick comes after 10 ms and then one per second, so "59S" shows almost
                // at once and the countdown reaches 0 after about 59 s.
                timer.schedule(task, 10, 1000);
            }
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Visibility flags for the two password fields: showPass1 for editPass, showPass2 for
     * editPassAgain. Both start false, meaning masked.
     */
    private boolean showPass1;
    private boolean showPass2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                queryPhoneCode();
                break;
            case R.id.iv_watch:
                showPass2 = !showPass2;
                if (showPass2) {
                    // Swapping the transformation method moves the cursor, so setSelection puts it
                    // back at the end of the text in both branches.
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
            case R.id.btn_login:
                getOtp();

                break;
        }
    }


    /**
     * Checks, in order: a six-character SMS code with a stored authCode, a first password of 8–16
     * characters, a second of the same range, and equality. The first failure shows a toast and
     * returns without any request. For example, "abcd1234" and "abcd1235" pass the length checks
     * but stop at the equality check.
     */
    private void getOtp() {
        String code = binding.editDxcode.getText().toString();
        String pass = binding.editPass.getText().toString();
        String passAgain = binding.editPassAgain.getText().toString();
        if (code.length() != 6 || StringTool.isEmpty(authCode)) {
            showToast("请输入6位有效短信验证码");
            return;
        }

        if (StringTool.isEmpty(pass) || pass.length() < 8 || pass.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        }

        if (StringTool.isEmpty(passAgain) || passAgain.length() < 8 || passAgain.length() > 16) {
            showToast("请输入包含数字和大小写英文的8-16位密码");
            return;
        }
        if (!pass.equals(passAgain)) {
            showToast("两次输入的密码不一致");
            return;
        }

        showLoadingDialog();

        // The otp request is posted with an empty body.
        JSONObject jsonObject = new JSONObject();
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/getOtp"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e("TAG", "success: " + s);
                JSONObject object = JSONObject.parseObject(s);
                String result = object.getString(Constants.RESULT);
                Log.e("888888888", "success：获取一次性登录: " + s);
                if (result.equals(Constants.RESULT_SUCCESS)) {
                    // data is read as a string and parsed again into its own object before otp and
                    // otpcode are taken from it.
                    JSONObject data = JSONObject.parseObject(object.getString("data"));
                    String otp = data.getString("otp");
                    String otpcode = data.getString("otpcode");
                    // The loading dialog is left showing here; changePwd's handlers or
                    // parseChangePwd hide it.
                    changePwd(otp, otpcode);
                } else {
                    showToast(object.getString(Constants.RESULTDESC));
                    hideLoadingDialog();
                }
            }

            // Unlike the other handlers here, this one does not go on to changePwd; it only shows
            // the server's description and hides the dialog.
            @Override
            public void httpSuccessButError(int errCode, String responseStr, String easyapicode, String description) {
                Log.e("TAG", "httpSuccessButError: " + responseStr);
                JSONObject object = JSONObject.parseObject(responseStr);
                showToast(object.getString(Constants.RESULTDESC));
                hideLoadingDialog();
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Re-reads the password and SMS code from the fields when building the reset request, pairing
     * them with the one-time otp and otpcode.
     */
    private void changePwd(String otp, String otpcode) {
        String pass = binding.editPass.getText().toString();
        String editDxcode = binding.editDxcode.getText().toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authcode", authCode);
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("mobilephone", mUser.getMobilePhoneInput());
        try {
            // The password bytes are encrypted with otp as the RSA public key and sent
            // hex-encoded. If encryption throws, the dialog is hidden and the reset is abandoned
            // before any request.
            jsonObject.put("loginpasswd", StringTool.bytesToHexString(EncryptTool.RSA.encryptWithPublicKey(pass.getBytes(), otp)));
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showToast("密码加密失败，请重试");
            return;
        }
        jsonObject.put("verifycode", editDxcode);
        jsonObject.put("otpcode", otpcode);
        jsonObject.put("passwdtype", "0");

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/resetPasswd"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e("MMT", "success: " + s);
                parseChangePwd(s);
            }

            @Override
            public void httpSuccessButError(int errCode, String responseStr, String easyapicode, String description) {
                Log.e("MMT", "httpSuccessButError: " + responseStr);
                parseChangePwd(responseStr);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    private void parseChangePwd(String responseStr) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(responseStr);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            showToast("修改密码成功，请重新登录");
            /*重新生成User，去掉原有的信息*/
            User user = new User();
            // After this, later getmUser calls return an empty User until the next login.
            JieApplication.instance().setmUser(user);
            startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
            finish();
            // Closes an open SettingActivity as well, so going back from the login screen does not
            // return to settings of the old session.
            if (JieApplication.instance().containActivity(SettingActivity.class)) {
                JieApplication.instance().finishActivity(SettingActivity.class);
            }
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Unlike the refund screen's task, the decrement happens inside the UI-thread block, so length
     * is read and changed on one thread only.
     */
    private class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                // Drops a tick from a task that is no longer current, such as one queued just
                // before onDestroy or the zero branch cleared task.
                if (task != CodeTimerTask.this) {
                    return;
                }
                length--;
                binding.tvGetCodeLength.setText(length + "S");
                // Stops at exactly zero, clears the timer state, resets length and swaps the
                // countdown view back for the get-code button.
                if (length == 0) {
                    timer.cancel();
                    timer = null;
                    task.cancel();
                    task = null;
                    length = 60;
                    binding.tvGetCodeLength.setVisibility(View.GONE);
                    binding.tvGetCode.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
