/*
 * Runs on the decode thread's looper and handles one frame per message. For each frame it checks
 * the scene's brightness, turns the luminance plane upright when the screen is portrait, then
 * binarizes and decodes it with the thread's hints. It replies to the capture handler, whose
 * messages run on the main thread. R.id.quit stops all further decoding and ends the looper.
 */
package com.belvabex.zq.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvabex.zq.R;
import com.belvabex.zq.zxing.BinaryBitmap;
import com.belvabex.zq.zxing.DecodeHintType;
import com.belvabex.zq.zxing.MultiFormatReader;
import com.belvabex.zq.zxing.Result;
import com.belvabex.zq.zxing.common.HybridBinarizer;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Map;

/**
 * Decodes one preview frame per R.id.decode message and answers the capture handler with
 * R.id.decode_succeeded (obj the Result, the frame's thumbnail in the message data) or
 * R.id.decode_failed. It also tells the scan screen when the scene turns dark or bright again.
 */
final class DecodeHandler extends Handler {
    /**
     * Average luma (0 to 255) below which the scene counts as dark.
     */
    private static final int DARK_LUMINANCE = 60;

    private final CaptureActivityHandler captureHandler;
    private final Map<DecodeHintType, Object> hints;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Cleared by quit, so messages still in the queue are dropped.
     */
    private boolean running = true;
    /**
     * Null until the first frame, so the first frame always reports a state.
     */
    private Boolean dark;

    DecodeHandler(CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        this.hints = hints;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // handleMessage runs on this thread, so myLooper is the decode looper. Quitting it
            // ends DecodeThread.run.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        reportBrightness(data, width, height);
        // The brightness check above has already read the unrotated frame. Only the first
        // width*height bytes, NV21's Y plane, are used anywhere.
        if (captureHandler.cameraManager.isPortrait()) {
            // frames come in the camera's landscape orientation: turn the luminance plane upright
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise into an image that is height pixels wide. With
                    // width 4 and height 3, pixel (0,0) lands at index 2, the top right of the
                    // 3-wide result.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Reads width*height luma bytes from offset 0, which matches both the original Y plane and
        // the rotated buffer.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        if (result != null) {
            Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
            // The thumbnail is rendered from the same source. The scale factor is thumbnail width
            // over frame width, e.g. 0.5 for a half-size thumbnail.
            int[] pixels = source.renderThumbnail();
            int thumbWidth = source.getThumbnailWidth();
            Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            message.getData().putParcelable(CaptureActivityHandler.BARCODE_BITMAP, thumbnail);
            message.getData().putFloat(CaptureActivityHandler.BARCODE_SCALED_FACTOR, (float) thumbWidth / source.getWidth());
            message.sendToTarget();
        } else {
            // The failure reply is what makes the capture handler request the next frame.
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }

    private void reportBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int pixels = width * height;
        // Samples every 16th luma byte. A 640x480 frame gives 19200 samples.
        for (int i = 0; i < pixels; i += 16) {
            sum += data[i] & 0xFF;
            count++;
        }
        // Integer average. An empty frame (count 0) counts as not dark.
        boolean nowDark = count > 0 && sum / count < DARK_LUMINANCE;
        // The activity is told only when the state flips, plus once for the first frame.
        if (dark == null || dark != nowDark) {
            dark = nowDark;
            captureHandler.activity.onCameraAmbientBrightnessChanged(nowDark);
        }
    }
}
