// Stand-in for youth Banner 1.4.x (com.youth.banner): loads one picture into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows path (whatever setImages was given) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a plain ImageView filling the page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
