/*
 * Shows an account-closure notice with a tappable link to the closure agreement, and opens a
 * dialog asking for the bound phone number and an SMS code only after the agreement box is ticked.
 * In the dialog, the get-code button calls getCode, which requests an SMS and, on success, starts
 * a 120-second countdown on that button. The confirm button calls AccountReturn, which submits the
 * closure request and, on success, logs out, exits the app and finishes. The single codeTimer is
 * shared: each countdown replaces it, and it is cancelled when the dialog closes, on confirm and
 * in onDestroy. Both network calls read the same two-level JSON reply.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.dialog.OnBindViewListener;
import com.lanvavik.citycomm.jilin.dialog.OnViewClickListener;
import com.lanvavik.citycomm.jilin.dialog.ViewHolder;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.belvabex.zq.MPWeexSDK;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CloseAccountActivity extends XBaseActivity {

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.cb_xy)
    CheckBox cb_xy;

    /**
     * Mirrors cb_xy's checked state through the listener set in onCreate. The closure button reads
     * this flag rather than the checkbox itself, and it starts false, so the dialog cannot open
     * until the box is ticked.
     */
    private boolean isCheck = false;

    /**
     * Holds the one running SMS resend countdown, or null before the first successful code
     * request. Every path that closes the dialog or the activity cancels it so it stops rewriting
     * the button's label.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_closeaccount);
        initTitleView();
        tv_title.setText("注销账号");


        SpannableString spanableInfo = new SpannableString("亲爱的码码通用户：\n\n\n您在申请注销流程中点击同意前，应当认真阅读《码码通APP注销协议》。\n" +
                "\n" +
                "请您务必审慎阅读、充分理解《码码通APP注销协议》中相关条款内容，其中包括：\n" +
                "\n" +
                "1、与您约定免除或限制责任的条款；\n" +
                "2、其他以粗体标识的重要条款。\n" +
                "如您对本《码码通APP注销协议》有任何疑问，可拨打我们的客服热线90000进行咨询了解。\n" +
                "\n" +
                "\n" +
                "【特别提示】当您按照注销页面提示、阅读并同意本《码码通APP注销协议》及相关条款与条件且\n" +
                "完成全部注销程序后，即表示您已充分阅读、理解并接受本《码码通APP注销协议》的全部内容。\n" +
                "阅读本《码码通APP注销协议》的过程中，如果您不同意相关任何条款和条件约定，请您立即停止\n" +
                "账号注销程序。\n");

        // This span and the two below all cover the same character offsets, 33 to 45, of the text
        // above. Editing that text without moving these offsets will style and link the wrong
        // characters.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 33, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Passing true makes 16 a dip value, so the size scales with screen density.
        spanableInfo.setSpan(new AbsoluteSizeSpan(16, true),  33, 45,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // 打开销户协议页面
                Intent intent = new Intent();
                intent.setClass(CloseAccountActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "销户协议");
                bundle.putString("url", Url.jltUrl + "zxxy.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // Removes the default underline a ClickableSpan draws, leaving the colour as the only
            // link cue.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 33, 45, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        tv_tips.setText("亲爱的码码通用户：\n\n\n您在申请注销流程中点击同意前，应当认真阅读《码码通APP注销协议》。\n" +
                "\n" +
                "请您务必审慎阅读、充分理解《码码通APP注销协议》中相关条款内容，其中包括：\n" +
                "\n" +
                "1、与您约定免除或限制责任的条款；\n" +
                "2、其他以粗体标识的重要条款。\n" +
                "如您对本《码码通APP注销协议》有任何疑问，可拨打我们的客服热线90000进行咨询了解。\n" +
                "\n" +
                "\n" +
                "【特别提示】当您按照注销页面提示、阅读并同意本《码码通APP注销协议》及相关条款与条件且\n" +
                "完成全部注销程序后，即表示您已充分阅读、理解并接受本《码码通APP注销协议》的全部内容。\n" +
                "阅读本《码码通APP注销协议》的过程中，如果您不同意相关任何条款和条件约定，请您立即停止\n" +
                "账号注销程序。\n");
        // A transparent highlight hides the background flash when the link is tapped.
        // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        tv_tips.setHighlightColor(Color.TRANSPARENT);
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // The styled text replaces the plain text set just before; the spans only take effect from
        // this call.
        tv_tips.setText(spanableInfo);


        findViewById(R.id.bt_closeaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks with a toast until the agreement box is ticked; unticking it later blocks
                // again.
                if (!isCheck) {
                    ToastMgr.show("请仔细阅读销户协议并点同意再进行下一步");
                    return;
                }


                returnDialog();
            }
        });



        cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });

        // Opens the same agreement page as the link inside the notice text, with the same title
        // and URL.
        findViewById(R.id.tv_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CloseAccountActivity.this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "销户协议");
                bundle.putString("url", Url.jltUrl + "zxxy.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    /**
     * 注销验证框（手机号与短信验证码）
     */
    private void returnDialog() {

        // Sizes the dialog to 80% of the screen width, so a 1080-pixel-wide screen gives 864; the
        // int cast truncates any fraction.
        double width = StringUtil.getScreenWidth(this) * 0.8;
        new BaseDialog.Builder(getSupportFragmentManager())
                .setHasTitle(false)
                .setGravity(Gravity.CENTER)
                .setResId(R.layout.dialog_refund)
                .setDialogWidth((int) width)
                .setDimAmount(0.5f).setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(ViewHolder viewHolder) {

                // This tv_tips is the dialog's own text view from the dialog_refund layout. It
                // shadows the activity field of the same name here.
                TextView tv_tips = viewHolder.getView(R.id.tv_tips);
                tv_tips.setText("请输入当前账号绑定的电话号码以及对应的短信验证码");

            }
        })
                .addOnClickListener(R.id.tv_determine, R.id.tv_close, R.id.iv_close, R.id.tv_getcode)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(ViewHolder viewHolder, View view, BaseDialog baseDialog) {
                        EditText et_mobile = viewHolder.getView(R.id.et_mobile);
                        EditText et_code =  viewHolder.getView(R.id.et_code);
                        TextView tv_getcode = viewHolder.getView(R.id.tv_getcode);
                        // The typed number is compared with the phone saved in preferences under
                        // "phone". If nothing is saved the default is empty, so no 11-character
                        // entry can match, and both confirm and get-code stop at the mismatch
                        // toast.
                        String mobileno = App.mSharedPref.getSharePrefString("phone", "");

                        switch (view.getId()) {
                            // Both close controls cancel the countdown before dismissing, so it
                            // does not keep updating the label of a dialog that is gone.
                            case R.id.iv_close:
                                if (codeTimer != null) codeTimer.cancel();
                                baseDialog.dismiss();
                                break;
                            case R.id.tv_close:
                                if (codeTimer != null) codeTimer.cancel();
                                baseDialog.dismiss();
                                break;
                            case R.id.tv_determine:
                                String mobile = et_mobile.getText().toString().trim();
                                String messageCode = et_code.getText().toString().trim();
                                // The checks run in this order, and each stops at the first
                                // failure: number present, exactly 11 characters, code exactly 6
                                // characters, first character "1", and equal to the saved number.
                                // An 11-digit number starting with 1 that matches the saved phone,
                                // together with a 6-character code, passes on to AccountReturn.
                                if (StringUtil.isEmpty(mobile)) {
                                    ToastMgr.show("请输入手机号码");
                                    return;
                                }
                                if (mobile.length() != 11) {
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }
                                if (messageCode.length() != 6) {
                                    ToastMgr.show("请输入正确的短信验证码");
                                    return;
                                }
                                // substring(0, 1).endsWith("1") is true only when the first
                                // character is "1". The earlier length check guarantees the
                                // substring exists.
                                if(!mobile.substring(0, 1).endsWith("1")){
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }
                                if (!(mobile.equals(mobileno))){
                                    ToastMgr.show("与当前账号手机号码不一致");
                                    return;
                                }
                                // The dialog is closed before the request is sent. If the closure
                                // then fails, the user must reopen the dialog, which is built
                                // fresh and keeps no typed values.
                                if (codeTimer != null) codeTimer.cancel();
                                baseDialog.dismiss();

                                AccountReturn(mobile, messageCode);

                                break;
                            case R.id.tv_getcode:
                                // Get-code checks only presence, length 11 and the match with the
                                // saved number. It skips the leading-"1" and code checks that
                                // confirm applies.
                                String mobil = et_mobile.getText().toString().trim();
                                if (StringUtil.isEmpty(mobil)) {
                                    ToastMgr.show("请输入手机号码");
                                    return;
                                }
                                if (mobil.length() != 11) {
                                    ToastMgr.show("请输入正确的手机号码");
                                    return;
                                }
                                if (!(mobil.equals(mobileno))){
                                    ToastMgr.show("与当前账号手机号码不一致");
                                    return;
                                }
                                getCode(mobil,tv_getcode);
                                break;
                        }
                    }
                })
                .create().show();


    }

    //注销账户
    private void AccountReturn(String mobileno, String messagecheck) {
        // Builds the closure request as flat string parameters and posts it to Api.BaseUrl. The
        // reply is handled asynchronously in the callbacks below, with a progress dialog shown in
        // between.
        Map<String, String> param = new HashMap<>();
        param.put("txncode", "AccountReturn");
        // userid defaults to null when none is stored, and HashMap accepts the null value. The
        // same id is sent as both userid and accountno.
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        param.put("userid", userid);
        // The device id is added only when READ_PHONE_STATE is granted. If getDeviceId throws
        // SecurityException the key is left out; if it returns null, the concatenation sends the
        // string "null".
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE)) {
            try {
                param.put("imei", "" + ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        param.put("optype", "9");
        param.put("usertype", "00");
        param.put("accountno", userid);
        param.put("accounttype", "0020");
        param.put("mobileno", mobileno);
        param.put("messagecheck", messagecheck);
        // The balance is read from preferences as a string, defaulting to "0.00", and is converted
        // by StringUtil.yuan2Fen before being sent as txnamt.
        String accountbalance = (String) PreferencesUtil.get(CloseAccountActivity.this, "accountbalance", "0.00");
        param.put("txnamt", StringUtil.yuan2Fen(accountbalance));
        param.put("paychnlid", "00");

        // Each callback below calls hideDialog, so this progress dialog is closed after either a
        // reply or an error.
        showDialog("请稍后");

        Api.oldHttp(Api.BaseUrl, param, new Api.HttpResult() {
            @Override
            public void success(int i, String result) {
                hideDialog();
                LogUtils.e("消户接口返回", result);

                try {

                    // The reply is two-level: the outer object carries a "txninfo" string that is
                    // itself parsed as JSON, and a "responsecode" of "000000" inside it means
                    // success. Any parse exception falls to the catch and shows a generic
                    // data-error toast.
                    JSONObject body = StringUtil.toJsonObject(result);
                    JSONObject json = StringUtil.toJsonObject(
                            body.optString("txninfo"));
                    String responseCode = json.optString("responsecode");
                    if ("000000".equals(responseCode)) {
                        ToastMgr.showLong("注销申请成功，请等待审核");
                        // On success, the Weex SDK session is logged out and App.exit runs before
                        // the EventBus event tagged "SettingsActivity" is posted. This activity
                        // finishes last.
                        MPWeexSDK.getInstance().onLogout();
                        App.exit();
                        EventBus.getDefault().post(new EventBusBean("SettingsActivity",
                                "", ""));
                        finish();
                    } else {
                        // Failures show the server's description followed by its code in
                        // full-width parentheses, so the user sees both the message and the raw
                        // code.
                        ToastMgr.show(json.optString("responsedesc") + "（" +
                                responseCode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int i, Exception e) {
                LogUtils.e("消户接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });
    }


    //获取验证码
    private void getCode(String mobileno,TextView tv_getcode) {
        // Repeats the dialog's empty-number check before any request is built.
        if (StringUtil.isEmpty(mobileno)) {
            ToastMgr.show("请输入手机号码");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("txncode", "GetSmsMessage");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        param.put("userid", userid);
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE)) {
            try {
                param.put("imei", "" + ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        // smstype names the same transaction, AccountReturn, that the confirm step later sends
        // along with the code.
        param.put("optype", "0");
        param.put("mobileno", mobileno);
        param.put("smstype", "AccountReturn");

        showDialog("请稍后");

        Api.oldHttp(Api.BaseUrl, param, new Api.HttpResult() {
            @Override
            public void success(int i, String result) {
                hideDialog();
                LogUtils.e("GetSmsMessage接口返回", result);

                try {
                    JSONObject body = StringUtil.toJsonObject(result);
                    JSONObject json = StringUtil.toJsonObject(
                            body.optString("txninfo"));
                    String responseCode = json.optString("responsecode");
                    // The countdown starts only after the server accepts the request. A failed
                    // request leaves the button enabled so the user can retry at once.
                    if ("000000".equals(responseCode)) {
                        countDownTime(tv_getcode);

                    } else {
                        ToastMgr.show(json.optString("responsedesc") + "（" +
                                responseCode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int i, Exception e) {
                LogUtils.e("GetSmsMessage接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks that would otherwise keep writing to the dialog's label
        // after the activity is gone. Setting null records that no timer is running.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    //验证码倒计时
    private void countDownTime(TextView tv_getcode) {
        // Any earlier countdown is cancelled first, so two timers never write to the label at
        // once.
        if (codeTimer != null) codeTimer.cancel();

        // Runs for 120 seconds with a tick each second. onTick shows whole seconds left using
        // integer division, so 45,300 ms left displays 45.
        codeTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is re-enabled and restored to its original
                // prompt.
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                cancel();
            }
        };
        codeTimer.start();
        // The button is disabled right after the timer starts, so repeated taps cannot request
        // more codes while the countdown runs.
        tv_getcode.setEnabled(false);
    }
}
