// Stand-in for Apache Weex (customised build): rewrites resource URIs of a page (4-argument form of the customised build).
package org.apache.weex.adapter;

import android.net.Uri;

import org.apache.weex.WXSDKInstance;

public interface URIAdapter {
    Uri rewrite(WXSDKInstance instance, String bundleUrl, String type, Uri uri);
}
