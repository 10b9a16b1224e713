/*
 * Collects upload settings through chained setters, then turns the stored local image paths into
 * Photo objects and hands them to ImageUploaderService with the activity and park id. Each Photo
 * carries its local path as the url and an upload name built from the stored fields. When no
 * usable path remains, the empty list is posted straight to the default EventBus instead of
 * starting the service, so listeners still get an answer. Every setter must be called before
 * startImageUploaderToServer.
 */
package com.aldatra.jilinmamatong.tools;

import android.app.Activity;

import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.service.ImageUploaderService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传入口：把本地图片路径组成 Photo 列表交给 ImageUploaderService，
 * 上传结果（服务器图片地址的 List&lt;Photo&gt;）由服务通过 EventBus 发出。
 */
public class ImageDispose {

    private Activity mActivity;
    private String mUploadType;
    private List<String> mPhotos;
    private String mParkId;
    private String mCarSeatId;
    private String mCarNo;
    private String mPhotoType;
    private String mCurrTime;
    private String mTimeStamp;

    /**
     * Each setter stores its value and returns this, so one chain configures a whole upload; any
     * field left unset stays null.
     */
    public static ImageDispose newBuild() {
        return new ImageDispose();
    }

    public ImageDispose setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    public ImageDispose setmUploadType(String mUploadType) {
        this.mUploadType = mUploadType;
        return this;
    }

    public ImageDispose setmPhotos(List<String> mPhotos) {
        this.mPhotos = mPhotos;
        return this;
    }

    public ImageDispose setmParkId(String mParkId) {
        this.mParkId = mParkId;
        return this;
    }

    public ImageDispose setmCarSeatId(String mCarSeatId) {
        this.mCarSeatId = mCarSeatId;
        return this;
    }

    public ImageDispose setmCarNo(String mCarNo) {
        this.mCarNo = mCarNo;
        return this;
    }

    public ImageDispose setmPhotoType(String mPhotoType) {
        this.mPhotoType = mPhotoType;
        return this;
    }

    public ImageDispose setmCurrTime(String mCurrTime) {
        this.mCurrTime = mCurrTime;
        return this;
    }

    public ImageDispose setmTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
        return this;
    }

    /**
     * 开始上传；没有图片时直接发出空列表
     */
    public void startImageUploaderToServer() {
        List<Photo> photos = new ArrayList<>();
        if (mPhotos != null) {
            for (int i = 0; i < mPhotos.size(); i++) {
                String path = mPhotos.get(i);
                if (StringTool.isEmpty(path)) {
                    continue;
                }
                Photo photo = new Photo();
                photo.setPhotourl(path);
                // The index is the position in mPhotos, and skipped empty paths still count, so
                // for paths ["", "a"] the only photo is numbered 1, not 0.
                photo.setPhotoname(photoName(i));
                photos.add(photo);
            }
        }
        if (photos.isEmpty()) {
            EventBus.getDefault().post(photos);
            return;
        }
        ImageUploaderService.start(mActivity, photos, mParkId);
    }

    /**
     * 上传文件名：类型_场地_座位_车号_时间时间戳_序号.jpg
     */
    private String photoName(int index) {
        // Null fields become empty text but keep their underscores, and the time and timestamp are
        // joined with no separator. With type "in", park "7", seat "3", car "AB1", time "t",
        // timestamp "42" and index 2, the name is in_7_3_AB1_t42_2.jpg.
        return nvl(mPhotoType) + "_" + nvl(mParkId) + "_" + nvl(mCarSeatId) + "_" + nvl(mCarNo)
                + "_" + nvl(mCurrTime) + nvl(mTimeStamp) + "_" + index + ".jpg";
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
