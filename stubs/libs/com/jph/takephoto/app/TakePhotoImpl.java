// Stand-in for TakePhoto 2.x (com.jph.takephoto): camera + crop over the newer app's tools.PhotoHelper.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.aldatra.jilinmamatong.tools.PhotoHelper;
import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * PhotoHelper takes the picture (camera intent, result 5001) and crops it 1:1 (system crop, result
 * 5003). The crop is then scaled to the CropOptions output size and written as JPEG to the caller's
 * output Uri, whose path goes to takeSuccess.
 */
public class TakePhotoImpl implements TakePhoto {

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        PhotoHelper.openCameraImage(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PhotoHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                PhotoHelper.cropImage(activity, PhotoHelper.imageUriFromCamera);
            } else {
                listener.takeCancel();
            }
        } else if (requestCode == PhotoHelper.REQUEST_CROP) {
            if (resultCode != Activity.RESULT_OK) {
                listener.takeCancel();
                return;
            }
            String cropPath = PhotoHelper.getFilePath(activity, PhotoHelper.cropImageUri);
            if (cropPath == null) {
                listener.takeFail("没有得到裁剪后的图片");
                return;
            }
            try {
                listener.takeSuccess(writeOutput(cropPath));
            } catch (IOException e) {
                listener.takeFail("保存图片失败：" + e.getMessage());
            }
        }
    }

    /** Scales the cropped picture to outputX × outputY (when given) and saves it to outPutUri. */
    private String writeOutput(String cropPath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + cropPath);
        }
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, cropOptions.getOutputX(), cropOptions.getOutputY(), true);
        }
        File out = new File(outPutUri.getPath());
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }
}
