/*
 * Clips the image's drawing to a rectangle with its own radius at each corner. The constructor
 * reads the four radii once; each per-corner attribute falls back to the all-corners value. onDraw
 * rebuilds the clip path from the view's current size on every draw, then lets the image view draw
 * inside it. No setters exist, so the radii stay fixed after construction.
 */
package com.belvabex.zq.widget.clipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belvabex.zq.R;

/**
 * An image view clipped to rounded corners. The radii come from the attributes mpweexRadius (all
 * corners) and mpweexRadiusLeftTop/RightTop/LeftBottom/RightBottom (one corner each).
 */
public class RadiusImageView extends AppCompatImageView {
    private float radiusLeftTop;
    private float radiusRightTop;
    private float radiusLeftBottom;
    private float radiusRightBottom;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    /**
     * Passes null attributes, so all radii stay 0 and the clip is a plain rectangle.
     */
    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
            // Used as the fallback for every corner. For example, mpweexRadius 8dp with
            // mpweexRadiusLeftTop 16dp gives 16dp at the top left and 8dp at the other three
            // corners.
            float all = a.getDimension(R.styleable.RadiusImageView_mpweexRadius, 0);
            radiusLeftTop = a.getDimension(R.styleable.RadiusImageView_mpweexRadiusLeftTop, all);
            radiusRightTop = a.getDimension(R.styleable.RadiusImageView_mpweexRadiusRightTop, all);
            radiusLeftBottom = a.getDimension(R.styleable.RadiusImageView_mpweexRadiusLeftBottom, all);
            radiusRightBottom = a.getDimension(R.styleable.RadiusImageView_mpweexRadiusRightBottom, all);
            // recycle hands the TypedArray back, so it must come after the last read.
            a.recycle();
        }
    }

    public float getRadiusLeftTop() {
        return radiusLeftTop;
    }

    public float getRadiusRightTop() {
        return radiusRightTop;
    }

    public float getRadiusLeftBottom() {
        return radiusLeftBottom;
    }

    public float getRadiusRightBottom() {
        return radiusRightBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path spans the whole view from (0, 0), padding included.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // addRoundRect takes an x and y radius for each corner, clockwise from the top left. The
        // order is top-left, top-right, bottom-right, bottom-left, which is why bottom-right comes
        // before bottom-left.
        clipPath.addRoundRect(rect, new float[]{radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop,
                radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom}, Path.Direction.CW);
        // Saving and restoring to this count limits the clip to the image's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
