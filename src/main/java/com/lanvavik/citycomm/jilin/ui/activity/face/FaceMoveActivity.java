/*
 * Removes a registered face. The screen is opened with the face record as JSON and asks the user
 * to retype the record's mobile number, name and ID number; it requests an SMS code only when all
 * three match exactly. After the code is sent, a two-minute countdown locks the send button, and
 * the entered code is then submitted in a delete request. Both requests build their parameters the
 * same way, show a blocking progress dialog and parse a nested txninfo object from the reply. On
 * success the face list is told over EventBus to reload and the screen closes.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.bean.FaceBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * 人脸注销
 */
public class FaceMoveActivity extends XBaseActivity {
    /**
     * These views are assigned by FaceMoveActivity_ViewBinding.
     */
    TextView tv_code;
    EditText et_mobile;
    EditText ed_name;
    EditText et_code;
    EditText ed_idno;

    /**
     * Face record parsed from the launching intent; its mobileno, personname and personid are the
     * values the typed input is checked against.
     */
    FaceBean mBean;

    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_facemove);

        initTitleView();
        tv_title.setText("人脸注销");

        initView();
    }

    /**
     * Shared click handler for both bound buttons, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                //发送验证码
                String mobile_str = et_mobile.getText().toString().trim();
                String name_str = ed_name.getText().toString().trim();
                String idno_str = ed_idno.getText().toString().trim();
                // Values are compared after trimming and must equal the record exactly, case
                // included; the first mismatch shows its own message and returns, so no SMS is
                // requested.
                if(!mobile_str.equals(mBean.mobileno)){
                    ToastMgr.show("手机号填写错误");
                    return;
                }
                if(!name_str.equals(mBean.personname)){
                    ToastMgr.show("姓名填写错误");
                    return;
                }
                if(!idno_str.equals(mBean.personid)){
                    ToastMgr.show("身份证号码填写错误");
                    return;
                }
                getCodeRequest();
                break;
            case R.id.tv_next:
                //确认注销
                removeFace();
                break;
        }
    }

    private void initView() {
        // The activity must be started with a "data" string extra holding the FaceBean as JSON,
        // because the parsed record is needed before any click is handled.
        String data_str = this.getIntent().getExtras().getString("data");
        mBean = Api.gson.fromJson(data_str,FaceBean.class);
    }

    //倒计时
    private void countDownTime() {
        // Runs for 120 seconds and ticks once per second. The button is disabled right after the
        // timer starts and re-enabled only in onFinish, so no new code can be requested during the
        // countdown.
        mTimer = new CountDownTimer(120000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: with 119500 ms remaining the label shows 119.
                millisUntilFinished = millisUntilFinished / 1000;
                LogUtils.e("测试一下", millisUntilFinished + "秒");
                tv_code.setText(millisUntilFinished + "秒后重发");
            }

            @Override
            public void onFinish() {
                //重新设置为可以获取验证码
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
                cancel();
            }
        }.start();
        //设置为不能点击
        tv_code.setEnabled(false);

    }

    //获取验证码
    private void getCodeRequest() {
        String phone = et_mobile.getText().toString().trim();
        // Empty check on the trimmed mobile field; when reached from onViewClicked, the field has
        // already matched the record.
        if(StringUtil.isEmpty(phone)){
            ToastMgr.show("请输入手机号码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "GetSmsMessage");
        map.put("userid", App.mSharedPref.getSharePrefString("userid", null));
        //有读取手机状态权限时附带设备号
        if (ContextCompat.checkSelfPermission(FaceMoveActivity.this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE);
            try {
                String imei = telephonyManager.getDeviceId();
                // Appending an empty string turns a null device id into the text "null" instead of
                // putting a null value in the map.
                map.put("imei", imei + "");
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        map.put("optype", "0");
        map.put("mobileno", phone);
        map.put("smstype", "FaceDelete");
        showDialog("请稍后");
        // The progress dialog shown just before is hidden first in both callbacks, so it closes
        // whether the request succeeds or fails.
        Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
            @Override
            public void success(int code, String str) {
                hideDialog();
                LogUtils.e("GetSmsMessage接口返回", str);
                try {
                    // The reply's txninfo field is itself a JSON string and is parsed a second
                    // time; its responsecode picks the branch, and "000000" is taken as success.
                    JSONObject full = StringUtil.toJsonObject(str);
                    JSONObject body = StringUtil.toJsonObject(full
                            .optString("txninfo"));
                    String responsecode = body.optString("responsecode");
                    if ("000000".equals(responsecode)) {
                        // 倒计时
                        countDownTime();
                    } else {
                        // Failures show the server's description followed by the code in
                        // parentheses.
                        String responsedesc = body.optString("responsedesc");
                        ToastMgr.show(responsedesc + "（" + responsecode + "）");
                    }
                } catch (Exception e) {
                    // Any parsing problem ends in a generic data-error message and does not start
                    // the countdown.
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("GetSmsMessage接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });

    }

    //人脸注销
    private void removeFace() {
        // The typed code is sent as messagecheck; only emptiness is checked locally.
        String code = et_code.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            ToastMgr.show("请输入短信验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("txncode", "FaceDelete");
        map.put("userid", App.mSharedPref.getSharePrefString("userid", null));
        //有读取手机状态权限时附带设备号
        if (ContextCompat.checkSelfPermission(FaceMoveActivity.this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE);
            try {
                String imei = telephonyManager.getDeviceId();
                map.put("imei", imei + "");
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        map.put("messagecheck", code);
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, map, new Api.HttpResult() {
            @Override
            public void success(int code, String str) {
                hideDialog();
                LogUtils.e("FaceDelete接口返回", str);
                try {
                    JSONObject full = StringUtil.toJsonObject(str);
                    JSONObject body = StringUtil.toJsonObject(full
                            .optString("txninfo"));
                    String responsecode = body.optString("responsecode");
                    if ("000000".equals(responsecode)) {
                        ToastMgr.show("注销人脸成功");
                        // FaceListActivity reloads and no longer shows the removed face.
                        EventBus.getDefault().post(new EventBusBean("FaceListActivity", "undata", ""));
                        // finish runs after the event is posted, so the list is asked to reload
                        // before this screen closes.
                        finish();
                    } else {
                        String responsedesc = body.optString("responsedesc");
                        ToastMgr.show(responsedesc + "（" + responsecode + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("FaceDelete接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tv_code after the activity is destroyed;
        // mTimer is null if no code was ever sent.
        if (mTimer != null) mTimer.cancel();
    }
}
