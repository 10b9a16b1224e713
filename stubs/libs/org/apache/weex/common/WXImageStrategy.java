// Stand-in for Apache Weex (customised build): options passed with an image load to IWXImgLoaderAdapter.
package org.apache.weex.common;

import android.graphics.Bitmap;

import java.util.Map;

public class WXImageStrategy {
    /** Drawable shown while the image loads, 0 for none. */
    public int placeHolderResource;
    public String instanceId;
    private ImageDownloadListener imageDownloadListener;

    public WXImageStrategy() {
    }

    public WXImageStrategy(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setImageDownloadListener(ImageDownloadListener listener) {
        this.imageDownloadListener = listener;
    }

    /** For IWXImgLoaderAdapter implementations, which report the loaded bitmap here. */
    public ImageDownloadListener getImageDownloadListener() {
        return imageDownloadListener;
    }

    public interface ImageDownloadListener {
        void onImageFinish(String url, Bitmap bitmap, boolean result, Map extra);
    }
}
