// Stand-in for Apache Weex (customised build): holds the live instances and the adapters, including
// the customised build's user-info, geo and WeChat-share adapters of the mini-program SDK.
package org.apache.weex;

import android.net.Uri;

import com.belvabex.zq.adapter.IWXGeoAdapter;
import com.belvabex.zq.adapter.IWXUserInfoAdapter;
import com.belvabex.zq.adapter.IWeChatShareAdapter;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.weex.adapter.DefaultWXHttpAdapter;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.URIAdapter;
import org.apache.weex.appfram.storage.IWXStorageAdapter;
import org.apache.weex.appfram.storage.a_2;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    /** Absolute URIs stay as they are; relative ones resolve against the bundle URL. */
    private static final URIAdapter DEFAULT_URI_ADAPTER = new URIAdapter() {
        @Override
        public Uri rewrite(WXSDKInstance instance, String bundleUrl, String type, Uri uri) {
            if (uri == null || uri.isAbsolute()) {
                return uri;
            }
            String base = bundleUrl != null ? bundleUrl : (instance != null ? instance.getBundleUrl() : null);
            if (base == null) {
                return uri;
            }
            try {
                return Uri.parse(URI.create(base).resolve(uri.toString()).toString());
            } catch (IllegalArgumentException e) {
                return uri;
            }
        }
    };

    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();
    private final IWXHttpAdapter httpAdapter = new DefaultWXHttpAdapter();
    private IWXImgLoaderAdapter imgAdapter;
    private URIAdapter uriAdapter;
    private IWXUserInfoAdapter userInfoAdapter;
    private IWXGeoAdapter geoAdapter;
    private IWXStorageAdapter storageAdapter;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the image, URI, user-info and geo adapters are taken from the config here, so the HTTP
     * adapter is always DefaultWXHttpAdapter and storage is always the lazily made a_2; Weex's own
     * manager also takes its HTTP and storage adapters from InitConfig.
     */
    void init(InitConfig config) {
        if (config != null) {
            imgAdapter = config.imgAdapter;
            uriAdapter = config.uriAdapter;
            userInfoAdapter = config.userInfoAdapter;
            geoAdapter = config.geoAdapter;
        }
    }

    void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        instances.remove(instance.getInstanceId());
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    public URIAdapter getURIAdapter() {
        return uriAdapter != null ? uriAdapter : DEFAULT_URI_ADAPTER;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return imgAdapter;
    }

    public IWXHttpAdapter getIWXHttpAdapter() {
        return httpAdapter;
    }

    public IWXUserInfoAdapter getIWXUserInfoAdapter() {
        return userInfoAdapter;
    }

    public IWXGeoAdapter getIWXGeoAdapter() {
        return geoAdapter;
    }

    /** No WeChat share adapter exists in this app, so none is registered. */
    public IWeChatShareAdapter getWeChatShareAdapter() {
        return null;
    }

    synchronized IWXStorageAdapter getIWXStorageAdapter() {
        if (storageAdapter == null && WXEnvironment.sApplication != null) {
            storageAdapter = new a_2(WXEnvironment.sApplication);
        }
        return storageAdapter;
    }
}
