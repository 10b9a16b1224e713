/*
 * Lets a user bind a face photo to their account, or replace one already bound, with the mode
 * chosen by the "open_type" extra (1 is add, any other value is update). A camera shot is cropped,
 * compressed with Luban and kept as Base64 in imageBase64, which the bind button then posts with
 * the form fields as a FaceAdd or FaceUpdate request to the cloud endpoint. Update mode reads the
 * existing record from DataHolder under "face_info" and makes the name, ID and mobile fields
 * read-only. It also needs an SMS code fetched with GetSmsMessage, after which a 120-second timer
 * blocks resending. Replies count as success when txninfo.responsecode is "000000", and the result
 * is shown in a reused XPopFaceStatusView popup.
 */
package com.aldatra.jilinmamatong.activity.face;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.activity.CommonWebActivity;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityFaceAddBinding;
import com.aldatra.jilinmamatong.entity.DataHolder;
import com.aldatra.jilinmamatong.entity.FaceInfo;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.BitmapHelper;
import com.aldatra.jilinmamatong.tools.BitmapUtil;
import com.aldatra.jilinmamatong.tools.LogUtils;
import com.aldatra.jilinmamatong.tools.PhotoHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.view.XPopFaceStatusView;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FaceAddActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFaceAddBinding binding;

    /**
     * Passing 1 opens add mode. Any other value opens update mode, which reads a FaceInfo from
     * DataHolder under "face_info" in initView, so the caller must store it before launching.
     */
    public static void startActivity(Context context, int openType) {
        Intent intent = new Intent(context, FaceAddActivity.class);
        intent.putExtra("open_type", openType);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityFaceAddBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    /**
     * Holds the Base64 of the latest compressed photo. It stays empty until a capture succeeds,
     * and both addFace and updateFace refuse to submit while it is empty.
     */
    private String imageBase64 = "";
    private int openType;
    private XPopFaceStatusView xPopFaceStatusView;
    /**
     * Set only in update mode. updateAddStatus and getCode read it, and the tv_code listener that
     * leads to getCode is attached only in updateAddStatus.
     */
    private FaceInfo faceInfo;

    @Override
    protected void initView() {

        // A missing extra defaults to 1, so the screen opens in add mode.
        openType = getIntent().getIntExtra("open_type", 1);
        if (openType == 1) {
            binding.commonHead.tvTitle.setText("人脸添加");
            binding.tvAgeintake.setText("点击拍照");
            binding.btnBind.setText("立即绑定");
            binding.llUpdata.setVisibility(View.GONE);

            User user = JieApplication.instance().getmUser();
            // Name and ID are prefilled only when the member's certified name is non-empty; etIdno
            // then takes the certified ID number.
            if (user != null && user.getUserMember() != null) {
                if (!StringTool.isEmpty(user.getUserMember().getName())) {
                    binding.etName.setText(user.getUserMember().getName());
                    binding.etIdno.setText(user.getUserMember().getIdno());
                }

            }

        } else {

            binding.commonHead.tvTitle.setText("人脸更新");
            binding.tvAgeintake.setText("重新拍照");
            binding.btnBind.setText("立即更新");

            // updateAddStatus reads this record at once to fill the form and the preview image.
            faceInfo = (FaceInfo) DataHolder.getData("face_info");
            updateAddStatus();

        }


        binding.tvAgeintake.setOnClickListener(this);
        binding.tvMmtXy.setOnClickListener(this);
        binding.btnBind.setOnClickListener(this);
        xPopFaceStatusView = new XPopFaceStatusView(this);

    }

    /**
     * Turns off both focus flags on name, ID and mobile so they cannot be edited, then fills them
     * and the preview from faceInfo. This is the only place the SMS-code button gets its click
     * listener, so it does nothing in add mode.
     */
    private void updateAddStatus() {

        binding.llUpdata.setVisibility(View.VISIBLE);
        binding.etName.setFocusableInTouchMode(false);
        binding.etName.setFocusable(false);
        binding.etIdno.setFocusableInTouchMode(false);
        binding.etIdno.setFocusable(false);
        binding.etMobile.setFocusableInTouchMode(false);
        binding.etMobile.setFocusable(false);

        binding.etName.setText(faceInfo.getPersonname());
        binding.etMobile.setText(faceInfo.getMobileno());
        binding.etIdno.setText(faceInfo.getPersonid());
        binding.tvCode.setOnClickListener(this);
        binding.ivFaceImage.setImageBitmap(BitmapUtil.base642Bitmap(faceInfo.getImage()));
    }

    /**
     * The camera opens only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted. If only one
     * is granted, isAll is false and nothing happens. A denial shows a toast asking the user to
     * grant the permissions.
     */
    private void checkPermission() {


        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PhotoHelper.openCameraImage(FaceAddActivity.this);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                        showToast("录入人脸照片需要调用设备相机权限与写入权限，请前往授权");
                    }
                });

    }

    /**
     * Checks run in order: name, ID number, agreement checkbox, photo. The first one that fails
     * shows its toast and stops. The request sends the user's card number as userid with an empty
     * imei.
     */
    private void addFace() {

        String name = binding.etName.getText().toString();
        String idNo = binding.etIdno.getText().toString();

        if (StringTool.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }

        if (StringTool.isEmpty(idNo)) {
            showToast("请输入身份证号码");
            return;
        }

        if (!binding.cbXy.isChecked()) {
            showToast("请阅读并同意《用户协议》");
            return;
        }

        if (StringTool.isEmpty(imageBase64)) {
            showToast("请拍照人脸照片");
            return;
        }


        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject json = new JSONObject();
        json.put("txncode", "FaceAdd");
        json.put("userid", user.getCardno());
        json.put("imei", "");
        json.put("personname", name);
        json.put("personid", idNo);
        json.put("image", imageBase64);

        // Both success and httpSuccessButError go to parseAddImage, so a server-side rejection
        // still shows the failure popup. A transport error only hides the loading dialog and shows
        // nothing else.
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(json), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String responseStr) {
                LogUtils.e("添加人脸成功：", responseStr);
                parseAddImage(responseStr);
            }

            @Override
            public void httpSuccessButError(int code, String response, String message, String msg) {
                LogUtils.e("添加人脸失败：", response);
                parseAddImage(response);
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("添加人脸失败2：", e.getMessage());
                hideLoadingDialog();
            }
        });

    }

    /**
     * Expects a JSON body with a "txninfo" object. Code "000000" shows the success popup with type
     * "1". Any other code shows type "2" with the server's responsedesc as its text.
     */
    private void parseAddImage(String response) {
        hideLoadingDialog();
        JSONObject obj = JSONObject.parseObject(response);
        JSONObject faceObj = obj.getJSONObject("txninfo");
        String userCode = faceObj.getString("responsecode");

        if ("000000".equals(userCode)) {
            showStatusView("1", "绑定成功", "恭喜您，人脸绑定成功");
        } else {

            showStatusView("2", "绑定失败", faceObj.getString("responsedesc"));
        }
    }

    /**
     * The same popup instance is reused, so its data and listener are replaced on each call. A
     * button click always dismisses it, and the activity finishes only when the popup reports
     * sub-type "1".
     */
    private void showStatusView(String type, String title, String info) {


        xPopFaceStatusView.setDatas(type, title, info);
        xPopFaceStatusView.setOnClickListener(new XPopFaceStatusView.onStatusClickListener() {
            @Override
            public void onClickSubBtn(String subType) {

                xPopFaceStatusView.dismiss();
                if (!StringTool.isEmpty(subType) && subType.equals("1")) {
                    finish();
                }

            }
        });
        new XPopup.Builder(this)
                .asCustom(xPopFaceStatusView)
                .show();

    }


    /**
     * Counts down 120 seconds in 1-second ticks and shows the whole seconds left. For example,
     * 119500 ms remaining shows "119秒后重发". onFinish makes the button clickable again and restores
     * its label.
     */
    private CountDownTimer timer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            binding.tvCode.setText(l / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            cancel();
            binding.tvCode.setClickable(true);
            binding.tvCode.setText("获取验证码");
        }
    };

    /**
     * Requests an SMS code for the mobile number on the stored face record, with optype "0" and
     * smstype "AccountReturn". It can only be reached in update mode, where faceInfo is set.
     */
    private void getCode() {
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject json = new JSONObject();
        json.put("txncode", "GetSmsMessage");
        json.put("userid", user.getCardno());
        json.put("imei", "");
        json.put("optype", "0");
        json.put("mobileno", faceInfo.getMobileno());
        json.put("smstype", "AccountReturn");
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(json), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String responseStr) {
                LogUtils.e("获取验证码", responseStr);
                parseGetCodeResponse(responseStr);

            }

            @Override
            public void httpSuccessButError(int code, String response, String message, String msg) {
                LogUtils.e("获取验证码", response);
                parseGetCodeResponse(response);
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("获取验证码失败", e.getMessage());
                hideLoadingDialog();
            }
        });

    }

    /**
     * On success the button is made unclickable and the countdown starts. On failure it shows the
     * server's description and leaves the button clickable so the user can retry.
     */
    private void parseGetCodeResponse(String response) {


        hideLoadingDialog();
        JSONObject obj = JSONObject.parseObject(response);
        JSONObject faceObj = obj.getJSONObject("txninfo");
        String userCode = faceObj.getString("responsecode");

        if ("000000".equals(userCode)) {
            binding.tvCode.setClickable(false);
            timer.start();

        } else {

            showToast(faceObj.getString("responsedesc"));
        }
    }

    /**
     * Checks run in order: photo, SMS code, agreement checkbox. Unlike addFace, the request
     * carries only the image and the SMS code, not the name or ID.
     */
    private void updateFace() {
        if (StringTool.isEmpty(imageBase64)) {
            showToast("请重新拍摄人脸照片");
            return;
        }
        if (StringTool.isEmpty(binding.etCode.getText().toString())) {
            showToast("请输入短信验证码");
            return;
        }

        if (!binding.cbXy.isChecked()) {
            showToast("请先阅读并同意《人脸注册协议》");
            return;
        }
        showLoadingDialog();
        User user = JieApplication.instance().getmUser();
        JSONObject json = new JSONObject();
        json.put("txncode", "FaceUpdate");
        json.put("userid", user.getCardno());
        json.put("imei", "");
        json.put("image", imageBase64);
        json.put("messagecheck", binding.etCode.getText().toString());
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), ServerHelper.repDataOld(json), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String responseStr) {
                LogUtils.e("人脸更新", responseStr);
                parseUpdateResponse(responseStr);
            }

            @Override
            public void httpSuccessButError(int code, String response, String message, String msg) {
                LogUtils.e("人脸更新", response);
                parseUpdateResponse(response);
            }

            @Override
            public void error(int code, Exception e) {
                LogUtils.e("人脸更新失败", e.getMessage());
                hideLoadingDialog();
            }
        });


    }

    /**
     * Unlike parseAddImage, a failure here shows fixed text rather than the server's responsedesc.
     */
    private void parseUpdateResponse(String response) {
        hideLoadingDialog();
        JSONObject obj = JSONObject.parseObject(response);
        JSONObject faceObj = obj.getJSONObject("txninfo");
        String userCode = faceObj.getString("responsecode");

        if ("000000".equals(userCode)) {
            showStatusView("1", "更新成功", "恭喜您，人脸信息更新成功");
        } else {
            showStatusView("2", "更新失败", "人脸信息更新失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: if the captured URI resolves to a non-empty file path, it is sent on to
        // cropping. Results other than RESULT_OK are ignored at both steps, so cancelling keeps
        // the previous photo and imageBase64.
        if (requestCode == 5001) { // 从相机返回的照片
            if (resultCode == RESULT_OK) {

                String filePath = PhotoHelper.getFilePath(this, PhotoHelper.imageUriFromCamera);
                if (!StringTool.isEmpty(filePath)) {
                    PhotoHelper.cropImage(FaceAddActivity.this, PhotoHelper.imageUriFromCamera);
                }
            }
        } else if (requestCode == 5003) { // 裁切后处理的结果
            if (resultCode == RESULT_OK) {

                // Crop result: the cropped file is compressed, and the compressed file becomes the
                // photo that is submitted.
                String path = PhotoHelper.getFilePath(this, PhotoHelper.cropImageUri);
                if (!StringTool.isEmpty(path)) {
                    compressImage(path);
                }
            }
        }

    }

    /**
     * Luban's ignoreBy(150) leaves files under 150 KB uncompressed. On success the output is
     * decoded, shown as the preview and Base64-encoded into imageBase64. If decoding throws, the
     * exception is only printed and imageBase64 keeps its previous value.
     */
    @SuppressLint("CheckResult")
    private void compressImage(String path) {
        File file = new File(path);
        Luban.with(this).load(file).ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {


                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            binding.ivFaceImage.setImageBitmap(bitmap);
                            imageBase64 = BitmapUtil.bitmap2Base64(bitmap);
                            LogUtils.e("压缩头像大小", String.valueOf(BitmapHelper.getBitmapSize(bitmap)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("图片处理失败，请重新选择");
                    }
                }).launch();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ageintake://点击拍照
                checkPermission();
                break;
            // One button serves both modes. openType picks whether it binds a new face or updates
            // the existing one.
            case R.id.btn_bind://立即绑定
                if (openType == 1) {
                    addFace();
                } else {
                    updateFace();
                }
                break;
            case R.id.tv_mmt_xy://人脸注册协议
                CommonWebActivity.startActivity(FaceAddActivity.this, "人脸注册协议", Constants.RLZC_URL);
                break;
            case R.id.tv_code://获取验证码
                getCode();
                break;
        }
    }

    /**
     * Cancelling the countdown stops its callbacks from writing to tvCode after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
    }
}
