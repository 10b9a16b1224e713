/*
 * Runs the scan loop on the main thread. The constructor starts the decode thread and the camera
 * preview, then asks for the first frame. Each decode_failed reply asks for one more frame, and
 * decode_succeeded stops asking and passes the result, thumbnail and scale factor to the activity.
 * Every message is ignored once state is DONE.
 */
package com.belvabex.zq.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvabex.zq.R;
import com.belvabex.zq.ui.WXScanActivity;
import com.belvabex.zq.zxing.BarcodeFormat;
import com.belvabex.zq.zxing.Result;
import com.belvabex.zq.zxing.client.android.camera.CameraManager;

import java.util.Set;

/**
 * Drives scanning on the main thread: starts the preview and the decode thread, asks for one frame
 * after another until a frame decodes, then hands the result to the scan screen.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Bundle keys that DecodeHandler fills and handleMessage reads back.
     */
    static final String BARCODE_BITMAP = "barcode_bitmap";
    static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    final WXScanActivity activity;
    public State state;
    public final CameraManager cameraManager;
    public final DecodeThread decodeThread;

    public CaptureActivityHandler(WXScanActivity activity, Set<BarcodeFormat> formats, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(this, formats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard and issue the first
        // frame request.
        state = State.SUCCESS;
        // The preview must be running first, because requestPreviewFrame does nothing without it.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            // No new frame is requested, so scanning stops here.
            state = State.SUCCESS;
            Bundle data = message.peekData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (data != null) {
                barcode = data.getParcelable(BARCODE_BITMAP);
                // When the bundle has no entry, the scale factor stays 1.0.
                scaleFactor = data.getFloat(BARCODE_SCALED_FACTOR, 1.0f);
            }
            activity.handleDecode((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // The next single frame goes to the decode thread as an R.id.decode message.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }
}
