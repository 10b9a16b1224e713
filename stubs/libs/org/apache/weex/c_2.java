// Stand-in for Apache Weex (customised build, obfuscated name c_2): activity lifecycle listener.
package org.apache.weex;

import android.content.Intent;

public interface c_2 {
    void onActivityCreate();

    void onActivityStart();

    void onActivityPause();

    void onActivityResume();

    void onActivityStop();

    void onActivityDestroy();

    boolean onActivityBack();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
