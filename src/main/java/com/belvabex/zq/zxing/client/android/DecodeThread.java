/*
 * Owns the decode looper thread. The constructor builds the hints from the formats and an optional
 * charset. run creates a DecodeHandler on the new thread's looper, and getHandler blocks callers
 * until that handler exists, so frames can be requested right after start.
 */
package com.belvabex.zq.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.belvabex.zq.zxing.BarcodeFormat;
import com.belvabex.zq.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, through its DecodeHandler.
 */
public final class DecodeThread extends Thread {
    private final CaptureActivityHandler captureHandler;
    /**
     * Filled before the thread starts and then handed to DecodeHandler.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once the handler exists; getHandler waits on it.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivityHandler captureHandler, Set<BarcodeFormat> formats, String characterSet) {
        this.captureHandler = captureHandler;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /** The decode handler, once the thread runs. */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns the handler as it stands, which may still be
            // null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the handler is created, because the handler binds to this thread's
        // looper.
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, hints);
        ready.countDown();
        // Blocks until DecodeHandler quits the looper on R.id.quit.
        Looper.loop();
    }
}
