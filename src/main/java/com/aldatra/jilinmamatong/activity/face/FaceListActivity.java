/*
 * Shows the current user's registered face record and lets the user add, update or delete it. Each
 * onResume sends a "FaceQuery" request keyed by the user's card number; parseFaceList reads the
 * reply, switches between the empty layout and the record layout, and passes a parsed FaceInfo to
 * updateFaceView. updateFaceView keeps that record in a field that the update and delete click
 * handlers later put into DataHolder under "face_info" before opening the next screen. Adding is
 * allowed only once the user has a non-empty cert level other than "0"; otherwise a prompt offers
 * real-name certification.
 */
package com.aldatra.jilinmamatong.activity.face;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceListBinding;
import com.aldatra.jilinmamatong.entity.DataHolder;
import com.aldatra.jilinmamatong.entity.FaceInfo;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.BitmapUtil;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 乘车人脸数据列表
 */
public class FaceListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceListActivity.class);
        context.startActivity(intent);
    }

    private ActivityFaceListBinding binding;

    /**
     * binding is assigned only here, so every other use of binding depends on this having run
     * first.
     */
    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.layoutFaceUpdate.setOnClickListener(this);
        binding.layoutFaceDelete.setOnClickListener(this);
        binding.btnAddFace.setOnClickListener(this);
    }

    /**
     * Reloads on every resume, including a return from FaceAddActivity or FaceDeleteActivity
     * opened below, so the record shown matches the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryFaceList();
    }

    /**
     * The loading dialog shown here is hidden by parseFaceList or by the error callback, so every
     * path through the request closes it.
     */
    private void queryFaceList() {
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject con = new JSONObject();
        con.put("txncode", "FaceQuery");
        con.put("userid", user.getCardno());
        // imei is always sent as an empty string; only userid identifies whose faces are queried.
        con.put("imei", "");
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(con), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String result) {
                LogUtils.e("MMT", result);
                parseFaceList(result);
            }

            // A reply that is delivered but flagged as a failure is parsed the same way, so its
            // response code and responsedesc still reach the branches in parseFaceList.
            @Override
            public void httpSuccessButError(int code, String result, String requestURL, String data) {
                LogUtils.e("MMT", result);
                parseFaceList(result);
            }

            // On a transport error only the dialog is hidden; the layouts keep whatever state they
            // had before.
            @Override
            public void error(int code, Exception e) {
                LogUtils.e("MMT", e.getMessage());
                hideLoadingDialog();
            }
        });
    }

    private void parseFaceList(String result) {
        hideLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject txninfo = jsonObject.getJSONObject("txninfo");
        String responseCode = txninfo.getString("responsecode");
        // Only "000000" shows the record layout and fills it in; "000711" shows the empty layout;
        // any other code leaves both layouts as they are and shows responsedesc as a toast.
        if (responseCode.equals("000000")) {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.layoutFaceList.setVisibility(View.VISIBLE);


            Gson gson = new Gson();
            // The whole txninfo object, not a nested element, is mapped onto FaceInfo by Gson.
            FaceInfo faceInfo = gson.fromJson(txninfo.toString(), new TypeToken<FaceInfo>() {
            }.getType());
            updateFaceView(faceInfo);
        } else if (responseCode.equals("000711")) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.layoutFaceList.setVisibility(View.GONE);
        } else {
            showToast(txninfo.getString("responsedesc"));

        }
    }

    /**
     * Last record shown; it is set only by updateFaceView and read by the update and delete
     * confirmations.
     */
    private FaceInfo faceInfo;

    private void updateFaceView(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
        // When the image string is empty the bitmap is not replaced, so the view keeps whatever it
        // showed before.
        if (!StringTool.isEmpty(faceInfo.getImage()))
            binding.ivFace.setImageBitmap(BitmapUtil.base642Bitmap(faceInfo.getImage()));
        binding.tvFaceName.setText(faceInfo.getPersonname());
        // Converts a compact 14-digit yyyyMMddHHmmss time into the dashed, colon-separated display
        // form.
        binding.tvFaceIntime.setText(StringTool.formatTimeStr(faceInfo.getEntrytime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        String facestatus = faceInfo.getFacestatus();
        String status = "未知";
        // Status codes "1" to "5" each map to a label; any other string keeps the default "未知".
        switch (facestatus) {
            case "1":
                status = "缺少信息";
                break;
            case "2":
                status = "未审核";
                break;
            case "3":
                status = "审核中";
                break;
            case "4":
                status = "未通过";
                break;
            case "5":
                status = "已生效";
                break;
        }

        binding.tvFaceStatus.setText(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_face:
                User user = JieApplication.instance().getmUser();
                // The add button is blocked when there is no member info, or when its cert level
                // is empty or "0"; in those cases the certification prompt is shown instead.
                if (user.getUserMember() == null || StringTool.isEmpty(user.getUserMember().getCertlevel()) || user.getUserMember().getCertlevel().equals("0")) {
                    showCerNameAlert();
                    return;
                }
                // The add flow passes 1, and the update confirmation below passes 2, to the same
                // FaceAddActivity.
                FaceAddActivity.startActivity(this, 1);
                break;
            case R.id.layout_face_update: {
                String content = "确认更新" + faceInfo.getPersonname() + "的相关信息？";
                new XPopup.Builder(this)
                        .asConfirm("温馨提示", content, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The record is stored in DataHolder before the screen starts, so
                                // FaceAddActivity can read it under "face_info".
                                DataHolder.setData("face_info", faceInfo);
                                FaceAddActivity.startActivity(FaceListActivity.this, 2);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }).show();
                break;
            }
            case R.id.layout_face_delete: {
                String content = "确认删除" + faceInfo.getPersonname() + "的相关信息？";
                new XPopup.Builder(this)
                        .asConfirm("温馨提示", content, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The same "face_info" key is used here for FaceDeleteActivity,
                                // and it replaces any record an earlier update click stored.
                                DataHolder.setData("face_info", faceInfo);
                                FaceDeleteActivity.startActivity(FaceListActivity.this);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }).show();
                break;
            }
        }
    }

    /**
     * Only a confirm callback is given, so dismissing the dialog does nothing; confirming opens
     * RealNameCerActivity.
     */
    private void showCerNameAlert() {
        new XPopup.Builder(this)
                .asConfirm("温馨提示", "尚未进行实名认证，需实名认证后添加人脸数据", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RealNameCerActivity.startActivity(FaceListActivity.this);
                    }
                }).show();
    }
}
