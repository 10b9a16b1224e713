// Stand-in for Apache Weex (customised build): key-value storage of the engine, by namespace.
package org.apache.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {
    /** Customised build: the value is kept under (namespace, key) and survives restarts. */
    void setItemPersistent(String namespace, String key, String value, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
