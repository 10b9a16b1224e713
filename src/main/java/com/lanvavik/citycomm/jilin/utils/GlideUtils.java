/*
 * Loads a URL into an ImageView through GlideTools, using the view's own context so the caller
 * does not pass one.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.widget.ImageView;

import com.aldatra.jilinmamatong.tools.GlideTools;

/**
 * 网络图片加载（同新版本的 GlideTools）。
 */
public class GlideUtils {

    public static void loadimage(String url, ImageView imageView) {
        GlideTools.loadImage(imageView.getContext(), url, imageView);
    }
}
