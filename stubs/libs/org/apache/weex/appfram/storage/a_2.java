// Stand-in for Apache Weex (customised build, obfuscated name a_2): the default storage adapter,
// over SharedPreferences (one file per namespace), with the build's synchronous read a(namespace, key).
package org.apache.weex.appfram.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements IWXStorageAdapter {
    private final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs(String namespace) {
        return context.getSharedPreferences("weex_storage_" + namespace, Context.MODE_PRIVATE);
    }

    @Override
    public void setItemPersistent(String namespace, String key, String value, OnResultReceivedListener listener) {
        boolean ok = prefs(namespace).edit().putString(key, value).commit();
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("result", ok ? "success" : "failed");
            data.put("data", "undefined");
            listener.onReceived(data);
        }
    }

    /** The stored value, or null when nothing is stored under (namespace, key). */
    public String a(String namespace, String key) {
        return prefs(namespace).getString(key, null);
    }
}
