/*
 * Runs ID-card real-name certification. The user picks or shoots a front and a back photo, and
 * each one is compressed and its local path stored under the slot chosen in selectIndex. On
 * submit, the two files are uploaded one at a time through ImageDispose, and the results come back
 * as a List<Photo> event; upLoadImageCount tells the handler whether the URL it received is for
 * the front or the back. The front result starts the back upload, and the back result sends the
 * certification request. An accepted request updates the shared User and fetches member info
 * before closing; a rejected one opens the failure screen with the server's message.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRealnameCerBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.DateHelper;
import com.aldatra.jilinmamatong.tools.ImageDispose;
import com.aldatra.jilinmamatong.tools.PhotoHelper;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.weight.ImagePickerWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证
 */
public class RealNameCerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on first use in showPop and reused after that.
     */
    ImagePickerWindow popupWindow;
    /**
     * Slot the current pick fills: 1 is the front, any other value the back. It is set just before
     * the picker opens and read in onActivityResult and showImage.
     */
    private int selectIndex;
    /**
     * Local path of the compressed front image; submit refuses to start while this is empty.
     */
    private String idCardImageNew;
    private String idCardImageBack;
    /**
     * Server URL of the uploaded front image, filled by receivePhotoService; backImageUrl below is
     * the same for the back.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private ActivityRealnameCerBinding binding;
    /**
     * 0 while the front upload is pending and 1 once its URL has arrived; each tap on submit
     * resets it to 0.
     */
    private int upLoadImageCount;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RealNameCerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRealnameCerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Registration lets receivePhotoService receive upload results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        binding.layoutPhoto1.setOnClickListener(this);
        binding.layoutPhoto2.setOnClickListener(this);
        binding.ivPhoto1.setOnClickListener(this);
        binding.ivPhoto2.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);

        SpannableString spannableString = new SpannableString("我已阅读并清楚知晓《认证协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivity(RealNameCerActivity.this, "认证协议", Constants.RZXY_URL);
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only gets taps when the TextView has LinkMovementMethod.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo1:
            case R.id.layout_photo1:
                // 1 selects the front slot; 2 below selects the back.
                checkPermission(1);

                break;
            case R.id.iv_photo2:
            case R.id.layout_photo2:
                checkPermission(2);
                break;
            //提交信息
            case R.id.btn_submit:
                // The reset makes a retried submit start again from the front image.
                upLoadImageCount = 0;
                postImage();
                break;
        }
    }

    /**
     * 上传身份证图片
     */
    private void postImage() {
        // All three checks run on both passes, the front upload and the back upload.
        if (!binding.checkBox.isChecked()) {
            showToast("请阅读认证协议并同意认证");
            return;
        }
        if (StringTool.isEmpty(idCardImageNew)) {
            showToast("请上传身份证正面照片");
            return;
        }

        if (StringTool.isEmpty(idCardImageBack)) {
            showToast("请上传身份证反面照片");
            return;
        }

        // One photo is uploaded per pass: the front when the count is 0, the back otherwise.
        List<String> strings = new ArrayList<>();
        if (upLoadImageCount == 0) {
            strings.add(idCardImageNew);
        } else {
            strings.add(idCardImageBack);
        }
        //上传身份证头像
        showLoadingDialog();
        String currentTime = DateHelper.getCurrentTime();
        String hmsSCurrTime = DateHelper.getHmsSCurrTime();
        // Nothing is returned here; the flow continues in receivePhotoService when a List<Photo>
        // event arrives.
        ImageDispose
                .newBuild()
                .setmActivity(RealNameCerActivity.this)
                .setmUploadType("1")
                .setmPhotos(strings)
                .setmParkId("110")
                .setmCarSeatId("123")
                .setmCarNo("003")
                .setmPhotoType("cer")
                .setmCurrTime(currentTime)
                .setmTimeStamp(hmsSCurrTime)
                .startImageUploaderToServer();
    }

    //接收服务器返回的图片路径
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePhotoService(List<Photo> mPhotos) {
        // Trace: the first event arrives with the count at 0, so the front URL is stored, the
        // count becomes 1 and postImage uploads the back. The second event arrives with the count
        // at 1, so the back URL is stored and submitRealName runs. An empty list shows the
        // front-photo prompt whichever pass it came from.
        if (!StringTool.emptyList(mPhotos)) {
            if (upLoadImageCount == 0) {
                // The dialog is hidden here, and postImage shows it again for the back upload.
                hideLoadingDialog();
                upLoadImageCount++;
                frontImageUrl = mPhotos.get(0).getPhotourl();
                postImage();
            } else {
                backImageUrl = mPhotos.get(0).getPhotourl();
                submitRealName();
            }
        } else {
            hideLoadingDialog();
            showToast("请上传身份证正面照片");
        }
    }

    /**
     * 图片上传成功后提交实名认证
     */
    private void submitRealName() {
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        // Guards against either URL having come back empty.
        if (StringTool.isEmpty(frontImageUrl) || StringTool.isEmpty(backImageUrl)) {
            hideLoadingDialog();
            showToast("图片上传异常，请重新上传");
            return;
        }
        jsonObject.put("imageurl", frontImageUrl);
        jsonObject.put("otherimageurl", backImageUrl);
        jsonObject.put("instid", Constants.INSTID);
        //实名认证类别
        jsonObject.put("certtype", "base");
        //认证渠道
        jsonObject.put("certchannel", "tencentcloud");
        // userid and memberid both take the account number.
        jsonObject.put("userid", user.getAccno());
        jsonObject.put("memberid", user.getAccno());

        // Both the success and the business-error callbacks parse the body, because the body
        // carries its own result code. A network error only hides the dialog.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/user/cert"),
                ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
                    @Override
                    public void success(int requestCode, String result) {
                        parseRealName(result);
                    }

                    @Override
                    public void httpSuccessButError(int requestCode, String result, String errorCode, String errorMsg) {
                        parseRealName(result);
                    }

                    @Override
                    public void error(int requestCode, Exception exception) {
                        hideLoadingDialog();
                    }
                });

    }

    private void parseRealName(String result) {
        // The dialog is hidden before the member query, so that query runs without it.
        hideLoadingDialog();

        JSONObject object = JSONObject.parseObject(result);
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            // The data field is read as a string and parsed a second time into an object.
            JSONObject data = JSONObject.parseObject(object.getString("data"));
            User user = JieApplication.instance().getmUser();
            user.setIscert(data.getBoolean("iscert"));
            user.setCertlevel(data.getString("certlevel"));
            // The updated user is written back so that other screens read the new certification
            // state.
            JieApplication.instance().setmUser(user);

            queryMember(user);

        } else {
            showToast(object.getString(Constants.RESULTDESC));

            // This screen stays open under the failure screen, whose cancel button can close it.
            RealNameFailedActivity.startActivity(RealNameCerActivity.this, object.getString(Constants.RESULTDESC));
        }
    }

    private void queryMember(User user) {
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("instid", Constants.INSTID);
        jsonObject1.put("queryflag", "0");
        jsonObject1.put("memberno", user.getAccno());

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

                    // Certification has already succeeded at this point, so the message says so
                    // and the screen still closes.
                    @Override
                    public void error(int requestCode, Exception exception) {
                        showToast("实名认证成功，会员信息获取失败");
                        finish();
                    }
                });

    }

    private void parseMember(String result) {
        JSONObject object = JSONObject.parseObject(result);
        if (object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONObject data = JSONObject.parseObject(object.getString("data"));

            // Gson maps the data object onto Member, which is then attached to the shared user.
            Member member = new Gson().fromJson(data.toString(), new TypeToken<Member>() {
            }.getType());

            User user = JieApplication.instance().getmUser();
            user.setUserMember(member);
            JieApplication.instance().setmUser(user);

            showToast("实名认证成功");
            finish();

        } else {
            showToast(object.getString(Constants.RESULTDESC));
            finish();
        }
    }

    /**
     * 检查相机、存储权限
     */

    private void checkPermission(int index) {
        // If all three permissions are already held, the picker opens directly. Otherwise a dialog
        // explains the request first.
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        if (XXPermissions.isHasPermission(this, permissions)) {
            selectIndex = index;
            showPop();
        } else {
            new CommonDialog(this)
                    .builder()
                    .setTitle("温馨提示")
                    .setMsg("当前功能需要申请相机/存储权限，请确认要授予以上权限并继续操作吗？")
                    .setNegativeButton("暂不授予", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("确认授予", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XXPermissions.with(RealNameCerActivity.this)
                                    .permission(permissions)
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            System.out.println("all = " + all);
                                            // The picker opens only when every permission is
                                            // granted. A partial grant or a denial leaves it
                                            // closed.
                                            if (all) {
                                                selectIndex = index;
                                                showPop();
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {

                                        }

                                    });
                        }
                    }).show();
        }
    }

    private void showPop() {
        // A call made while the window is showing only dismisses it, so the method toggles.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ImagePickerWindow(this);
        }
        // Dims the activity to 0.6 alpha behind the picker.
        popupWindow.backgroundAlpha(this, 0.6f);
        popupWindow.show(this);
        // The listener is set again on every show. Index 0 opens the camera and index 1 the
        // gallery.
        popupWindow.setOnItemListener(new ImagePickerWindow.OnItemListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        //拍照
                        PhotoHelper.openCameraImage(RealNameCerActivity.this);
                        break;
                    case 1:
                        //从相册选择
                        PhotoHelper.singlePhotoPicker(RealNameCerActivity.this);
                        break;
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5001 handles the camera result and 5002 the gallery result, matching the two picker
        // choices.
        switch (requestCode) {
            case 5001:
                if (resultCode == RESULT_OK) {
                    //拍照
                    String filePath = PhotoHelper.getFilePath(this, PhotoHelper.imageUriFromCamera);
                    if (StringTool.isEmpty(filePath)) {
                        return;
                    }
                    if (selectIndex == 1) {
                        binding.ivPhoto1.setVisibility(View.VISIBLE);
                        showImage(binding.ivPhoto1, filePath);
                    } else {
                        binding.ivPhoto2.setVisibility(View.VISIBLE);
                        showImage(binding.ivPhoto2, filePath);
                    }
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    Intent intent = data;
                    // The gallery returns a list under "PHOTOS", and only its first entry is used.
                    List<String> mPhotos = (List<String>) intent.getSerializableExtra("PHOTOS");
                    if (mPhotos.size() > 0) {
                        if (selectIndex == 1) {
                            binding.ivPhoto1.setVisibility(View.VISIBLE);
                            showImage(binding.ivPhoto1, mPhotos.get(0));
                        } else {
                            binding.ivPhoto2.setVisibility(View.VISIBLE);
                            showImage(binding.ivPhoto2, mPhotos.get(0));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 压缩图片
     *
     * @param imageView
     * @param filePath
     */
    private void showImage(ImageView imageView, String filePath) {
        // Luban compresses the file asynchronously; with ignoreBy(150), files at or below 150 KB
        // are not compressed.
        File file = new File(filePath);
        // selectIndex is copied now so that a later pick for the other slot cannot redirect this
        // result when it arrives.
        final int index = selectIndex;
        Luban
                .with(this)
                .load(file)
                .ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            imageView.setImageBitmap(bitmap);
                            if (index == 1) {
                                // The compressed file's path, not the original one, becomes the
                                // upload source.
                                idCardImageNew = file.getAbsolutePath();
                            } else {
                                idCardImageBack = file.getAbsolutePath();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // No path is stored on failure, so submit will still report the photo as
                        // missing.
                        showToast("图片处理失败，请重新选择");
                    }
                }).launch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
