// Stand-in for TakePhoto 2.x (com.jph.takephoto): base activity that owns a TakePhoto and receives its results.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Subclasses call getTakePhoto() to start, and override takeSuccess / takeFail / takeCancel (calling
 * super) to get the result.
 */
public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    private static final String TAG = TakePhotoActivity.class.getName();

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(String imagePath) {
        Log.i(TAG, "takeSuccess：" + imagePath);
    }

    @Override
    public void takeFail(String msg) {
        Log.w(TAG, "takeFail：" + msg);
    }

    @Override
    public void takeCancel() {
        Log.w(TAG, "takeCancel");
    }
}
