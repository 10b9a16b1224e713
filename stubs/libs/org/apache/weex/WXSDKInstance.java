// Stand-in for Apache Weex (customised build): one page instance. It keeps the page's context, id,
// URLs, params, listeners and adapters. There is no JS engine, so a render ends in onException and
// no module is ever created for the page by JS.
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXWebViewAdapter;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXLogUtils;

public class WXSDKInstance {
    public static final String ERR_RENDER_UNSUPPORTED = "wx_render_unsupported";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final String mpId;
    private final String instanceId;
    private b_2 renderListener;
    private RenderContainer renderContainer;
    private String bundleUrl;
    private String baseUrl;
    private JSONObject pageParams;
    private JSONObject params;
    private String mpCryptoKey;
    private IWXWebViewAdapter webViewAdapter;

    /** mpId: the mini-program the page belongs to. */
    public WXSDKInstance(Context context, String mpId) {
        this.context = context;
        this.mpId = mpId;
        this.instanceId = String.valueOf(NEXT_ID.getAndIncrement());
        WXSDKManager.getInstance().addInstance(this);
    }

    public void registerRenderListener(b_2 listener) {
        this.renderListener = listener;
    }

    public void setRenderContainer(RenderContainer container) {
        this.renderContainer = container;
    }

    public View getContainerView() {
        return renderContainer;
    }

    /** Keeps the URL; the page can't be rendered here, so the listener hears an exception on the main thread. */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        this.bundleUrl = url;
        WXLogUtils.d("weex", "render " + pageName + " " + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, ERR_RENDER_UNSUPPORTED, "weex renderer not available: " + url);
                }
            }
        });
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    /** The instance is dropped from WXSDKManager. */
    public void onActivityDestroy() {
        WXSDKManager.getInstance().removeInstance(this);
        renderListener = null;
    }

    // Results go to the page's modules, which only the JS bridge creates; there are none here.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    /** False: no page consumes the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public Uri rewriteUri(Uri uri, String type) {
        return WXSDKManager.getInstance().getURIAdapter().rewrite(this, bundleUrl, type, uri);
    }

    public IWXImgLoaderAdapter getImgLoaderAdapter() {
        return WXSDKManager.getInstance().getIWXImgLoaderAdapter();
    }

    /** Without JS there is no listener for global events; the event is logged. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        WXLogUtils.d("weex", "global event " + eventName + " " + params + " (instance " + instanceId + ", " + mpId + ")");
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setPageParams(JSONObject pageParams) {
        this.pageParams = pageParams;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }

    /** Key of the mini-program's encrypted package. */
    public void setMpCryptoKey(String mpCryptoKey) {
        this.mpCryptoKey = mpCryptoKey;
    }

    public void setWebViewAdapter(IWXWebViewAdapter webViewAdapter) {
        this.webViewAdapter = webViewAdapter;
    }

    /** No stream network handler in this build: callers keep their own URL. */
    public StreamNetworkHandler getStreamNetworkHandler() {
        return null;
    }

    /** Customised build: may redirect a stream request; a() gives the URL to use instead. */
    public interface StreamNetworkHandler {
        String a();
    }
}
