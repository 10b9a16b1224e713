// Stand-in for Apache Weex (customised build): a web view component that wants activity results.
package org.apache.weex.ui.view;

import android.content.Intent;

public interface WebViewListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
