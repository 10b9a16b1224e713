/*
 * Runs a screen that either adds a new face record or updates an existing one, chosen by the
 * intent's "type" extra ("open" adds, anything else updates). A photo comes either from
 * TakePhoto's capture-and-crop result in takeSuccess or from a sticky EventBus event; both set
 * mPath (used for the presence and size checks) and mBase64 (the uploaded image). Update mode
 * first loads the stored record through FaceQuery to fill locked fields, and needs an SMS code
 * from GetSmsMessage, whose success starts a 120 s countdown on the code button. Every request
 * shows a progress dialog, posts a txncode-keyed map through Api.oldHttp, reads the nested
 * "txninfo" JSON and treats responsecode "000000" as success; a successful add or update tells
 * FaceListActivity to refresh and closes this screen.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.api.Api;
import com.lanvavik.citycomm.jilin.bean.EventBusBean;
import com.lanvavik.citycomm.jilin.bean.FaceBean;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.ui.wedget.RoundImageView;
import com.lanvavik.citycomm.jilin.utils.BitmapUtils;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.FileSizeUtil;
import com.lanvavik.citycomm.jilin.utils.IdcardUtils;
import com.lanvavik.citycomm.jilin.utils.LogUtils;
import com.lanvavik.citycomm.jilin.utils.StringUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extending TakePhotoActivity makes camera and crop results arrive through the takeCancel,
 * takeFail and takeSuccess overrides below.
 */
public class AddFaceActivity extends TakePhotoActivity {
    @BindView(R.id.img_person)
    RoundImageView img_person;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idno)
    EditText et_idno;
    @BindView(R.id.cb_xy)
    CheckBox cb_xy;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.ll_updata)
    LinearLayout ll_updata;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * The title-bar views are looked up by hand in onCreate rather than bound by ButterKnife.
     */
    public LinearLayout ll_back;
    public TextView tv_title;
    public TextView tv_left;

    private TakePhoto takePhoto;

    /**
     * An empty value means no photo has been taken or received yet, which both Submit and
     * undataFace reject.
     */
    private String mPath = "";
    private String mType = "";

    /**
     * Base64 text of the bitmap currently shown in img_person; this, not the file, is what the add
     * and update requests upload.
     */
    private String mBase64 = "";

    /**
     * Holds the running SMS resend countdown so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addface);
        // Must follow setContentView so the ids resolve; it fills the @BindView fields and wires
        // onViewClicked through AddFaceActivity_ViewBinding.
        ButterKnife.bind(this);
        ll_back = (LinearLayout) findViewById(R.id.common_title_back);
        tv_title = (TextView) findViewById(R.id.common_title_name);
        tv_left = (TextView) findViewById(R.id.tv_return_common);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                finish();
            }
        });
        // Registering after binding matters because a sticky event can be delivered during
        // register, and onGetStickyEvent writes to img_person.
        EventBus.getDefault().register(this);

        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("返回");
        // The starting intent must carry extras with "type"; without a Bundle, getExtras() returns
        // null and this line throws. A null "type" would throw at the equals below.
        mType = getIntent().getExtras().getString("type");
        takePhoto = getTakePhoto();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // For example, type "open" gives the add layout with the SMS block hidden, while "update"
        // or any other value locks the fields and loads the current record.
        if (mType.equals("open")) {
            tv_title.setText("人脸添加");
            tv_submit.setText("立即绑定");
            ll_updata.setVisibility(View.GONE);
            LogUtils.e("测试拍照路径",mPath);
            LogUtils.e("测试拍照路径文件大小==",""+FileSizeUtil.getFileOrFilesSize(mPath, 2));
        } else {
            tv_title.setText("人脸更新");
            tv_submit.setText("立即更新");
            // Name, id number and mobile are filled from the server in initData and are not meant
            // to be edited in update mode.
            et_name.setFocusable(false);
            et_name.setFocusableInTouchMode(false);
            et_idno.setFocusable(false);
            et_idno.setFocusableInTouchMode(false);
            et_mobile.setFocusable(false);
            et_mobile.setFocusableInTouchMode(false);
            ll_updata.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * Sends FaceQuery and, on code "000000", fills the name, id and mobile fields and decodes the
     * returned Base64 image into img_person. It leaves mPath and mBase64 unchanged, so an update
     * still needs a new photo.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", "FaceQuery");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        // With no stored userid, no request is made and the login screen is opened instead.
        if (userid == null) {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        } else {
            params.put("userid", userid);
            // The device id is only added when READ_PHONE_STATE is granted; otherwise the "imei"
            // key is absent from the request.
            if (ContextCompat.checkSelfPermission(AddFaceActivity.this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                try {
                    String imei = tm.getDeviceId();
                    params.put("imei", imei + "");
                } catch (SecurityException e) {
                    // Not readable by this app on newer Android versions; imei is then absent.
                }
            }
            showDialog("请稍后");
            Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
                @Override
                public void success(int httpCode, String httpMsg) {
                    hideDialog();
                    LogUtils.e("FaceQuery接口返回", httpMsg);
                    try {
                        JSONObject sb = StringUtil.toJsonObject(httpMsg);
                        // The response is JSON whose "txninfo" field is itself a JSON string, so
                        // it is parsed a second time.
                        JSONObject sd = StringUtil.toJsonObject(sb.optString("txninfo"));
                        // Any other response code is ignored here without a message, unlike the
                        // add, update and SMS calls.
                        if ("000000".equals(sd.optString("responsecode"))) {
                            FaceBean bean = new FaceBean();
                            bean.userid = sd.optString("userid");
                            bean.personname = sd.optString("personname");
                            bean.time = sd.optString("entrytime");
                            bean.personid = sd.optString("personid");
                            bean.mobileno = sd.optString("mobileno");
                            bean.image = sd.optString("image");
                            et_name.setText(bean.personname);
                            et_idno.setText(bean.personid);
                            et_mobile.setText(bean.mobileno);
                            Bitmap b = BitmapUtils.base64ToBitmap(bean.image);
                            img_person.setImageBitmap(b);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMgr.show("数据异常，请稍后再试");
                    }
                }

                @Override
                public void error(int httpCode, Exception e) {
                    LogUtils.e("FaceQuery接口返回", e.getMessage());
                    hideDialog();
                    ToastMgr.show("网络请求异常，请稍后再试");
                }
            });
        }
    }

    /**
     * Handles only events named "AddFaceActivity" of type "undataimg", whose data is an image
     * path; the result matches takeSuccess. Because it is sticky, an event posted before this
     * screen registered is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//订阅事件
    public void onGetStickyEvent(EventBusBean event) {
        if (event.name.equals("AddFaceActivity")) {
            switch (event.type) {
                case "undataimg":
                    mPath = event.data;
                    Bitmap bitmap = BitmapUtils.getimage(mPath);
                    img_person.setImageBitmap(bitmap);
                    // Encoding the decoded bitmap rather than the file keeps the uploaded image
                    // identical to the preview.
                    mBase64 = BitmapUtils.bitmapToBase64(bitmap);
                    break;
            }
        }
    }

    /**
     * One handler for three clicks, wired in AddFaceActivity_ViewBinding; the submit button
     * follows the same mType rule as onCreate.
     */
    @OnClick({R.id.tv_ageintake, R.id.tv_submit, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ageintake:
                takePhoto();
                break;
            case R.id.tv_submit:
                if (mType.equals("open")) {
                    Submit();
                } else {
                    undataFace();
                }
                break;
            case R.id.tv_code:
                getCodeRequest();
                break;
        }
    }

    /**
     * 人脸录入
     */
    private void Submit() {
        // Checks run in a fixed order (photo, name, id, id format, agreement, file size) and the
        // first failure shows its toast and returns without a request.
        String name = et_name.getText().toString().trim();
        String idcard = et_idno.getText().toString().trim();
        if (StringUtil.isEmpty(mPath)) {
            ToastMgr.show("请拍摄人脸照片");
            return;
        }
        if (StringUtil.isEmpty(name)) {
            ToastMgr.show("请输入用户姓名");
            return;
        }
        if (StringUtil.isEmpty(idcard)) {
            ToastMgr.show("请输入身份证号");
            return;
        }
        // The trimmed id must pass IdcardUtils.validateIdCard18 before anything is sent.
        if(!IdcardUtils.validateIdCard18(idcard)){
            ToastMgr.show("请输入正确的身份证号");
            return;
        }
        if (!cb_xy.isChecked()) {
            ToastMgr.show("请同意用户协议");
            return;
        }

        // The size value from FileSizeUtil with unit type 2 is truncated to int before comparing,
        // so 1000.9 becomes 1000 and passes while 1001.2 becomes 1001 and is rejected.
        if(new Double(FileSizeUtil.getFileOrFilesSize(mPath,2)).intValue()>1000){
            ToastMgr.show("照片超过1M,请重新拍摄后提交");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", "FaceAdd");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid == null) {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
        } else {
            params.put("userid", userid);
            if (ContextCompat.checkSelfPermission(AddFaceActivity.this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                try {
                    String imei = tm.getDeviceId();
                    params.put("imei", imei + "");
                } catch (SecurityException e) {
                    // Not readable by this app on newer Android versions; imei is then absent.
                }
            }
            // Only the add request sends name and id; the update request sends neither, and
            // neither request sends the mobile number.
            params.put("personname", name);
            params.put("personid", idcard);
            // The image is sent as the Base64 text of the shown photo, not as the file at mPath.
            params.put("image", mBase64);
            showDialog("请稍后");
            Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
                @Override
                public void success(int httpCode, String httpMsg) {
                    hideDialog();
                    LogUtils.e("FaceAdd接口返回", httpMsg);
                    try {
                        JSONObject sb = StringUtil.toJsonObject(httpMsg);
                        JSONObject sd = StringUtil.toJsonObject(sb.optString("txninfo"));
                        String code = sd.optString("responsecode");
                        if ("000000".equals(code)) {
                            ToastMgr.show("添加人脸成功");
                            // A plain (non-sticky) post, so FaceListActivity refreshes only if it
                            // is registered at this moment.
                            EventBus.getDefault().post(new EventBusBean("FaceListActivity", "undata", ""));
                            finish();
                        } else {
                            // Shows the server's description with the code in full-width
                            // parentheses, for example "desc（100001）".
                            ToastMgr.show(sd
                                    .optString("responsedesc") + "（" + code + "）");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMgr.show("数据异常，请稍后再试");
                    }
                }

                @Override
                public void error(int httpCode, Exception e) {
                    LogUtils.e("FaceAdd接口返回", "失败");
                    hideDialog();
                    ToastMgr.show("网络请求异常，请稍后再试");
                }
            });
        }
    }

    /**
     * 更新人脸
     */
    private void undataFace() {
        // mPath is only set by a new photo, since initData fills the view without it, so an update
        // always needs a fresh capture.
        if (StringUtil.isEmpty(mPath)) {
            ToastMgr.show("请重新拍摄人脸照片");
            return;
        }
        String code = et_code.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            ToastMgr.show("请输入短信验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", "FaceUpdate");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        if (userid == null) {
            ToastMgr.show(Constants.NoHttpLoginMsg);
            CommonUtil.StartLoginActivity(this);
            return;
        } else {
            params.put("userid", userid);
            if (ContextCompat.checkSelfPermission(AddFaceActivity.this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                try {
                    String imei = tm.getDeviceId();
                    params.put("imei", imei + "");
                } catch (SecurityException e) {
                    // Not readable by this app on newer Android versions; imei is then absent.
                }
            }
            // Agreement and size are checked here, after userid and device id are added; returning
            // simply drops the partly built map.
            if (!cb_xy.isChecked()) {
                ToastMgr.show("请同意用户协议");
                return;
            }

            if(new Double(FileSizeUtil.getFileOrFilesSize(mPath,2)).intValue()>1000){
                ToastMgr.show("照片超过1M,请重新拍摄后提交");
                return;
            }

            params.put("image", mBase64);
            // The code the user typed after getCodeRequest sent the SMS.
            params.put("messagecheck", code);
            showDialog("请稍后");
            Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
                @Override
                public void success(int httpCode, String httpMsg) {
                    hideDialog();
                    LogUtils.e("FaceUpdate接口返回", httpMsg);
                    try {
                        JSONObject sb = StringUtil.toJsonObject(httpMsg);
                        JSONObject sd = StringUtil.toJsonObject(sb.optString("txninfo"));
                        String code = sd.optString("responsecode");
                        if ("000000".equals(code)) {
                            ToastMgr.show("更新人脸成功");
                            EventBus.getDefault().post(new EventBusBean("FaceListActivity", "undata", ""));
                            finish();
                        } else {
                            ToastMgr.show(sd
                                    .optString("responsedesc") + "（" + code + "）");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMgr.show("数据异常，请稍后再试");
                    }
                }

                @Override
                public void error(int httpCode, Exception e) {
                    hideDialog();
                    ToastMgr.show("网络请求异常，请稍后再试");
                }
            });
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCodeRequest() {
        // In update mode et_mobile holds the number returned by FaceQuery and cannot be edited.
        String mobileno = et_mobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobileno)) {
            ToastMgr.show("请输入手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("txncode", "GetSmsMessage");
        String userid = App.mSharedPref.getSharePrefString("userid", null);
        params.put("userid", userid);
        if (ContextCompat.checkSelfPermission(AddFaceActivity.this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            try {
                String imei = tm.getDeviceId();
                params.put("imei", imei + "");
            } catch (SecurityException e) {
                // Not readable by this app on newer Android versions; imei is then absent.
            }
        }
        // optype "0" and smstype "AccountReturn" are fixed values sent on every SMS request.
        params.put("optype", "0");
        params.put("mobileno", mobileno);
        params.put("smstype", "AccountReturn");
        showDialog("请稍后");
        Api.oldHttp(Api.BaseUrl, params, new Api.HttpResult() {
            @Override
            public void success(int httpCode, String httpMsg) {
                hideDialog();
                LogUtils.e("GetSmsMessage接口返回", httpMsg);
                try {
                    JSONObject sb = StringUtil.toJsonObject(httpMsg);
                    JSONObject sd = StringUtil.toJsonObject(sb.optString("txninfo"));
                    String code = sd.optString("responsecode");
                    if ("000000".equals(code)) {
                        // The countdown only starts on success, so after a failed request the
                        // button stays enabled for another try.
                        countDownTime();
                    } else {
                        ToastMgr.show(sd
                                .optString("responsedesc") + "（" + code + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastMgr.show("数据异常，请稍后再试");
                }
            }

            @Override
            public void error(int httpCode, Exception e) {
                LogUtils.e("GetSmsMessage接口返回", e.getMessage());
                hideDialog();
                ToastMgr.show("网络请求异常，请稍后再试");
            }
        });
    }


    /**
     * 计时器 120s
     */
    private void countDownTime() {
        // Runs 1 × 120 × 1000 = 120000 ms with a tick every 1000 ms; onTick shows whole seconds
        // left, so 119400 ms shows "119秒后重发".
        mTimer = new CountDownTimer(1 * 120 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long it = millisUntilFinished / 1000;
                LogUtils.e("测试一下", it + "秒");
                tv_code.setText(it + "秒后重发");
            }

            @Override
            public void onFinish() {
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
                this.cancel();
            }
        }.start();
        // Disabling right after start keeps tv_code from starting another request until onFinish
        // enables it again and restores its label.
        tv_code.setEnabled(false);
    }


    /**
     * 拍 照
     */
    private void takePhoto() {
        // Every capture uses the same fixed file under the external storage "temp" folder, so each
        // new photo replaces the last one.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + "吉林通人脸" + ".jpg");
        //判断文件夹是否存在,如果不存在则创建文件夹
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        Log.e("测试图片", imageUri.getPath());
        // Camera and crop results come back through takeSuccess, takeFail or takeCancel below.
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    /**
     * 照相 配置
     */
    private CropOptions getCropOptions() {
        // The crop output is fixed at 300 × 300.
        int height = 300;
        int width = 300;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        // false tells TakePhoto not to use its own crop tool.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 取消
     */
    @Override
    public void takeCancel() {
        // Only defers to the base class, so a cancelled capture keeps any earlier mPath and
        // mBase64.
        super.takeCancel();
    }

    /**
     * 失败
     */
    @Override
    public void takeFail(String msg) {
        super.takeFail(msg);
    }

    /**
     * 成功
     */
    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        // Records the path for the presence and size checks, then decodes, shows and
        // Base64-encodes the image for upload, the same steps as the "undataimg" event.
        mPath = imagePath;
        LogUtils.e("测试拍照路径文件大小==",""+FileSizeUtil.getFileOrFilesSize(imagePath, 2));
        Log.e("拍照成功", "11111");
        Bitmap b = BitmapUtils.getimage(imagePath);
        img_person.setImageBitmap(b);
        mBase64 = BitmapUtils.bitmapToBase64(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to tv_code after the screen is gone.
        if (mTimer != null) mTimer.cancel();
        EventBus.getDefault().unregister(this);//解除订阅
    }

    /**
     * Any exception from dismiss is swallowed so hiding can be called from every request callback;
     * mDialog keeps its reference afterwards.
     */
    protected void hideDialog() {
        try {
            if (mDialog != null) mDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * At most one progress dialog is tracked; showDialog replaces it and hideDialog dismisses it.
     */
    protected ProgressDialog mDialog;

    protected void showDialog(String msg) {
        // ProgressDialog.show already displays the dialog. Any earlier dialog is dismissed first.
        hideDialog();
        mDialog = ProgressDialog.show(this, "", msg);
        mDialog.show();
    }
    //===================== 简化界面跳转 start ==================================

    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(AddFaceActivity.this, cls);
        startActivity(intent);
    }

    public void gotoActivity(Bundle extras, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // The bundle's entries are copied into the intent before cls is started.
        intent.putExtras(extras);
        startActivity(intent);
    }
}
