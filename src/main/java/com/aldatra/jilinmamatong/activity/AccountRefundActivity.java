/*
 * Runs a balance refund screen: the balance passed in the intent is shown, an SMS verification
 * code is requested for the logged-in user's phone, and a refund request is posted once a
 * six-digit code, the server-issued authcode and a WeChat authorization are all present. refund is
 * entered from two places, the refund button and the EventBus Weixin event, so a first press
 * without authorization only opens the WeChat prompt, and the code that comes back re-runs refund
 * to submit. The Timer fields drive a 60-second countdown on the get-code button after a
 * successful SMS request and are torn down in onDestroy.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityAccountRefundBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.entity.Weixin;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountRefundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that carries the balance from startActivity to initView.
     */
    private static final String AMOUNT = "account_balance";
    /**
     * Balance as passed in the intent; it is sent unchanged as refundamt and only converted
     * through Utils.convertPennyToYuan for display.
     */
    private String balance;
    /**
     * Seconds left in the resend countdown; it counts down once per timer tick and is put back to
     * 60 when it reaches zero.
     */
    private int length = 60;
    private Timer timer;
    private CodeTimerTask task;
    /**
     * Set once a non-empty WeChat authorization code has been received; refund refuses to post
     * until it is true.
     */
    private boolean isAuthWeiChat;
    private ActivityAccountRefundBinding binding;
    /**
     * Holds the code taken from the Weixin event and is sent to the server as wxcode.
     */
    private String wxOpenId;

    public static void startActivity(Context context, String balance) {
        Intent intent = new Intent(context, AccountRefundActivity.class);
        intent.putExtra(AMOUNT, balance);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityAccountRefundBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // May be null if the extra was not supplied; onClick checks for empty before any refund is
        // attempted.
        balance = getIntent().getStringExtra(AMOUNT);
        binding.tvRefundAmts.setText(Utils.convertPennyToYuan(balance));
        // Registered here and unregistered in onDestroy; the pair must stay matched, or events
        // would keep reaching a destroyed screen.
        EventBus.getDefault().register(this);
        User user = JieApplication.instance().getmUser();
        binding.tvUserPhone.setText(user.getMobilephone());
        binding.tvGetCode.setOnClickListener(this);
        binding.btnRefund.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so the UI work and network call inside refund can run
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWeixin(Weixin weixin) {
        // An event with an empty code is ignored, so the screen stays unauthorized and the next
        // refund attempt shows the WeChat prompt again.
        if (weixin != null && !StringTool.isEmpty(weixin.getCode())) {
            wxOpenId = weixin.getCode();
            isAuthWeiChat = true;
            refund(wxOpenId);
        }
    }

    /**
     * Token from a successful SMS code request; refund rejects the attempt while it is empty, so
     * the user must request a code first.
     */
    private String authCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer and task are always created and cleared together, so checking timer alone is
        // enough to know both exist.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                queryPhoneCode();
                break;
            case R.id.btn_refund:
                // Blocks a missing balance or the literal string "0" before any other validation.
                if (StringTool.isEmpty(balance) || balance.equals("0")) {
                    showToast("当前余额不足");
                    return;
                }
                refund(wxOpenId);
                break;
        }
    }

    /**
     * Validation runs in a fixed order: six-character code, then authCode present, then WeChat
     * authorized. Only then is the request posted. For example, a first press with a valid code
     * opens the WeChat dialog; when the Weixin event arrives, refund runs again and re-reads the
     * code from the edit field.
     */
    private void refund(String wxOpenId) {
        String verifyCode = binding.editDxcode.getText().toString();
        if (verifyCode.length() != 6) {
            showToast("请输入有效的6位短信验证码");
            return;
        }

        if (StringTool.isEmpty(authCode)) {
            showToast("无效的短信验证码，请重新获取");
            return;
        }

        if (!isAuthWeiChat) {
            showWxAlert();
            return;
        }
        // The loading dialog is hidden by parseRefund on any server reply, or by error on a
        // transport failure.
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("mchntid", Constants.MACHTID);
        jsonObject.put("cardno", user.getCardNo());
        jsonObject.put("refundamt", balance);
        jsonObject.put("mobilephone", user.getMobilePhoneInput());
        jsonObject.put("verifycode", verifyCode);
        jsonObject.put("wxcode", this.wxOpenId);
        jsonObject.put("authcode", authCode);
        // Both success and httpSuccessButError go through parseRefund, so a server-side error
        // description still reaches the user as a toast.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/account/jilin/return"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e("MMT", "success: " + s);
                parseRefund(s);
            }

            @Override
            public void httpSuccessButError(int errCode, String responseStr, String easyapicode, String description) {
                Log.e("MMT", "httpSuccessButError: " + responseStr);
                parseRefund(responseStr);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * On RESULT_SUCCESS this screen closes and RefundSuccessActivity opens; otherwise the server's
     * RESULTDESC is shown and the user can retry.
     */
    private void parseRefund(String s) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(s);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            finish();
            startActivity(new Intent(AccountRefundActivity.this, RefundSuccessActivity.class));
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    /**
     * run executes on the Timer's background thread: length is decremented there, and the label
     * update and stop check are posted to the UI thread.
     */
    private class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            length--;
            runOnUiThread(() -> {
                binding.tvGetCode.setText(length + "S");
                // At zero, both timer and task are cancelled and cleared and length goes back to
                // 60. The button is then made clickable again with its original label, so a new
                // code can be requested.
                if (length <= 0 && timer != null) {
                    timer.cancel();
                    timer = null;
                    task.cancel();
                    task = null;
                    length = 60;
                    binding.tvGetCode.setClickable(true);
                    binding.tvGetCode.setText("获取验证码");
                }
            });
        }
    }

    /**
     * Asks for confirmation before authorizing. Confirming sends a SendAuth request through the
     * WeChat SDK; the refund continues only when onReceiveWeixin later receives a Weixin event
     * carrying a code.
     */
    private void showWxAlert() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("退款将调起您的微信授权，确认退款后将无法使用乘车码和充值功能");
        // The colour spans cover fixed character offsets of the message above, so any change to
        // that text must move these offsets with it.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yt_orange)), 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yt_orange)), 26, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CommonDialog(this).builder().setTitle("退款提示").setMsg(style).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                IWXAPI api = WXAPIFactory.createWXAPI(AccountRefundActivity.this, Constants.APP_ID);
                api.sendReq(req);
            }
        }).show();
    }

    /**
     * Uses the stored phone number, not an input field; anything other than 11 characters stops
     * the request with a toast. Otherwise it posts with verifycodeusage "5".
     */
    private void queryPhoneCode() {
        showLoadingDialog();
        String phone = JieApplication.instance().getmUser().getMobilePhoneInput();
        if (phone.length() != 11) {
            hideLoadingDialog();
            showToast("请输入正确的手机号码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        jsonObject.put("verifycodeusage", "5");
        jsonObject.put("mobilephone", phone);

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
                Log.e("TAG", "error: " + e.getMessage());
            }
        });
    }

    /**
     * On success this stores the returned authcode, disables the get-code button and starts a
     * countdown only if none is running. The first tick comes after 1 s and then one per second,
     * so the button stays locked for about 60 s.
     */
    private void parseCodeResponse(String responseStr) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(responseStr);
        if (jsonObject.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            authCode = jsonObject.getJSONObject("data").getString("authcode");
            binding.tvGetCode.setClickable(false);
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                timer.schedule(task, 1000, 1000);
            }
        } else {
            showToast(jsonObject.getString(Constants.RESULTDESC));
        }
    }

    private void getWeiXinInfo(String code) {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constants.APP_ID + "&secret=" + Constants.WX_APP_SRCRERET + "&code=" + code + "&grant_type=authorization_code";
        JieApplication.instance().getHttpTool().get(url, params, new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                parseWx(s);
            }

            @Override
            public void httpSuccessButError(int errCode, String responseStr, String easyapicode, String description) {
                Log.e("MMT", "httpSuccessButError: " + responseStr);
                parseWx(responseStr);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    private void parseWx(String s) {
        JSONObject jsonObject = JSONObject.parseObject(s);
        if (jsonObject != null) {
            wxOpenId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");

            isAuthWeiChat = true;
            refund(wxOpenId);
        }
    }
}
