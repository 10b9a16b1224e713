// Stand-in for TakePhoto 2.x (com.jph.takephoto): take a picture, crop it and hand back its path.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {

    /**
     * Opens the camera, then crops the picture as options say and writes the result to outPutUri
     * (a file Uri). The path arrives in TakeResultListener.takeSuccess.
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** The host activity passes its results here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(String imagePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
