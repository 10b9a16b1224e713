// Stand-in for Apache Weex (customised build): host hooks for a page's web view.
package org.apache.weex.adapter;

import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWXWebViewAdapter {
    @JavascriptInterface
    void finish();

    /** A response for the URL, or null to let the web view load it. */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
