// Stand-in for Apache Weex (customised build): the adapters a host app hands to WXSDKEngine.initialize.
// The customised build takes the mini-program SDK's user-info and geo adapters here too.
package org.apache.weex;

import com.belvabex.zq.adapter.IWXGeoAdapter;
import com.belvabex.zq.adapter.IWXUserInfoAdapter;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.URIAdapter;

public class InitConfig {
    IWXImgLoaderAdapter imgAdapter;
    URIAdapter uriAdapter;
    IWXUserInfoAdapter userInfoAdapter;
    IWXGeoAdapter geoAdapter;

    private InitConfig() {
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setURIAdapter(URIAdapter adapter) {
            config.uriAdapter = adapter;
            return this;
        }

        public Builder setUserInfoAdapter(IWXUserInfoAdapter adapter) {
            config.userInfoAdapter = adapter;
            return this;
        }

        public Builder setGeoAdapter(IWXGeoAdapter adapter) {
            config.geoAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
