/*
 * Paints the scan overlay around the camera manager's framing rectangle. Each draw shades the area
 * outside the rectangle. If a result bitmap is set, it is drawn scaled into the rectangle and
 * drawing stops. Otherwise corner marks and a laser line are drawn, and a redraw of just the
 * rectangle is scheduled 40 ms later, which keeps the laser moving. Nothing is drawn until
 * setCameraManager supplies a manager.
 */
package com.belvabex.zq.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvabex.zq.zxing.client.android.camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the scanning square, marks its corners and
 * sweeps a line through it. A result bitmap, when set, is shown in the square instead.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY_MS = 40L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF1AAD19;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    /**
     * While set, no further redraw is scheduled, so the laser stops.
     */
    public Bitmap resultBitmap;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a manager not even the mask is drawn.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything except the frame: full-width bands above and below, and
        // strips to its left and right.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            // Returning here skips postInvalidateDelayed, which ends the animation loop.
            return;
        }
        // Corner arms are 1/12 of the frame width, and thickness is 1/80 of it but at least 4 px.
        // A 600 px frame gets 50 px arms that are 7 px thick.
        int corner = frame.width() / 12;
        int thickness = Math.max(4, frame.width() / 80);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thickness, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thickness, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thickness, paint);
        canvas.drawRect(frame.right - thickness, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thickness, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thickness, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thickness, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thickness, frame.bottom - corner, frame.right, frame.bottom, paint);
        // The laser moves 1/60 of the frame height per draw (at least 2 px) and wraps by modulo.
        // For a 600 px frame it steps 10 px and wraps after 60 draws, about 2.4 s at 40 ms.
        laserOffset = (laserOffset + Math.max(2, frame.height() / 60)) % frame.height();
        canvas.drawRect(frame.left + thickness, frame.top + laserOffset, frame.right - thickness, frame.top + laserOffset + 2, paint);
        // Only the frame area is invalidated.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
