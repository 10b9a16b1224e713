// Stand-in for Apache Weex (customised build, obfuscated name b_2): the render listener of an instance.
package org.apache.weex;

import android.view.View;

public interface b_2 {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
