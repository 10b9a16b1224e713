/*
 * Lets the signed-in user change their nickname and head picture, then saves both to the member
 * service. Picking a picture runs checkPermission, showPop, the camera or gallery, a crop, and
 * then Luban compression in showImage, which shows a preview and stores photoPath. On save, a set
 * photoPath first goes through postImage; receivePhotoService, fed over EventBus, then puts the
 * uploaded URL into uploadImagePath and calls submit. submit posts the change, queryMember reloads
 * the member record, and parseMember writes it into the application's cached user before closing
 * the screen.
 */
package com.aldatra.jilinmamatong.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.aldatra.jilinmamatong.databinding.ActivityUserInfoBinding;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.DateHelper;
import com.aldatra.jilinmamatong.tools.GlideTools;
import com.aldatra.jilinmamatong.tools.ImageDispose;
import com.aldatra.jilinmamatong.tools.LogUtils;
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

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ActivityUserInfoBinding binding;
    /**
     * Created on the first showPop and reused after that.
     */
    private ImagePickerWindow popupWindow;
    /**
     * Absolute path of the compressed local image from showImage. A non-empty value makes save
     * upload the picture before submitting.
     */
    private String photoPath;
    /**
     * Server URL of the uploaded picture, set by receivePhotoService. submit sends it as
     * headportpicurl only when it is non-empty.
     */
    private String uploadImagePath;



    public static void startActivity(Context context){
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected ViewGroup layoutId() {
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so receivePhotoService gets events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        User user = JieApplication.instance().getmUser();
        // Fields are filled only for a cached user with a phone number; otherwise the layout
        // defaults stay. The edit box gets the same nickname, so saving without editing resends it
        // unchanged.
        if(user!=null && !StringTool.isEmpty(user.getMobilephone())){
            binding.tvNickName.setText(user.getUserMember().getNickname());
            binding.tvPhone.setText(user.getMobilephone());
            binding.editNickname.setText(user.getUserMember().getNickname());
            GlideTools.loadImageCirCle(this,user.getUserMember().getHeadpic(),binding.ivHead,getResources().getDrawable(R.mipmap.icon_user_avatar));
        }
        // The second head view stays hidden until showImage has a compressed preview to show.
        binding.ivHead2.setVisibility(View.INVISIBLE);
        binding.btnSave.setOnClickListener(this);
        binding.ivHead.setOnClickListener(this);
        binding.tvNickName.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePhotoService(List<Photo> photos) {
        // Nothing happens when emptyList reports the list as empty. Otherwise only the first
        // photo's URL is used, so a list of three still gives one headportpicurl.
        if(!StringTool.emptyList(photos)){
            // Hides the dialog that postImage opened; submit opens its own straight after.
            hideLoadingDialog();
            uploadImagePath = photos.get(0).getPhotourl();
            submit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head:
                checkPermission();
                break;
            case R.id.tv_nick_name:
                // Swaps the read-only label for the edit box and puts the cursor after the last
                // character. It then makes the box focusable and focuses it so the keyboard can
                // attach.
                binding.tvNickName.setVisibility(View.GONE);
                binding.editNickname.setVisibility(View.VISIBLE);
                binding.editNickname.setSelection(binding.editNickname.getText().toString().length());
                binding.editNickname.setFocusable(true);
                binding.editNickname.setFocusableInTouchMode(true);
                binding.editNickname.requestFocus();
                showKeyBoard();
                break;
            case R.id.btn_save:
                // With a new local picture, the save waits for the upload. Otherwise it submits at
                // once with the nickname and any URL already in uploadImagePath.
                if(!StringTool.isEmpty(photoPath)){
                    postImage();
                }else{
                    submit();
                }
                break;
        }
    }

    private void showKeyBoard(){
        InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(binding.editNickname,
                InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyBoard(){
        InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.editNickname.getWindowToken(), 0);
    }

    private void submit(){
        // Needs a cached user, because its accno is sent as the member number.
        User user = JieApplication.instance().getmUser();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid", Constants.INSTID);
        if(!StringTool.isEmpty(uploadImagePath)){
            jsonObject.put("headportpicurl", uploadImagePath);
        }
        jsonObject.put("memberno",user.getAccno());
        jsonObject.put("nickname", binding.editNickname.getText().toString() );
        // The loading dialog stays up on success until queryMember's result arrives. Both failure
        // callbacks hide it and leave the screen open.
        showLoadingDialog();
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/modifyMemeber"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String data) {
                LogUtils.e("abc",data);
                // A successful modify is followed by a reload, so the cached member holds what the
                // server stored rather than what was typed.
                queryMember(user);
            }

            @Override
            public void httpSuccessButError(int code, String data, String errorCode, String errorMsg) {
                LogUtils.e("abc",data);
                hideLoadingDialog();
            }

            @Override
            public void error(int httpCode, Exception error) {
                LogUtils.e("abc",error.getMessage());
                hideLoadingDialog();
            }
        });
    }


    private void queryMember(User user){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("instid",Constants.INSTID);
        jsonObject.put("queryflag","0");
        jsonObject.put("memberno", user.getAccno());
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/member/info/queryMember"), ServerHelper.repData(jsonObject), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String data) {
                LogUtils.e("1233","success: "+data);
                parseMember(data);
            }

            @Override
            public void httpSuccessButError(int code, String data, String errorCode, String errorMsg) {
                LogUtils.e("1233","success: "+data);
                parseMember(data);
            }

            @Override
            public void error(int httpCode, Exception error) {
                // A transport failure on the reload closes the screen even though the modify call
                // before it succeeded.
                hideLoadingDialog();
                finish();
            }
        });
    }

    private void parseMember(String data){
        hideLoadingDialog();
        // The "data" field is read as a string, parsed again, and then mapped onto Member by Gson.
        JSONObject object = JSONObject.parseObject(data);
        if(object.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)){
            JSONObject sub = JSONObject.parseObject(object.getString("data"));
            Gson gson = new Gson();
            Member member = gson.fromJson(sub.toString(), new TypeToken<Member>(){}.getType());
            // Only the member part of the cached user is replaced; the same User object is then
            // handed back to setmUser.
            User user = JieApplication.instance().getmUser();
            user.setUserMember(member);
            JieApplication.instance().setmUser(user);
            // The screen closes only on success. Otherwise the dialog is already hidden and the
            // screen stays open.
            finish();
        }

    }


    //检查是否存在权限
    private void checkPermission() {
        // Camera and external storage read and write are requested together. showPop runs only
        // when all three are granted; a partial grant or a denial does nothing.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        System.out.println("all = " + all);
                        if (all) {
                            showPop();
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                    }
                });

    }

    private void showPop() {
        // Works as a toggle: an open window is dismissed and no new one is shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ImagePickerWindow(this);
        }
        popupWindow.backgroundAlpha(this, 0.6f);
        //弹出的位置
        popupWindow.show(this);
        // The listener is set again on every open. Position 0 opens the camera, position 1 the
        // gallery, and any other position does nothing.
        popupWindow.setOnItemListener(new ImagePickerWindow.OnItemListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0: //照相
                        PhotoHelper.openCameraImage(UserInfoActivity.this);
                        break;
                    case 1: //图库
                        PhotoHelper.singlePhotoPicker2(UserInfoActivity.this);
                        break;
                }
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 5001, 5002 and 5003 are handled. Any other code, and any result other
        // than RESULT_OK, is ignored.
        switch (requestCode) {
            case 5001: //camera
                if (resultCode == RESULT_OK) {
                    // The path only serves to check that the capture left a file; the crop is
                    // started from the camera Uri itself.
                    String camerPath = PhotoHelper.getFilePath(this,PhotoHelper.imageUriFromCamera);
                    if (!StringTool.isEmpty(camerPath)) {
                        PhotoHelper.cropImage(UserInfoActivity.this, PhotoHelper.imageUriFromCamera);
                    }
                }
                break;

            case 5002: //picture
                if (resultCode == RESULT_OK) {
                    // A gallery result must carry a Uri in its Intent. A missing Intent or Uri
                    // skips the crop without any message.
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                PhotoHelper.cropImage(UserInfoActivity.this, uri);
                            }

                        }

                    }

                }
                break;

            case 5003:  //crop
                if (resultCode == RESULT_OK) {
					// The crop output Uri from PhotoHelper becomes a file path, which goes to
					// showImage for compression and preview.
					String cropPath = PhotoHelper.getFilePath(this,PhotoHelper.cropImageUri);
                    if (!StringTool.isEmpty(cropPath)) {
                        showImage(binding.ivHead,cropPath);
                    }
                }
                break;
        }
    }


    /**
     * 显示crop后的图片
     */
    private void showImage(ImageView imageView,String filePath) {
        File file = new File(filePath);
        Luban.with(this)
                .load(file)
                .ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            binding.ivHead2.setVisibility(View.VISIBLE);
                            binding.ivHead2.setImageBitmap(bitmap);
                            photoPath = file.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        showToast("图片处理失败，请重新选择");
                    }
                }).launch();

    }

    /**
     * upload head image
     * */
    private void postImage(){
        // The list holds only photoPath; the other builder values below are fixed literals passed
        // as they are.
        List<String> list = new ArrayList<>();
        list.add(photoPath);
        // This dialog stays up until receivePhotoService hides it, because nothing in this method
        // reads an upload result.
        showLoadingDialog();
        String currTime = DateHelper.getCurrentTime();
        String timeStamp = DateHelper.getHmsSCurrTime();
        ImageDispose.newBuild().setmActivity(this)
                .setmUploadType("1")
                .setmPhotos(list)
                .setmParkId("110")
                .setmCarSeatId("123")
                .setmCarNo("003")
                .setmPhotoType("edit")
                .setmCurrTime(currTime)
                .setmTimeStamp(timeStamp)
                .startImageUploaderToServer();
    }


}
