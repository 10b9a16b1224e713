// Stand-in for Apache Weex (customised build): image loading supplied by the host app.
package org.apache.weex.adapter;

import android.content.Context;
import android.widget.ImageView;

import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {
    void setImage(Context context, String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);

    /** Loads without a view; the bitmap goes to strategy's ImageDownloadListener. */
    void downloadImage(Context context, String url, WXImageQuality quality, WXImageStrategy strategy);
}
