/*
 * Lets the signed-in user cancel their stored face record. They first confirm the name, ID number
 * and mobile held in a FaceInfo, then request an SMS code and submit it. Taps on the code label
 * and on the delete button both go through onClick, which checks the three fields against faceInfo
 * before calling getCode or deleteFace. Each request posts a JSON body tagged with a txncode, and
 * both the success and business-error callbacks hand the body to a parser that treats responsecode
 * "000000" as success. A two-minute countdown locks the code label after a code is sent, and
 * onDestroy cancels it.
 */
package com.aldatra.jilinmamatong.activity.face;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceDeleteBinding;
import com.aldatra.jilinmamatong.entity.DataHolder;
import com.aldatra.jilinmamatong.entity.FaceInfo;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.view.XPopFaceStatusView;
import com.lxj.xpopup.XPopup;

/**
 * 注销人脸
 */
public class FaceDeleteActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFaceDeleteBinding binding;
    /**
     * Loaded once in initView and read by onClick and getCode; initView dereferences it at once,
     * so the DataHolder entry must exist before this screen starts.
     */
    private FaceInfo faceInfo;
    /**
     * One popup instance is reused for every result; showStatusView refreshes its data and
     * listener each time.
     */
    private XPopFaceStatusView xPopFaceStatusView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceDeleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceDeleteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.commonHead.tvTitle.setText("人脸注销");
        // startActivity passes no extras, so the caller has to put the record into DataHolder
        // under "face_info" beforehand.
        faceInfo = (FaceInfo) DataHolder.getData("face_info");
        binding.tvCode.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        xPopFaceStatusView = new XPopFaceStatusView(this);
        // Prefilling the three fields with the stored values means the match checks in onClick
        // pass unless the user edits them.
        binding.edName.setText(faceInfo.getPersonname());
        binding.edIdno.setText(faceInfo.getPersonid());
        binding.etMobile.setText(faceInfo.getMobileno());

    }

    private void deleteFace() {
        // Only the SMS code is checked here, because onClick has already matched name, ID and
        // mobile before dispatching.
        if (StringTool.isEmpty(binding.etCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }

        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txncode", "FaceDelete");
        jsonObject.put("userid", user.getCardno());
        jsonObject.put("imei", "");
        jsonObject.put("messagecheck", binding.etCode.getText().toString());

        // The dialog is closed either by parseDeleteResponse or by the error callback, so every
        // outcome hides it.
        showLoadingDialog();
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(),
                ServerHelper.repDataOld(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestID, String result) {
                        LogUtils.e("注销人脸",result);
                        parseDeleteResponse(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestID, String result, String errorCode, String errorMessage) {
                        LogUtils.e("注销人脸",result);
                        parseDeleteResponse(result);
                    }

                    @Override
                    public void error(int requestID, Exception error) {
                        // A transport failure only hides the dialog; the user gets no message and
                        // can tap delete again.
                        LogUtils.e("注销人脸",error.getMessage());
                        hideLoadingDialog();
                    }
                });

    }

    private void parseDeleteResponse(String result) {
        hideLoadingDialog();
        // Expects a body holding a txninfo object with responsecode and responsedesc, the same
        // shape that parseGetCodeResponse reads.
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject txninfo = jsonObject.getJSONObject("txninfo");
        String responsecode = txninfo.getString("responsecode");
        if ("000000".equals(responsecode)) {
            // Status "1" marks success; showStatusView uses it to close this screen when the popup
            // button is pressed.
            showStatusView("1", "注销成功", "恭喜您，人脸信息注销成功");
        } else {
            showStatusView("2", "注销失败", txninfo.getString("responsedesc"));
        }
    }

    /**
     * The status string is handed to the popup and passed back in onClickSubBtn. Only "1" finishes
     * the activity, so after a failure the form stays open for another attempt.
     */
    private void showStatusView(String status, String title, String msg) {
        xPopFaceStatusView.setDatas(status, title, msg);
        xPopFaceStatusView.setOnClickListener(new XPopFaceStatusView.onStatusClickListener() {
            @Override
            public void onClickSubBtn(String status) {
                xPopFaceStatusView.dismiss();
                if (!StringTool.isEmpty(status) && status.equals("1")) {
                    finish();
                }
            }
        });
        new XPopup.Builder(this).asCustom(xPopFaceStatusView).show();
    }

    /**
     * The countdown runs for 2*60*1000 = 120000 ms and ticks every 1000 ms; with 119000 ms left
     * the label reads "119秒后重发".
     */
    private CountDownTimer timer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            cancel();
            // Restores the click that parseGetCodeResponse disabled, so a new code can be
            // requested once the countdown ends.
            binding.tvCode.setClickable(true);
            binding.tvCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its ticks from writing to the binding after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    private void getCode() {
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txncode", "GetSmsMessage");
        jsonObject.put("userid", user.getCardno());
        jsonObject.put("imei", "");
        jsonObject.put("optype", "0");
        // The stored mobile is sent rather than the text field; onClick has already required the
        // two to be equal.
        jsonObject.put("mobileno", faceInfo.getMobileno());
        // Uses the same value as deleteFace's txncode, which ties the requested code to the delete
        // transaction.
        jsonObject.put("smstype", "FaceDelete");

        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(),
                ServerHelper.repDataOld(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestID, String result) {
                        LogUtils.e("获取验证码",result);
                        parseGetCodeResponse(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestID, String result, String errorCode, String errorMessage) {
                        LogUtils.e("获取验证码",result);
                        parseGetCodeResponse(result);
                    }

                    @Override
                    public void error(int requestID, Exception error) {
                        LogUtils.e("获取验证码失败",error.getMessage());
                        hideLoadingDialog();
                    }
                });

    }

    private void parseGetCodeResponse(String result) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject txninfo = jsonObject.getJSONObject("txninfo");
        String responsecode = txninfo.getString("responsecode");
        if ("000000".equals(responsecode)) {
            // The label is disabled before the timer starts so no second request can go out during
            // the 120-second lockout; onFinish re-enables it.
            binding.tvCode.setClickable(false);
            timer.start();
        } else {
            // On failure the label stays clickable and no countdown starts.
            showToast(txninfo.getString("responsedesc"));
        }
    }

    @Override
    public void onClick(View v) {
        String phone = binding.etMobile.getText().toString().trim();
        String name = binding.edName.getText().toString().trim();
        String idno = binding.edIdno.getText().toString().trim();
        // The checks run in order and stop at the first mismatch, and they guard both buttons, so
        // neither request is sent for a mismatched identity.
        if (!phone.equals(faceInfo.getMobileno())) {
            showToast("手机号填写错误");
            return;
        }
        if (!name.equals(faceInfo.getPersonname())) {
            showToast("姓名填写错误");
            return;
        }
        if (!idno.equals(faceInfo.getPersonid())) {
            showToast("身份证号码填写错误");
            return;
        }
        // A click from any view other than these two ids passes the checks and then does nothing.
        switch (v.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_delete:
                deleteFace();
                break;
        }
    }
}
