package com.aldatra.jilinmamatong.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片（网址或本地路径）
 */
public class GlideTools {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载中和失败时显示 placeholder
     */
    public static void loadImage(Context context, String url, ImageView imageView, Drawable placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆形图片，加载中和失败时显示 placeholder
     */
    public static void loadImageCirCle(Context context, String url, ImageView imageView, Drawable placeholder) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadImageWithRadiusAndroid(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, DisplayHelper.dip2px(radius)))))
                .into(imageView);
    }
}
