/*
 * Subclass that adds nothing to the parent RoundImageView: each of the three constructors passes
 * its arguments on unchanged, so inflating or constructing this class behaves just like the parent
 * view.
 */
package com.lanvavik.citycomm.jilin.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，沿用新版的 view.RoundImageView
 */
public class RoundImageView extends com.aldatra.jilinmamatong.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
