/*
 * Collects user feedback: it loads the selectable issue types from the server into a checkbox
 * list, lets the user attach up to four photos from camera or gallery, and posts the text, the
 * checked type ids and the photo URLs. photoList drives the photo grid and keeps an empty-string
 * add slot at its end while fewer than four photos are held, and each handler that edits it puts
 * that slot back. Picked photos are compressed with Luban before they are shown. With no photos,
 * submit is called directly; otherwise the photos go to ImageDispose, and submit runs only when
 * receivePhotoService gets a List<Photo> from the EventBus, which is why the activity registers in
 * initView and unregisters in onDestroy.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.adapter.PhotoAdapter;
import com.aldatra.jilinmamatong.adapter.ReportIssueAdapter;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityReportIssueBinding;
import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.entity.ReportIssueEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.DateHelper;
import com.aldatra.jilinmamatong.tools.ImageDispose;
import com.aldatra.jilinmamatong.tools.PhotoHelper;
import com.aldatra.jilinmamatong.tools.RVHelper;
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

public class ReportIssueActivity extends BaseActivity {

    /**
     * Photo paths shown in the grid; an empty string is the add slot, kept last while fewer than
     * four photos are held.
     */
    private List<String> photoList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private ReportIssueAdapter issueAdapter;
    /**
     * Issue types parsed from the server; null until parseIssueList succeeds, and both the
     * checkbox listener and submit index into it.
     */
    private List<ReportIssueEntity> issueEntityList;
    private ActivityReportIssueBinding binding;
    /**
     * Created on the first showPop and reused after that.
     */
    private ImagePickerWindow popupWindow;

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityReportIssueBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so the subscriber receivePhotoService is
        // registered only while this activity exists.
        EventBus.getDefault().register(this);
        queryIssueList();

        // Start with only the add slot, so the grid shows a single cell.
        photoList.add("");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.recycleview.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(R.layout.adapter_item_photo);
        photoAdapter.setData(photoList);
        binding.recycleview.setAdapter(photoAdapter);

        RVHelper.initRecyclerViewStyle(this, binding.issueRecycleview, 1);
        issueAdapter = new ReportIssueAdapter(R.layout.adapter_report_issue);
        binding.issueRecycleview.setAdapter(issueAdapter);
        issueAdapter.addChildClickViewIds(R.id.issue_checkbox);
        issueAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Copies the checkbox state into the entity at the same position, so submit reads
                // the selections from issueEntityList rather than from the views.
                if (view.getId() == R.id.issue_checkbox) {
                    CheckBox checkBox = (CheckBox) view;
                    if (checkBox.isChecked()) {
                        issueEntityList.get(position).setChecked(true);
                    } else {
                        issueEntityList.get(position).setChecked(false);
                    }
                }
            }
        });
        photoAdapter.addChildClickViewIds(R.id.layout_add_photo);
        photoAdapter.addChildClickViewIds(R.id.iv_delete);
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.layout_add_photo:
                        checkPermission();
                        break;
                    case R.id.iv_delete:
                        if (position < photoList.size()) {
                            // the list is full without an add slot, so give the add slot back
                            if (photoList.size() == 4 && !StringTool.isEmpty(photoList.get(3))) {
                                photoList.add("");
                            }
                            // The count excludes the add slot: deleting from 3 photos plus the
                            // slot (size 4) leaves size 3 and shows 2/4; deleting from 4 photos
                            // first appends the slot (size 5), then leaves 4 and shows 3/4.
                            photoList.remove(position);
                            binding.tvImageCount.setText((photoList.size() - 1) + "/4");
                            photoAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through postImage so that any photos are uploaded before the form is sent.
                postImage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the issue types for Constants.INSTID; both success callbacks go to parseIssueList,
     * which checks the result code itself.
     */
    private void queryIssueList() {
        JSONObject json = new JSONObject();
        json.put("instid", Constants.INSTID);

        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/customer/service/advise/querytype"),
                ServerHelper.repData(json), new HttpTool.HttpResult() {
                    @Override
                    public void success(int code, String response) {
                        Log.e("MMT", "success: " + response);
                        parseIssueList(response);
                    }

                    @Override
                    public void httpSuccessButError(int code, String response, String resultCode, String resultDesc) {
                        Log.e("MMT", "success: " + response);
                        parseIssueList(response);

                    }

                    @Override
                    public void error(int code, Exception e) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Reads data.adviselist into ReportIssueEntity objects with Gson and gives that list to the
     * adapter, so adapter positions match issueEntityList. A non-success result code shows the
     * server's description instead and leaves issueEntityList as it was.
     */
    private void parseIssueList(String result) {
        JSONObject obj = JSONObject.parseObject(result);
        if (obj.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            JSONArray jsonAry = obj.getJSONObject("data").getJSONArray("adviselist");
            Gson gson = new Gson();
            issueEntityList = gson.fromJson(jsonAry.toString(), new TypeToken<List<ReportIssueEntity>>() {
            }.getType());
            issueAdapter.setNewData(issueEntityList);
        } else {
            showToast(obj.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Last step of a submission, reached with an empty string when there are no photos, or with a
     * comma-terminated URL list from receivePhotoService. Each early return hides the loading
     * dialog that postImage showed, because no request will close it.
     */
    private void submit(String photoserver) {
        String detailIssue = binding.editIssueDetailContent.getText().toString();
        // Content shorter than 10 characters is rejected before any request is built.
        if (StringTool.isEmpty(detailIssue) || detailIssue.length() < 10) {
            hideLoadingDialog();
            showToast("请输入不少于10个文字的意见内容");
            return;
        }
        User user = JieApplication.instance().getmUser();
        JSONObject json = new JSONObject();
        json.put("instid", Constants.INSTID);
        json.put("userid", user.getAccno());
        json.put("reqchnl", "android");
        json.put("content", detailIssue);
        json.put("cellphone", user.getMobilePhoneInput());

        // Joins the ids of the checked types with commas; with ids 2 and 5 checked this builds
        // "2,5,", and the substring below cuts the trailing comma to send "2,5".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; issueEntityList != null && i < issueEntityList.size(); i++) {
            if (issueEntityList.get(i).isChecked()) {
                sb.append(issueEntityList.get(i).getAdviseid());
                sb.append(",");
            }
        }
        // No checked type, or no types loaded at all, stops the submission here.
        if (StringTool.isEmpty(sb.toString())) {
            hideLoadingDialog();
            showToast("请选择问题类型");
            return;
        }
        json.put("adviseid", sb.substring(0, sb.length() - 1));
        // picurl is sent only when photos were uploaded; the trailing comma from
        // receivePhotoService is dropped the same way as for adviseid.
        if (!StringTool.isEmpty(photoserver)){
            json.put("picurl", photoserver.substring(0, photoserver.length() - 1));
        }
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/customer/service/advise/add"), ServerHelper.repData(json), new HttpTool.HttpResult() {
            @Override
            public void success(int code, String response) {
                Log.e("MMT", "success: " + response);
                parseReport(response);
            }

            @Override
            public void httpSuccessButError(int code, String response, String resultCode, String resultDesc) {
                Log.e("MMT", "success: " + response);
                parseReport(response);
            }

            @Override
            public void error(int code, Exception e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Hides the loading dialog first so it closes on both outcomes; on success the activity
     * finishes, otherwise it stays open with the form intact.
     */
    private void parseReport(String result) {
        hideLoadingDialog();
        JSONObject obj = JSONObject.parseObject(result);
        if (obj.getString(Constants.RESULT).equals(Constants.RESULT_SUCCESS)) {
            showToast("反馈提交成功");
            finish();
        } else {
            showToast(obj.getString(Constants.RESULTDESC));
        }
    }

    /**
     * Camera and storage permissions are requested together, and the picker opens only when all of
     * them are granted; a denial does nothing.
     */
    private void checkPermission() {
        XXPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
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

    /**
     * 弹出提示框
     */
    private void showPop() {
        // Acts as a toggle: a call while the window is showing only dismisses it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            popupWindow = new ImagePickerWindow(this);
        }
        popupWindow.backgroundAlpha(ReportIssueActivity.this, 0.6f);
        popupWindow.show(ReportIssueActivity.this);
        popupWindow.setOnItemListener(new ImagePickerWindow.OnItemListener() {

            /**
             * 0：相机
             * 1：相册
             */
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        PhotoHelper.openCameraImage(ReportIssueActivity.this);
                        break;
                    case 1:
                        // The picker limit is the number of free slots: photoList holds the photos
                        // plus the add slot, so with 2 photos (size 3) it allows 4 - 3 + 1 = 2
                        // more. At size 4 or more it asks for 1.
                        if (photoList.size() < 4) {
                            PhotoHelper.multiPhotoPicker(ReportIssueActivity.this, 4 - photoList.size() + 1);
                        } else {
                            PhotoHelper.multiPhotoPicker(ReportIssueActivity.this, 1);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: the path comes from the URI PhotoHelper kept for the camera, and it
            // is inserted before the add slot so the slot stays last.
            case 5001: {
                if (resultCode == RESULT_OK) {
                    String imagePath = PhotoHelper.getFilePath(ReportIssueActivity.this, PhotoHelper.imageUriFromCamera);
                    if (!StringTool.isEmpty(imagePath)) {
                        photoList.add(photoList.size() - 1, imagePath);
                        showImage(photoList);
                    }
                }
                break;
            }
            // Gallery result: the add slot is removed, the picked paths are appended and a new
            // slot is appended after them, so the slot stays last.
            case 5002: {
                if (resultCode == RESULT_OK) {
                    List<String> photos = (List<String>) data.getSerializableExtra("PHOTOS");
                    if (photos.size() > 0) {
                        photoList.remove(photoList.size() - 1);
                        photoList.addAll(photos);
                        photoList.add("");
                        showImage(photoList);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * images is photoList itself, so the non-empty paths are copied out before photoList is
     * cleared. Luban reports each file separately, photoList is refilled with the compressed paths
     * from those callbacks, and compressReported decides when every file has reported.
     */
    private void showImage(List<String> images) {
        List<String> compressImages = new ArrayList<>();
        for (String s : images) {
            if (!StringTool.isEmpty(s)) {
                Log.e("MMT", "需要压缩的showImage: " + s);
                compressImages.add(s);
            }
        }
        // Only the add slot is present, so photoList is left untouched.
        if (StringTool.emptyList(compressImages))
            return;
        photoList.clear();
        // A one-element array so the anonymous listener can increment the failure count.
        final int[] failed = {0};
        // ignoreBy(150) leaves files under 150 KB uncompressed.
        Luban.with(ReportIssueActivity.this)
                .load(compressImages)
                .ignoreBy(150)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            Log.e("MMT", "压缩文件 onSuccess: " + file.getAbsolutePath());
                            photoList.add(file.getAbsolutePath());
                            compressReported(compressImages, failed[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        failed[0]++;
                        compressReported(compressImages, failed[0]);
                    }
                }).launch();
    }

    /**
     * Called once per file, after onSuccess or onError. The view is refreshed once every file has
     * reported; if any file failed, the original paths are shown instead. With 3 inputs, the third
     * callback sets "3/4" and then adds the slot.
     */
    private void compressReported(List<String> compressImages, int failed) {
        if (photoList.size() + failed == compressImages.size()) {
            if (failed > 0) {
                photoList.clear();
                photoList.addAll(compressImages);
            }
            binding.tvImageCount.setText(photoList.size() + "/4");
            if (photoList.size() < 4) {
                // At four photos no add slot is kept; the delete handler and the gallery limit
                // both rely on this.
                photoList.add("");
            }
            photoAdapter.setData(photoList);
        }
    }

    /**
     * 上传图片逻辑
     */
    private void postImage() {
        // Hidden again by submit's early returns, by parseReport or by the HTTP error callback.
        showLoadingDialog();
        // Only the add slot is present, so nothing is uploaded and submit runs without picture
        // URLs.
        if (photoList.size() == 1 && StringTool.isEmpty(photoList.get(0))) {
            Log.e("MMT", "postImage: 没有图片，直接上报");
            submit("");
        } else {
            // The add slot must not be uploaded, so a copy without it is sent.
            List<String> uploadPhotos = new ArrayList<>(photoList);
            if (StringTool.isEmpty(uploadPhotos.get(uploadPhotos.size() - 1))) {
                uploadPhotos.remove(uploadPhotos.size() - 1);
            }
            Log.e("MMT", "postImage: 上传图片张数：" + uploadPhotos.size());
            String currTime = DateHelper.getCurrentTime();
            String timeStamp = DateHelper.getHmsSCurrTime();
            // Starts the upload of the copied paths; submit is not called here but from
            // receivePhotoService once a List<Photo> is posted.
            ImageDispose.newBuild()
                    .setmActivity(ReportIssueActivity.this)
                    .setmUploadType("1")
                    .setmPhotos(uploadPhotos)
                    .setmParkId("110")

                    .setmCarSeatId("123")
                    .setmCarNo("003")
                    .setmPhotoType("cer")
                    .setmCurrTime(currTime)
                    .setmTimeStamp(timeStamp)
                    .startImageUploaderToServer();
        }
    }

    /**
     * Runs on the main thread because submit reads views and shows toasts. Each photourl is
     * followed by a comma, for example "a,b,", and submit trims the last one before sending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePhotoService(List<Photo> photoServerList) {
        if (StringTool.emptyList(photoServerList))
            return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < photoServerList.size(); i++) {
            sb.append(photoServerList.get(i).getPhotourl());
            sb.append(",");
        }
        submit(sb.toString());
    }
}
