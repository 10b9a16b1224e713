/*
 * Shows a camera preview on a SurfaceView and decodes barcodes from it, or from one image picked
 * in a gallery screen, then returns the decoded text (or Base64 of the raw bytes) as this
 * activity's result and finishes. The camera starts once a surface exists and camera plus storage
 * permissions are held; surfaceCreated, onResume and onPermissionsGranted all funnel into
 * startCamera, which opens the CameraManager and builds a CaptureActivityHandler. Gallery images
 * are decoded here by decodeBitmap and handed to that handler through sendDecodeResult, which
 * buffers a result while no handler exists. handleDecode records a result, beeps and calls
 * returnData. cameraManager is rebuilt in each onResume and closed in each onPause, so it and
 * handler2 only work between those calls.
 */
package com.belvabex.zq.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.mis.MultiImageSelectorActivity;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.zq.zxing.common.GlobalHistogramBinarizer;
import com.belvabex.zq.zxing.common.HybridBinarizer;
import com.belvabex.zq.zxing.BinaryBitmap;
import com.belvabex.zq.zxing.client.android.ViewfinderView;
import com.belvabex.zq.zxing.client.android.camera.CameraManager;
import com.belvabex.zq.zxing.client.android.CaptureActivityHandler;
import com.belvabex.zq.zxing.client.android.InactivityTimer;
import com.belvabex.zq.zxing.DecodeHintType;
import com.belvabex.zq.zxing.MultiFormatReader;
import com.belvabex.zq.zxing.RGBLuminanceSource;
import com.belvabex.zq.zxing.Result;
import com.belvabex.zq.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.weex.utils.WXLogUtils;

public class WXScanActivity extends WXAbstractActivity implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume starts the camera itself
     * only when the surface survived the pause, otherwise it waits for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Null whenever the camera is not running: cleared in onResume and onPause and created in
     * startCamera. sendDecodeResult checks it to decide between posting and buffering.
     */
    private CaptureActivityHandler handler2;
    /**
     * A decoded result waiting for handler2 to exist; startCamera flushes it by calling
     * sendDecodeResult(null).
     */
    private Result savedResultToShow;
    /**
     * The result that returnData puts into the reply intent; null yields an intent with no
     * "result" extra.
     */
    private Result lastResult;
    private SurfaceHolder surfaceHolder;
    /**
     * Shares the value 100 with REQUEST_CODE_GALLERY. Permission replies arrive through
     * onRequestPermissionsResult and gallery replies through onActivityResult, so the two never
     * meet in one handler.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    private static final int REQUEST_CODE_GALLERY = 100;
    /**
     * onActivityResult has no branch for this code; on return from the settings screen, onResume
     * checks the permissions again.
     */
    private static final int REQUEST_CODE_SETTINGS = 7534;
    private AppCompatTextView scanTipView;

    private AppCompatImageView lightButton;
    private AppCompatTextView lightTipView;
    /**
     * Torch state, flipped after each tap on lightButton.
     */
    private boolean lightOn = false;

    private SoundPool soundPool;
    /**
     * Recreated in every onResume because onPause closes its driver.
     */
    private CameraManager cameraManager;
    private int beepSoundId;
    /**
     * Read from the "base64" intent extra; returnData uses it to choose Base64 raw bytes over
     * text.
     */
    private boolean base64Output;

    @Override
    protected int getContentView() {
        return R.layout.mpweex_scan;
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is inflated so the screen stays on for the whole scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        surfaceView = findViewById(R.id.preview_view);
        scanTipView = findViewById(R.id.mpweexScanTip);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        //sound
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        beepSoundId = soundPool.load(this, R.raw.beep, 1);

        Intent intent = getIntent();

        base64Output = intent.getBooleanExtra("base64", false);
        lightTipView = findViewById(R.id.mpweexScanLightTip);
        lightButton = findViewById(R.id.mpweexScanLightBtn);

        // The icon and tip change to match the new torch state, and the tip names the action the
        // next tap will perform; for example, the first tap turns the torch on and shows the
        // light-off tip.
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lightOn){
                    lightButton.setImageResource(R.drawable.mpweex_ic_light_off);
                    lightTipView.setText(R.string.mpweex_light_on_tip);
                    cameraManager.setTorch(false);
                }else{
                    lightButton.setImageResource(R.drawable.mpweex_ic_light_on);
                    lightTipView.setText(R.string.mpweex_light_off_tip);
                    cameraManager.setTorch(true);
                }
                lightOn = !lightOn;
            }
        });
    }

    @Override
    protected void setupWeexContainer() {
        //no-op
    }

    @Override
    protected View setupRightMenu() {
        // Builds a "gallery" text button at the toolbar's right edge and adds it to
        // mToolbarRootView directly, which is why the method returns null.
        AppCompatTextView view = new AppCompatTextView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.rightMargin = (int) getResources().getDimension(R.dimen.mpweex_navbar_padding_lr);
        view.setLayoutParams(params);
        view.setText(getString(R.string.mpweex_gallery));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        view.setTextColor(getToolbarTintColor(mThemeParams,false));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 0 plus the title config opens the image selector; onActivityResult accepts
                // its reply only when exactly one path comes back.
                Intent intent = new Intent(WXScanActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("select_count_mode", 0);
                JSONObject config = new JSONObject();
                config.put("title", getString(R.string.mpweex_gallery));
                MPWeexUtils.prepareParams(intent, mParams, config);
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }

        });
        mToolbarRootView.addView(view);
        return null;
    }

    private int showCouponDialog() {
        // Maps the current orientation and display rotation to an ActivityInfo orientation
        // constant, using the same rules as onResume. A configuration orientation of 2 is
        // landscape. For example, landscape at ROTATION_270 gives REVERSE_LANDSCAPE, and portrait
        // at ROTATION_90 gives REVERSE_PORTRAIT.
        int result = 0;
        int angle = getWindowManager().getDefaultDisplay().getRotation();

        if (getResources().getConfiguration().orientation == 2) {//横屏
            if ((angle == Surface.ROTATION_0) || (angle == Surface.ROTATION_90)) {
                result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {
            if ((angle == Surface.ROTATION_0) || (angle == Surface.ROTATION_270)) {
                result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is needed here because onPause closed the previous one. Old handler and
        // result state is cleared so a resumed scan starts fresh.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        handler2 = null;
        lastResult = null;

        // lock the current orientation to avoid screen rotation
        int angle = getWindowManager().getDefaultDisplay().getRotation();
        int currentorientation;
        if (getResources().getConfiguration().orientation == 2) {//横屏
            if ((angle == Surface.ROTATION_0) || (angle == Surface.ROTATION_90)) {
                currentorientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                currentorientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {
            if ((angle == Surface.ROTATION_0) || (angle == Surface.ROTATION_270)) {
                currentorientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                currentorientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }
        setRequestedOrientation(currentorientation);

        inactivityTimer.onResume();

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // With permissions missing, onResume does nothing more. surfaceCreated is what issues the
        // request, and onPermissionsGranted starts the camera later.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            return;
        }
        // surfaceCreated will not fire again for a surface that outlived the pause, so the camera
        // must be started here.
        if (hasSurface) {
            startCamera(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        // Shuts the capture pipeline down in order. It marks the handler DONE, stops the preview,
        // asks the decode thread to quit and waits up to 500 ms, then drops queued success and
        // failure messages so no result is delivered after the pause.
        if (handler2 != null) {
            // stop the preview and the decode thread, then drop pending results
            handler2.state = CaptureActivityHandler.State.DONE;
            handler2.cameraManager.stopPreview();
            Message.obtain(handler2.decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                handler2.decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue shutting down
            }
            handler2.removeMessages(R.id.decode_succeeded);
            handler2.removeMessages(R.id.decode_failed);
            handler2 = null;
        }
        inactivityTimer.onPause();
        // Releases the camera; cameraManager is non-null here because onResume always creates it
        // before any pause.
        cameraManager.closeDriver();
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the beep sample and stops the inactivity timer.
        soundPool.release();
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    protected void returnData(int resultCode) {
        // Always finishes the activity. The reply carries Base64 (no line wraps) only when
        // base64Output is set and raw bytes exist and are non-empty; otherwise it carries the
        // text. For example, raw bytes {1, 2} give "AQI=". A null lastResult sends an intent with
        // no extra.
        Intent intent = new Intent();
        if (lastResult != null) {
            if (base64Output && lastResult.rawBytes != null && lastResult.rawBytes.length > 0) {
                intent.putExtra("result", Base64.encodeToString(lastResult.rawBytes, Base64.NO_WRAP));
            } else {
                intent.putExtra("result", lastResult.text);
            }
        }
        setResult(resultCode, intent);
        finish();
    }

    public void onCameraAmbientBrightnessChanged(final boolean dark) {
        // Posts to the UI thread so that it can be called from any thread. The dark-environment
        // tip is appended at most once and removed by cutting the text at its first occurrence, so
        // "Align code"+tip returns to "Align code".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String scanTipViewCurrentText = scanTipView.getText().toString();
                String darkTip = getString(R.string.mpweex_scan_env_dart_tip);
                if (dark) {
                    if (!scanTipViewCurrentText.contains(darkTip)) {
                        scanTipViewCurrentText = scanTipViewCurrentText + darkTip;
                        scanTipView.setText(scanTipViewCurrentText);
                    }
                } else {
                    if (scanTipViewCurrentText.contains(darkTip)) {
                        int idx = scanTipViewCurrentText.indexOf(darkTip);
                        scanTipViewCurrentText = scanTipViewCurrentText.substring(0, idx);
                        scanTipView.setText(scanTipViewCurrentText);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to EasyPermissions together with this activity, whose
        // onPermissionsGranted and onPermissionsDenied receive the outcome.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again because this callback can report a partial grant; the
        // camera starts only once both are held.
        String[] new_perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, new_perms)) {
            return;
        }
        startCamera(surfaceHolder);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial of the scan request offers a settings dialog. OK opens this
        // app's details page, and Cancel or any other denial ends the scan with RESULT_CANCELED.
        if (requestCode == REQUEST_CODE_PERMISSIONS && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String[] options = {
                    getString(R.string.mpweex_ok),
                    getString(R.string.mpweex_cancel),
            };
            WXDialogProxy.createDialogAndShow(this, getString(R.string.mpweex_title_settings_dialog), getString(R.string.mpweex_rationale_ask_again), options[0], options[1], null, null, false, new WXDialogProxy.DialogProxyListener() {

                @Override
                public void onSuccess(boolean isPositive, String from) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                }

                @Override
                public void onCancel(boolean isPositive, String from) {
                    returnData(RESULT_CANCELED);
                }

            });
        } else {
            returnData(RESULT_CANCELED);
        }
    }

    private void requestCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Requests both permissions together, with the scan rationale string, and only when at
        // least one is missing.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.mpweex_scan_perms), REQUEST_CODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every forward navigation from this screen slides right-in/left-out, and finish reverses
        // it.
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.mpweex_slide_left_in, R.anim.mpweex_slide_right_out);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface is set before the permission check so that a later onResume can start the
        // camera on this surface after the grant.
        if (holder == null) {
            return;
        }
        hasSurface = true;
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            requestCameraPermissions();
            return;
        }
        startCamera(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that onResume waits for a fresh surfaceCreated instead of using a dead
        // surface.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back clears lastResult so that the reply carries no result. Focus and camera keys
            // are consumed here.
            case KeyEvent.KEYCODE_BACK:
                lastResult = null;
                returnData(RESULT_CANCELED);
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static Bitmap getDecodeAbleBitmap(String path) {
        try {
            // Decodes in two passes: the first reads only the bounds, and the second decodes with
            // inSampleSize derived from the height. For example, h=1200 gives 3 and h=399 gives 1;
            // the width is not considered. Any exception returns null, which decodeBitmap reports
            // with a toast.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int h = options.outHeight;
            options.inSampleSize = h >= 400 ? h / 400 : 1;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    protected void decodeBitmap(Bitmap bitmap) {
        // Copies the bitmap into a width*height ARGB array for RGBLuminanceSource and decodes with
        // the formats from getDecodeFormats. The HybridBinarizer is tried first, and any exception
        // retries with the GlobalHistogramBinarizer on the same source. There is no retry when the
        // failure came before the source existed.
        Map<DecodeHintType, Object> hints = null;
        Result result2 = null;
        if (bitmap != null) {
            RGBLuminanceSource source = null;
            try {
                hints = new EnumMap<>(DecodeHintType.class);
                hints.put(DecodeHintType.POSSIBLE_FORMATS, getDecodeFormats());

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                source = new RGBLuminanceSource(width, height, pixels);

                MultiFormatReader reader = new MultiFormatReader();
                BinaryBitmap newBitmap = new BinaryBitmap(new HybridBinarizer(source));
                result2 = reader.decode(newBitmap, hints);
            } catch (Exception e) {
                // retry with the other binarizer
                if (source != null) {
                    try {
                        MultiFormatReader reader = new MultiFormatReader();
                        BinaryBitmap newBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                        result2 = reader.decode(newBitmap, hints);
                    } catch (Throwable e1) {
                    }
                }
            }
        }
        // A null bitmap or two failed attempts both end in the parse-failed toast; a decoded
        // result goes through sendDecodeResult.
        if (result2 != null) {
            sendDecodeResult(result2);
        } else {
            WXDialogProxy.createToastAndShow(WXScanActivity.this, 1, "center", getString(R.string.mpweex_mis_parse_image_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery reply with data is handled. Selections other than exactly one
        // path are ignored, and exceptions are logged rather than thrown.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            try {
                ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
                if (imageList != null && imageList.size() == 1) {
                    Bitmap bitmap = getDecodeAbleBitmap(imageList.get(0));
                    decodeBitmap(bitmap);
                }
            } catch (Exception e) {
                WXLogUtils.e("weex scan bitmap exception: ", e);
            }
        }
    }

    private void sendDecodeResult(Result result2) {
        // The gallery screen pauses this activity, so handler2 is null when its result arrives.
        // The result is stored here and posted once startCamera creates the handler. With no
        // handler, the argument is stored as given, even null.
        if (handler2 == null) {
            savedResultToShow = result2;
            return;
        }
        // A non-null argument replaces any stored result. The stored result is then posted as
        // decode_succeeded and cleared, so each result is sent at most once.
        if (result2 != null) {
            savedResultToShow = result2;
        }
        if (savedResultToShow != null) {
            Message message = Message.obtain(handler2, R.id.decode_succeeded, savedResultToShow);
            handler2.sendMessage(message);
        }
        savedResultToShow = null;
    }

    private static Set<BarcodeFormat> getDecodeFormats() {
        // Builds a fresh set of 13 formats on each call: 2 two-dimensional, 6 retail (UPC, EAN,
        // RSS) and 5 other linear codes. The camera handler and decodeBitmap use the same set.
        Set<BarcodeFormat> s_formats = new HashSet<>();
        s_formats.add(BarcodeFormat.QR_CODE);
        s_formats.add(BarcodeFormat.DATA_MATRIX);

        s_formats.add(BarcodeFormat.UPC_A);
        s_formats.add(BarcodeFormat.UPC_E);
        s_formats.add(BarcodeFormat.EAN_13);
        s_formats.add(BarcodeFormat.EAN_8);
        s_formats.add(BarcodeFormat.RSS_14);
        s_formats.add(BarcodeFormat.RSS_EXPANDED);

        s_formats.add(BarcodeFormat.CODE_39);
        s_formats.add(BarcodeFormat.CODE_93);
        s_formats.add(BarcodeFormat.CODE_128);
        s_formats.add(BarcodeFormat.ITF);
        s_formats.add(BarcodeFormat.CODABAR);
        return s_formats;
    }

    private void startCamera(SurfaceHolder surfaceHolder) {
        // Returns early when the camera is already open, because surfaceCreated, onResume and
        // onPermissionsGranted can each reach here.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        // The handler is created with "UTF-8" only when none exists, and the null send then
        // flushes any buffered gallery result. Any IO or runtime failure while opening ends the
        // scan as cancelled.
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler2 == null) {
                handler2 = new CaptureActivityHandler(this, getDecodeFormats(), "UTF-8", cameraManager);
            }
            sendDecodeResult(null);
        } catch (IOException ioe) {
            returnData(RESULT_CANCELED);
        } catch (RuntimeException e) {
            returnData(RESULT_CANCELED);
        }
    }

    private void cancelScan() {
        // Unlike the back key, it keeps lastResult, so a recorded result is still put into the
        // reply.
        returnData(RESULT_CANCELED);
    }

    //刷新扫描区域函数
    public void drawViewfinder() {
        // Clears the viewfinder's reference before recycling so that the view never draws a
        // recycled bitmap, then invalidates it to redraw.
        Bitmap resultBitmap = viewfinderView.resultBitmap;
        viewfinderView.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        viewfinderView.invalidate();
    }

    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Resets the inactivity timer and keeps the result for returnData. The beep plays at the
        // music stream's current volume index, and then the activity finishes with RESULT_OK.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundPool.play(beepSoundId, volume, volume, 1, 0, 1.0f);
        returnData(RESULT_OK);
    }

    public Handler getHandler() {
        // Null outside the window between startCamera and the next onPause.
        return handler2;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }


    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

}
