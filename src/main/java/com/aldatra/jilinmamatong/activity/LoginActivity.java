/*
 * Drives the login screen in three modes: password (1), SMS code (2) and password plus SMS code
 * (3), starting from the "login_type" extra. Password logins first fetch a one-time key from the
 * server and RSA-encrypt the password with it. SMS logins need an authcode returned by the code
 * request before the code can be submitted. Every login response goes through parseLogin, which
 * stores the user, then queries member details, sends a separate signed promotion request and
 * broadcasts a refresh event. Two countdowns throttle code requests: a Timer for modes 1 and 2,
 * and a CountDownTimer for mode 3.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityLoginBinding;
import com.aldatra.jilinmamatong.entity.EventbusEntity;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles all clicks for the screen itself, dispatching on view id in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * True while the password is shown as plain text; toggled by the eye icon.
     */
    private boolean showType = false;
    /**
     * Current mode: 1 password, 2 SMS code, 3 password plus SMS code. It is changed by the mode
     * switch button and by a "M980" login result, and it decides which fields login() checks and
     * which countdown starts.
     */
    private int loginType = 1;
    /**
     * Token from a successful code request; login() refuses modes 2 and 3 while it is empty, and
     * it is sent with the code as "authcode".
     */
    private String authCode;

    /**
     * Seconds left on the mode 1/2 countdown; CodeTimerTask decrements it each second and puts it
     * back to 60 at zero. It is declared before countDownTimer, so that initializer sees 60 and
     * builds a 60000 ms timer.
     */
    private int length = 60;
    /**
     * Non-null only while the mode 1/2 countdown runs, which stops a second code request from
     * starting a second Timer.
     */
    private Timer timer;
    private CodeTimerTask task;
    /**
     * Mode 3 countdown on tvGetCodeLength2: 60000 ms in 1000 ms steps. It only touches binding
     * after start(), which runs once the code request succeeds, by which time layoutId has set
     * binding.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(length * 1000, 1000) {
        @Override
        public void onTick(long millis) {
            // Integer division truncates, so 59400 ms left shows "59S".
            binding.tvGetCodeLength2.setText(millis / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that parseCodeResponse disabled, so another code can be
            // requested.
            binding.tvGetCodeLength2.setClickable(true);
            binding.tvGetCodeLength2.setText("获取验证码");

        }
    };
    /**
     * Set true in parseLogin on success, together with isChangeUser; nothing in this class resets
     * either flag.
     */
    public static boolean isLoginSuccess = false;
    public static boolean isChangeUser = false;
    /**
     * Assigned in layoutId; every view access below depends on it.
     */
    private ActivityLoginBinding binding;

    /**
     * @param loginType 1-密码登录 2-短信登录
     */
    public static void startActivity(Context context, int loginType) {
        // The mode goes in as the "login_type" extra, which initView reads back.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("login_type", loginType);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        // Inflating here makes binding available before initView runs.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Without the extra the field keeps its default of 1, password mode.
        if (getIntent().hasExtra("login_type")) {
            loginType = getIntent().getIntExtra("login_type", 1);
        }

        binding.ivWatch.setOnClickListener(this);
        binding.tvGetCode.setOnClickListener(this);
        binding.tvChangeLogintype.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.tvResetPass.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvGetCodeLength2.setOnClickListener(this);

        // Span ranges are end-exclusive character indices: 2 to 8 covers 《用户协议》 (indices 2 to 7)
        // and 9 to 15 covers 《隐私政策》 (indices 9 to 14).
        SpannableStringBuilder span = new SpannableStringBuilder("同意《用户协议》和《隐私政策》");
        span.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             CommonWebActivity.startActivity(LoginActivity.this, "用户协议", Constants.YHXY_URL);
                         }
                     }, 2, 8,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View widget) {
                             CommonWebActivity.startActivity(LoginActivity.this, "隐私政策", Constants.YSZC_URL);
                         }
                     }, 9, 15,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // ClickableSpan only gets taps once LinkMovementMethod is set on the TextView.
        binding.tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvUserAgreement.setText(span);

        // Mode 3 shows the extra code input with its own code button and hides the mode switch and
        // the mode 2 code button, so the user cannot leave mode 3 from here.
        if (loginType == 3) {
            binding.layoutLoginType3.setVisibility(View.VISIBLE);
            binding.tvChangeLogintype.setVisibility(View.GONE);
            binding.tvGetCode.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the mode 1/2 countdown so its task cannot post UI updates after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_watch:
                showType = !showType;
                if (showType) {
                    binding.editPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after the transformation is swapped.
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_close);
                } else {
                    binding.editPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editPass.setSelection(binding.editPass.getText().length());
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_see);
                }
                break;

            case R.id.tv_change_logintype:
                // Both modes use the same field, for either the password or the SMS code, so old
                // input is cleared on every switch.
                binding.editPass.setText("");
                if (loginType == 1) {
                    loginType = 2;
                    binding.inputLayout2.setHint("请输入验证码");
                    binding.tvGetCode.setVisibility(View.VISIBLE);
                    binding.ivWatch.setVisibility(View.GONE);
                    binding.tvChangeLogintype.setText("密码登录");
                    // The SMS code is shown as plain text, not masked.
                    binding.editPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginType = 1;
                    binding.inputLayout2.setHint("请输入登录密码");
                    binding.tvGetCode.setVisibility(View.GONE);
                    binding.ivWatch.setVisibility(View.VISIBLE);
                    binding.ivWatch.setImageResource(R.mipmap.ic_password_see);
                    // Hides any countdown still showing. The Timer itself keeps running until it
                    // reaches zero, and at that point it only brings back the code button when the
                    // mode is 2.
                    binding.tvGetCodeLength.setVisibility(View.GONE);
                    binding.tvChangeLogintype.setText("短信登录");
                    binding.editPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }


                break;
            case R.id.tv_get_code:
                queryPhoneCode();
                break;
            case R.id.btn_login:
                // Login is blocked until the agreement checkbox is ticked.
                if (!binding.checkbox.isChecked()) {
                    showToast("登录前请勾选同意用户协议和隐私政策");
                } else {
                    login();
                }
                break;
            case R.id.tv_reset_pass:
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_get_code_length2:
                queryPhoneCode();
                break;
        }
    }

    private void login() {
        // For mode 2 the password field holds the SMS code.
        String pass = binding.editPass.getText().toString();
        if (loginType == 1) {
            //密码登录
            getotp();
        } else if (loginType == 2) {
            // Mode 2 checks the code length before authCode, while mode 3 below checks authCode
            // first; either failure only shows a toast.
            if (pass.length() != 6) {
                showToast("请输入6位短信验证码");
            } else if (StringTool.isEmpty(authCode)) {
                showToast("获取短信授权码失败，请点击获取验证码");
            } else {
                loginCode();
            }
        } else {
            //3-密码加短信验证码
            String editCode = binding.editCode.getText().toString();
            if (StringTool.isEmpty(authCode)) {
                showToast("获取短信授权码失败，请点击获取验证码");
            } else if (editCode.length() != 6) {
                showToast("请输入6位短信验证码");
            } else {
                //用密码登录
                getotp();
            }
        }
    }

    /**
     * SMS login: posts the phone, the code from the password field and the stored authCode with
     * logintype "1". Both server outcomes go to parseLogin, which reads the result code itself.
     */
    private void loginCode() {
        String mobilePhone = binding.editLogin.getText().toString();
        String pass = binding.editPass.getText().toString();
        // Keeps the phone number used for this request, so parseLogin stores it even if the field
        // is edited while the request is in flight.
        final String finalPhone = mobilePhone;
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("mobilephone", mobilePhone);
        jsonObject.put("logintype", "1");
        jsonObject.put("authcode", authCode);
        jsonObject.put("verifycode", pass);
        //短信登录
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/login/login"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                LogUtils.e("1", "success: " + s);
                parseLogin(s, finalPhone);
            }

            @Override
            public void httpSuccessButError(int code, String s, String resultCode, String resultDesc) {
                LogUtils.e("1", "httpSuccessButError: " + s);
                parseLogin(s, finalPhone);
            }

            @Override
            public void error(int i, Exception e) {
                // On a transport error the loading dialog is only hidden; nothing is shown to the
                // user.
                hideLoadingDialog();
            }
        });
    }

    /**
     * First step of password login (modes 1 and 3): validates phone and password, then requests a
     * one-time key with an empty body. On success it hands "otp" and "otpcode" to loginAccount
     * while the loading dialog stays up.
     */
    private void getotp() {
        String mobilePhone = binding.editLogin.getText().toString();
        // An 11-character check is the only phone validation here.
        if (mobilePhone.length() != 11) {
            showToast("请输入有效手机号码");
            return;
        }
        String pass = binding.editPass.getText().toString();
        if (StringTool.isEmpty(pass)) {
            showToast("登录密码不能为空");
            return;
        }

        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/getOtp"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {

            @Override
            public void success(int status, String msg) {
                JSONObject object = JSONObject.parseObject(msg);
                String result = object.getString(Constants.RESULT);
                if (result.equals(Constants.RESULT_SUCCESS)) {
                    JSONObject data = JSONObject.parseObject(object.getString("data"));
                    String otp = data.getString("otp");
                    String otpcode = data.getString("otpcode");
                    LoginActivity.this.loginAccount(otp, otpcode);

                }

            }

            @Override
            public void httpSuccessButError(int errorCode, String msg, String resultCode, String resultDesc) {
                // Server-side failure: shows the server's description and ends the loading state.
                JSONObject jsonObject1 = JSONObject.parseObject(msg);
                showToast(jsonObject1.getString(Constants.RESULTDESC));
                hideLoadingDialog();
            }

            @Override
            public void error(int errorCode, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Second step of password login: encrypts the password using the otp from getotp as the RSA
     * public key, hex-encodes the result and posts it with otpcode and logintype "0". In mode 3
     * the SMS authcode and code are sent too.
     */
    private void loginAccount(String opt, String otpCode) {

        String mobilePhone = binding.editLogin.getText().toString();
        // The phone is read again because the field may have changed during the otp request. The
        // dialog shown by getotp has to be hidden on this early return.
        if (mobilePhone.length() != 11) {
            hideLoadingDialog();
            showToast("请输入有效手机号码");
            return;
        }
        String pass = binding.editPass.getText().toString();

        JSONObject params = new JSONObject();
        params.put("instid", Constants.INSTID);
        params.put("mobilephone", mobilePhone);
        try {
            // pass.getBytes() uses the platform default charset. Any exception ends the attempt
            // with a toast, and nothing is posted.
            byte[] passBytes = EncryptTool.RSA.encryptWithPublicKey(pass.getBytes(), opt);
            params.put("loginpasswd", StringTool.bytesToHexString(passBytes));
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            showToast("密码加密失败，请重试");
            return;
        }
        if (loginType == 3) {
            String editCode = binding.editCode.getText().toString();
            params.put("authcode", authCode);
            params.put("verifycode", editCode);
        }
        params.put("logintype", "0");
        params.put("otpcode", otpCode);
        params.put("channel", "android");
        // Empty string when no device id has been stored.
        params.put("deviceid", SPHelper.get(Constants.APP_ONLY_DEVICEID, ""));
        final String finalPhone = mobilePhone;
        //密码登录
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/login/login"), ServerHelper.repData(params), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                LogUtils.e("TAG", "success: " + s);
                parseLogin(s, finalPhone);
            }

            @Override
            public void httpSuccessButError(int errorCode, String s, String resultCode, String resultDesc) {
                LogUtils.e("TAG", "httpSuccessButError: " + s);
                parseLogin(s, finalPhone);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });


    }

    /**
     * Handles login responses from loginCode and loginAccount. On success it builds a User from
     * "data", keeps the typed phone and raises both static flags. It then starts queryMember,
     * which closes the screen later, and the promotion request, and posts an event with
     * isRefreshHomeBtn set. The loading dialog stays up until parseMember.
     */
    private void parseLogin(String s, final String phone) {
        JSONObject object = JSONObject.parseObject(s);
        String result = object.getString(Constants.RESULT);
        // Calls equals on result, so a response without the result field throws here.
        if (result.equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = object.getJSONObject("data");
            User user = new Gson().fromJson(data.toString(), new TypeToken<User>() {
            }.getType());
            user.setMobilePhoneInput(phone);
            JieApplication.instance().setmUser(user);
            isLoginSuccess = true;
            isChangeUser = true;
            queryMember(user);
            tanJfenAddLogin();
            EventbusEntity eventbusEntity = new EventbusEntity();
            eventbusEntity.isRefreshHomeBtn = true;
            EventBus.getDefault().post(eventbusEntity);
        } else if ("M980".equals(result)) {
            hideLoadingDialog();
            showToast(object.getString(Constants.RESULTDESC));
            loginType = 3;
            binding.layoutLoginType3.setVisibility(View.VISIBLE);
            binding.tvResetPass.setVisibility(View.INVISIBLE);
            binding.tvChangeLogintype.setVisibility(View.GONE);
            binding.tvGetCode.setVisibility(View.GONE);
        } else {
            hideLoadingDialog();
            showToast(object.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Sends a separate request to Constants.SERVER + "/promotion" for the logged-in user with
     * scene "OPEN_APP". It is signed by joining the parameters in alphabetical key order, adding
     * the key, taking a 32-character MD5 and upper-casing it. The response is ignored in every
     * callback.
     */
    private void tanJfenAddLogin() {
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", user.getMobilePhoneInput());
        jsonObject.put("scene", "OPEN_APP");
        JSONObject params = new JSONObject();
        params.put("appId", "YOUR_APP_ID");
        params.put("appVersion", Utils.getVersionName(this));
        params.put("datas", jsonObject);
        params.put("deviceId", Utils.getIMEI(this));
        params.put("reqType", "MkScoreAdd");
        // The timestamp goes into the signed string, so it has to be read from params instead of
        // calling currentTimeMillis again.
        params.put("timestamp", System.currentTimeMillis());
        params.put("userId", user.getAccno());
        String str = "appId=" + params.get("appId");
        str += "&appVersion=" + params.get("appVersion");
        str += "&datas=" + params.get("datas");
        // deviceId is left out of the signed string when empty but still sent in params, giving
        // "appId=…&appVersion=…&datas=…&reqType=…&timestamp=…&userId=…&key=…".
        if (!StringTool.isEmpty(params.getString("deviceId"))) {
            str += "&deviceId=" + params.get("deviceId");
        }
        str += "&reqType=" + params.get("reqType");
        str += "&timestamp=" + params.get("timestamp");
        str += "&userId=" + params.get("userId");
        str += "&key=YOUR_SIGN_KEY";
        try {
            params.put("sign", EncryptTool.MD5.md5(str, 32).toUpperCase());
        } catch (Exception e) {
            // If hashing fails the request is still posted, just without a "sign" field.
            e.printStackTrace();
        }

        JieApplication.instance().getHttpTool().post(Constants.SERVER + "/promotion", params.toString(), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {

            }

            @Override
            public void httpSuccessButError(int errorCode, String s, String resultCode, String resultDesc) {

            }

            @Override
            public void error(int i, Exception e) {

            }
        });


    }

    /**
     * Fetches member details for the new user's account number with queryflag "0". Both server
     * outcomes go to parseMember, and a transport error closes the screen with the user already
     * stored but no member attached.
     */
    private void queryMember(User user) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("queryflag", "0");
        jsonObject.put("memberno", user.getAccno());

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/queryMember"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {

            @Override
            public void success(int errorCode, String json) {
                LogUtils.e("1233", "success: " + json);
                parseMember(json);

            }

            @Override
            public void httpSuccessButError(int errorCode, String json, String resultCode, String resultDesc) {
                LogUtils.e("1233", "success: " + json);
                parseMember(json);
            }

            @Override
            public void error(int errorCode, Exception e) {
                hideLoadingDialog();
                LoginActivity.this.finish();
            }
        });

    }


    /**
     * Hides the loading dialog that has been shown since the login request, attaches the Member to
     * the stored User and closes the screen. A non-success result also closes the screen, so login
     * counts as done without member details.
     */
    private void parseMember(String json) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(json);
        String result = jsonObject.getString(Constants.RESULT);
        if (result.equals(Constants.RESULT_SUCCESS)) {
            jsonObject = JSONObject.parseObject(jsonObject.getString("data"));
            Member qureyMember = new Gson().fromJson(jsonObject.toString(), new TypeToken<Member>() {
            }.getType());
            User user = JieApplication.instance().getmUser();
            // Updates the application-held User in place and then sets it again, so it reaches
            // setmUser either way.
            user.setUserMember(qureyMember);
            JieApplication.instance().setmUser(user);
            LoginActivity.this.finish();
            // Only mode 3 logins call startMain, which is inherited, on the way out.
            if (loginType == 3) {
                startMain();
            } else {
                finish();
            }
        } else {
            LoginActivity.this.finish();
        }
    }

    /**
     * Requests an SMS code for the typed phone. The reply goes through parseCodeResponse, which
     * stores authCode and starts the countdown that fits the current mode.
     */
    private void queryPhoneCode() {
        String mobilePhone = binding.editLogin.getText().toString();
        // Rejects any input that is not 11 characters or that contains an asterisk.
        if (mobilePhone.length() != 11 || mobilePhone.contains("*")) {
            showToast("请输入正确的手机号码");
            return;
        }
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("verifycodeusage", "5");
        jsonObject.put("mobilephone", mobilePhone);

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/msgpush/sms/getVerifyCode"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int errorCode, String s) {
                parseCodeResponse(s);
            }

            @Override
            public void httpSuccessButError(int errorCode, String s, String resultCode, String resultDesc) {
                parseCodeResponse(s);
            }

            @Override
            public void error(int errorCode, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Hides the loading dialog, then on success keeps "authcode" for the later login. On failure
     * it shows the server description and starts no countdown, so the code button stays usable.
     */
    private void parseCodeResponse(String json) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(json);
        String result = jsonObject.getString(Constants.RESULT);
        if (result.equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = jsonObject.getJSONObject("data");
            authCode = data.getString("authcode");
            if (loginType == 3) {
                // Mode 3 disables its code button until countDownTimer.onFinish enables it again.
                binding.tvGetCodeLength2.setClickable(false);
                countDownTimer.start();
            } else {
                // Modes 1 and 2 swap the code button for the countdown label.
                binding.tvGetCode.setVisibility(View.GONE);
                binding.tvGetCodeLength.setVisibility(View.VISIBLE);
                // A code request while the Timer is still running changes authCode but neither
                // restarts nor speeds up the countdown.
                if (timer == null) {
                    timer = new Timer();
                    task = new CodeTimerTask();
                    // First tick after 10 ms and then every second. Since length starts at 60 the
                    // label reads 59S, 58S and so on, and the 60th tick reaches 0.
                    timer.schedule(task, 10, 1000);
                }
            }
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Ticks on the Timer's background thread. It decrements length there and does all view work on
     * the UI thread.
     */
    private class CodeTimerTask extends TimerTask {

        @Override
        public void run() {
            length--;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.tvGetCodeLength.setText(LoginActivity.this.length + "S");
                    // At zero it stops the Timer and nulls it, so the next code request can
                    // schedule a new one, and sets length back to 60 for that run.
                    if (LoginActivity.this.length <= 0) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            task.cancel();
                            task = null;
                        }
                        LoginActivity.this.length = 60;
                        binding.tvGetCodeLength.setVisibility(View.GONE);
                        // The code button returns only in mode 2; in mode 1 it stays hidden after
                        // the label is removed.
                        if (loginType == 2) {
                            binding.tvGetCode.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });

        }
    }
}
