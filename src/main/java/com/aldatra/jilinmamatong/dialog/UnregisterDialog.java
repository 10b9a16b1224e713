/*
 * Runs the account deregistration flow as a non-cancelable dialog. The get-code button calls
 * getDxCode to request an SMS verification code; parseCodeResponse then stores the returned
 * authcode and starts a countdown that blocks repeat requests. The confirm button calls getotp,
 * which checks the six-digit input and authCode, fetches a one-time code and passes its otpcode to
 * unregister. unregister's response goes to parseUnregister, which resets the stored user, clears
 * local data and opens MainActivity. One shared loadingDialog is shown before each request and
 * dismissed by the response handlers.
 */
package com.aldatra.jilinmamatong.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.Timer;
import java.util.TimerTask;

public class UnregisterDialog extends DialogFragment {

    private LoadingDialog loadingDialog;

    private User mUser;
    private TextView getCode, sureBtn, cancelBtn, userPhone;//验证码按钮
    /**
     * Empty until an SMS code request succeeds; getotp refuses to proceed while it is empty, and
     * unregister sends it with the entered code.
     */
    private String authCode;//鉴权码
    private EditText codeEdit;//输入验证码
    private CodeTimerTask task;//控制倒计时
    private Timer timer;
    /**
     * Seconds left in the resend countdown. It is decremented on the timer thread, read on the UI
     * thread, and reset to 60 when the countdown ends.
     */
    private int length = 60;
    private Activity activity;

    public UnregisterDialog() {
    }

    public UnregisterDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unregister, null);
        getCode = view.findViewById(R.id.tv_get_code);
        codeEdit = view.findViewById(R.id.edit_phone_code);
        cancelBtn = view.findViewById(R.id.tv_cancel);
        sureBtn = view.findViewById(R.id.tv_sure);
        userPhone = view.findViewById(R.id.tv_user_phone);
        // Built once per view creation and shared by all three requests, so each path that ends a
        // request has to dismiss it.
        loadingDialog = new LoadingDialog.Builder(getContext())
                .setMessage("请稍后...")
                .create();
        // mUser is read once here and reused by getDxCode and unregister for the mobilephone
        // field.
        mUser = JieApplication.instance().getmUser();
        if (mUser != null) {
            userPhone.setText(mUser.getMobilephone());
        }

        setCancelable(false);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDxCode();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getotp();
            }
        });
        return view;
    }

    private void getotp() {
        // Input is checked by length only: exactly six characters passes, and any other count,
        // including empty, shows a toast without contacting the server.
        if (codeEdit.getText().toString().length() != 6) {
            Toast.makeText(getContext(), "请输入有效的6位短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an authcode from a successful SMS request the logout call cannot be built, so
        // the get-code button is re-enabled and relabelled for a fresh request.
        if (StringTool.isEmpty(authCode)) {
            getCode.setClickable(true);
            getCode.setText("获取验证码");
            Toast.makeText(getContext(), "获取密钥失败,请重新获取", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();
        JSONObject object = new JSONObject();

        JieApplication.instance().getHttpTool().post(
                Constants.Restful.getCloudUrl("/member/getOtp"),
                ServerHelper.repData(object),
                new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, final String s) {
                        Log.e("TAG", "success");
                        JSONObject resultObj = JSONObject.parseObject(s);
                        String resultCode = resultObj.getString(Constants.RESULT);
                        Log.e("888888888", "success：获取一次性登录");
                        // Only a success result continues to unregister, passing the otp and
                        // otpcode from the data object; the loading dialog stays up until that
                        // second request finishes.
                        if (resultCode.equals(Constants.RESULT_SUCCESS)) {
                            //获取到一次性口令成功
                            JSONObject data = JSONObject.parseObject(resultObj.getString("data"));
                            String otp = data.getString("otp");
                            String otpcode = data.getString("otpcode");
                            unregister(otp, otpcode);

                        }

                    }

                    @Override
                    public void httpSuccessButError(int i, String s, String message, String code) {
                        Log.e("TAG", "httpSuccessButError: " + s);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        JSONObject resultObj = JSONObject.parseObject(s);
                        Toast.makeText(getContext(), resultObj.getString(Constants.RESULTDESC), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(int i, Exception e) {
                        Log.e("TAG", "error: " + e.getMessage());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void unregister(String otp, String otpCode) {
        //获得输入的短信
        String inputCode = codeEdit.getText().toString();
        // Repeats the six-digit check because the field can change while the one-time code request
        // is in flight. A failure here must dismiss the loading dialog shown by getotp.
        if (inputCode.length() != 6) {
            loadingDialog.dismiss();
            Toast.makeText(getContext(), "请输入有效的6位短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }


        JSONObject object = new JSONObject();

        // The request ties together the authcode from the SMS step, the otpcode from getOtp and
        // the code the user typed.
        object.put("authcode", authCode);
        object.put("instid", Constants.INSTID);
        object.put("mobilephone", mUser.getMobilePhoneInput());
        object.put("otpcode", otpCode);
        object.put("verifycode", inputCode);
        JieApplication.instance().getHttpTool().post(
                Constants.Restful.getCloudUrl("/member/info/logout"),
                ServerHelper.repData(object),
                new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, final String s) {
                        Log.e("TAG", "success: " + s);
                        parseUnregister(s);
                    }

                    // A server-side error body is parsed the same way as a success, so its result
                    // code and description decide the toast.
                    @Override
                    public void httpSuccessButError(int i, String s, String message, String code) {
                        Log.e("TAG", "succeshttpSuccessButErrors: " + s);
                        parseUnregister(s);
                    }

                    @Override
                    public void error(int i, Exception e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void parseUnregister(String result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        JSONObject object = JSONObject.parseObject(result);
        String code = object.getString(Constants.RESULT);
        if (code.equals(Constants.RESULT_SUCCESS)) {
            //注销成功
            User user = new User();
            JieApplication.instance().setmUser(user);

            Toast.makeText(getContext(), "账户注销成功", Toast.LENGTH_SHORT).show();

            //清除本地数据
            JieApplication.instance().clearAll();

            startActivity(new Intent(getActivity(), MainActivity.class));

        } else {
            Toast.makeText(getContext(), object.getString(Constants.RESULTDESC), Toast.LENGTH_SHORT).show();
            // On failure the get-code button is re-enabled and relabelled so a new SMS code can be
            // requested.
            getCode.setClickable(true);
            getCode.setText("获取验证码");
        }

    }

    private void getDxCode() {
        loadingDialog.show();
        JSONObject object = new JSONObject();

        object.put("instid", Constants.INSTID);
        object.put("verifycodeusage", "5");
        object.put("mobilephone", mUser.getMobilePhoneInput());

        JieApplication.instance().getHttpTool().post(
                Constants.Restful.getCloudUrl("/msgpush/sms/getVerifyCode"),
                ServerHelper.repData(object),
                new HttpTool.HttpResult() {
                    @Override
                    public void success(int i, final String s) {
                        parseCodeResponse(s);
                    }

                    @Override
                    public void httpSuccessButError(int i, String s, String message, String code) {
                        parseCodeResponse(s);
                    }

                    @Override
                    public void error(int i, Exception e) {
                        Log.e("TAG", "error: " + e.getMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    private void parseCodeResponse(String result) {
        // Dismissed first so that both success and error bodies clear the loading dialog before
        // parsing.
        loadingDialog.dismiss();

        JSONObject object = JSONObject.parseObject(result);
        String code = object.getString(Constants.RESULT);
        if (code.equals(Constants.RESULT_SUCCESS)) {
            //成功
            JSONObject data = object.getJSONObject("data");
            authCode = data.getString("authcode");

            getCode.setClickable(false);
            // The null check keeps a second success from starting another timer while one is
            // running. The task first fires after 10 ms and then every 1000 ms.
            if (timer == null) {
                timer = new Timer();
                task = new CodeTimerTask();
                timer.schedule(task, 10, 1000);
            }

        } else {
            Toast.makeText(getContext(), object.getString(Constants.RESULTDESC), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tick decrements length off the UI thread and posts the label update to the UI thread.
     * Starting from 60, the first tick shows "59S". The sixtieth tick reaches 0, cancels and
     * clears timer and task, restores length to 60, and re-enables the button with its original
     * label.
     */
    private class CodeTimerTask extends TimerTask {
        //倒计时60s
        @Override
        public void run() {
            length--;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCode.setText(length + "S");
                    if (length <= 0 && timer != null) {
                        timer.cancel();
                        timer = null;
                        task.cancel();
                        task = null;
                        length = 60;
                        getCode.setClickable(true);
                        getCode.setText("获取验证码");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown when the fragment is destroyed so no further ticks post updates to
        // its views. timer and task are set and cleared together, so task is non-null whenever
        // timer is.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }
}
