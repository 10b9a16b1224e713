// Stand-in for Apache Weex (customised build): base of the modules registered with WXSDKEngine.
package org.apache.weex.common;

import android.content.Intent;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {
    /** The instance the module serves; set when the module is bound to an instance. */
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
