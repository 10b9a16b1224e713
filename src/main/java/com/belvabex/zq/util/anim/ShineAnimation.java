/*
 * Pulses a view over each run: one sine wave drives both a slight swell and a dip in opacity.
 * initialize records the view's centre as the scale pivot.
 */
package com.belvabex.zq.util.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A coin's shine: each cycle it swells a little and its brightness dips and comes back.
 */
public class ShineAnimation extends Animation {
    private float pivotX;
    private float pivotY;

    @Override
    public boolean willChangeBounds() {
        // The swell draws past the view's own bounds, so the framework is told that the bounds
        // change.
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // sin(pi*t) is 0 at both ends and 1 at t = 0.5, so each cycle starts and ends unchanged.
        // At the peak, scale is 1.08 and alpha is 0.65.
        float wave = (float) Math.sin(Math.PI * interpolatedTime);
        float scale = 1f + 0.08f * wave;
        t.setAlpha(1f - 0.35f * wave);
        t.getMatrix().setScale(scale, scale, pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2f;
        pivotY = height / 2f;
    }
}
