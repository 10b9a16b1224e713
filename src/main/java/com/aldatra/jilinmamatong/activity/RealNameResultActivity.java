/*
 * Shows the certified name and ID number and lets the user withdraw certification. It reads the
 * shared User from the application. If member data is already cached, it is shown at once;
 * otherwise it is fetched, stored on the user and then shown. Withdrawing asks for confirmation
 * and posts a cancel request. On success it clears the user's member data and closes the screen.
 */
package com.aldatra.jilinmamatong.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRealnameResultBinding;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;

/**
 * 实名认证结果
 */
public class RealNameResultActivity extends BaseActivity {
    /**
     * Captured in initView and reused by cancelCer2 for the member id.
     */
    private User mUser;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RealNameResultActivity.class);
        context.startActivity(intent);
    }

    private ActivityRealnameResultBinding binding;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRealnameResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        mUser = JieApplication.instance().getmUser();
        Member member = mUser.getUserMember();
        // With no cached member, the name and ID fields stay as laid out until queryMember
        // returns.
        if (member != null) {
            binding.tvRealName.setText(member.getName());
            binding.tvRealIdno.setText(member.getIdno());
        } else {
            queryMember(mUser);
        }
        binding.btnCancelCer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCer();
            }
        });
    }

    private void queryMember(User user) {
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("instid", Constants.INSTID);
        jsonObject1.put("queryflag", "0");
        jsonObject1.put("memberno", user.getAccno());

        // Both the success and the business-error callbacks parse the body, since the body holds
        // the result code. A network error shows a toast and leaves the fields unchanged.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/queryMember"),
                ServerHelper.repData(jsonObject1), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestCode, String result) {
                        parseMember(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestCode, String result, String errorCode, String errorMsg) {
                        parseMember(result);
                    }

                    @Override
                    public void error(int requestCode, Exception exception) {
                        showToast("查询实名信息失败");
                    }
                });
    }

    private void parseMember(String result) {
        JSONObject object = JSONObject.parseObject(result);
        // On failure only the server's description is shown, and the fields are not filled.
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = JSONObject.parseObject(object.getString("data"));

            Member member = new Gson().fromJson(data.toString(), new TypeToken<Member>() {
            }.getType());

            User user = JieApplication.instance().getmUser();
            user.setUserMember(member);
            // The fetched member is written back so that the next visit can show it without a
            // query.
            JieApplication.instance().setmUser(user);

            updateCerView(member);

        } else {
            showToast(object.getString(Constants.RESULTDESC));
        }
    }

    private void updateCerView(Member member) {
        binding.tvRealName.setText(member.getName());
        binding.tvRealIdno.setText(member.getIdno());
    }

    /**
     * 取消认证
     */
    private void cancelCer() {
        // The negative button only dismisses the dialog. The cancel request is sent only from the
        // positive button.
        new AlertDialog.Builder(this)
                .setTitle("取消实名")
                .setMessage("您确定取消实名吗")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelCer2();
                    }
                })
                .show();
    }

    private void cancelCer2() {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("instid", Constants.INSTID);
        object.put("memberid", mUser.getAccno());

        // The loading dialog shown above is hidden on every callback path: parseResponse hides it,
        // and the error callback hides it directly.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/user/cert/canclecert"),
                ServerHelper.repData(object), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestCode, String result) {
                        Log.e("MMT", "success: " + result);
                        parseResponse(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestCode, String result, String errorCode, String errorMsg) {
                        Log.e("MMT", "success: " + result);
                        parseResponse(result);
                    }

                    @Override
                    public void error(int requestCode, Exception exception) {
                        hideLoadingDialog();
                    }
                });

    }

    private void parseResponse(String result) {
        hideLoadingDialog();
        JSONObject object = JSONObject.parseObject(result);
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            showToast("取消实名认证成功");
            // Clearing the member means that any later open of this screen queries the server
            // again instead of showing the withdrawn data.
            mUser.setUserMember(null);
            JieApplication.instance().setmUser(mUser);
            finish();
        } else {
            showToast(object.getString(Constants.RESULTDESC));
        }
    }
}
