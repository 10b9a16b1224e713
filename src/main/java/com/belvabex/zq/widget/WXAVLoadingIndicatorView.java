/*
 * Draws three dots whose sizes pulse out of phase. The animation comes from the uptime clock
 * rather than an animator: onDraw works out each dot's size from the current time and schedules
 * another redraw 16 ms later while the view is visible and attached. onMeasure keeps the size
 * between the min and max bounds. The size setters request a new layout, and the colour setter
 * only redraws.
 */
package com.belvabex.zq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots that pulse in turn while the view is shown. Its size stays
 * within the min/max width and height set on it.
 */
public class WXAVLoadingIndicatorView extends View {
    /**
     * Length of one pulse. The three dots are offset by a third of it, 300 ms each.
     */
    private static final long CYCLE_MS = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minWidth = 24;
    private int maxWidth = 48;
    private int minHeight = 24;
    private int maxHeight = 48;

    public WXAVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public WXAVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Replaces the field defaults with 24 and 48 scaled by screen density. The setters store
        // their argument as given, with no density scaling.
        minWidth = minHeight = (int) (24 * density);
        maxWidth = maxHeight = (int) (48 * density);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size works out to maxWidth (the suggested minimum plus maxWidth, capped at
        // maxWidth). resolveSize then fits it to the parent's spec: min 24 and max 48 under
        // AT_MOST 30 gives 30.
        int w = resolveSize(Math.max(minWidth, Math.min(maxWidth, getSuggestedMinimumWidth() + maxWidth)), widthMeasureSpec);
        int h = resolveSize(Math.max(minHeight, Math.min(maxHeight, getSuggestedMinimumHeight() + maxHeight)), heightMeasureSpec);
        // Clamps again so that an EXACTLY spec outside the range still lands within it. For
        // example, EXACTLY 100 with max 48 is measured as 48.
        setMeasuredDimension(Math.max(minWidth, Math.min(maxWidth, w)), Math.max(minHeight, Math.min(maxHeight, h)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each dot gets a third of the width, so w/6 is half a slot, and the 0.8 leaves a gap
        // between dots. For w = h = 48 the radius is min(8, 24) * 0.8 = 6.4.
        float radius = Math.min(w / 6f, h / 2f) * 0.8f;
        float step = w / 3f;
        float cy = getPaddingTop() + h / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot is shifted by i * 300 ms, giving a phase in [0, 1). At now = 0, dot 1 has
            // phase 300/900 = 0.333.
            float phase = ((now + i * CYCLE_MS / 3) % CYCLE_MS) / (float) CYCLE_MS;
            // The scale ranges from 0.4 to 1.0 and peaks at phase 0.5, where the sine is 1.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
            canvas.drawCircle(getPaddingLeft() + step * i + step / 2f, cy, radius * scale, paint);
        }
        // The redraw loop continues only while the view is shown and attached. Once it stops, only
        // a later redraw of the view starts it again.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            postInvalidateDelayed(16);
        }
    }
}
