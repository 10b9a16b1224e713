// Stand-in for the QR scanner wrapper com.rbj.zxing.decode.QrcodeDecode, over android.hardware.Camera
// and zxing core.
package com.rbj.zxing.decode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the back camera's preview on the SurfaceView and decodes preview frames one at a time on
 * a worker thread. The first code found is handed to handleDecode (key "result") on the main
 * thread, and scanning stops. The whole frame is decoded; the capture view is only the frame
 * drawn over the preview.
 */
@SuppressWarnings("deprecation")
public abstract class QrcodeDecode implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QrcodeDecode";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("QrcodeDecode");
    private final Handler decodeHandler;
    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    private volatile boolean decoded;

    public QrcodeDecode(Activity activity, SurfaceView surfaceView, View captureView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        surfaceView.getHolder().addCallback(this);
    }

    /** Gets the decoded text under "result". Runs on the main thread. */
    public abstract void handleDecode(Bundle bundle);

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
        decodeThread.quit();
    }

    public void finish() {
        closeCamera();
        activity.finish();
    }

    /**
     * Decodes one NV21 frame of width w and height h. When it holds a code, handleDecode gets it on
     * the main thread and true is returned.
     */
    protected boolean decodeFrame(byte[] yuv, int w, int h) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, w, h, 0, 0, w, h, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        decoded = true;
        final Bundle bundle = new Bundle();
        bundle.putString("result", result.getText());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleDecode(bundle);
            }
        });
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!decodeFrame(data, size.width, size.height)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestFrame();
                        }
                    });
                }
            }
        });
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null || decoded) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.e(TAG, "no back camera");
                return;
            }
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.e(TAG, "cannot open camera", e);
            closeCamera();
        }
    }

    private void requestFrame() {
        if (camera != null && !decoded) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Turns the preview upright for the screen's rotation. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }
}
