/*
 * Uploads one local image as a multipart/form-data POST for Weex JS. uploadfile stores the options
 * and both callbacks and asks for READ_EXTERNAL_STORAGE when needed; handleUpload runs either
 * straight away or later from onPermissionsGranted. handleUpload builds the request from the
 * options. performRequest decodes the image, puts the multipart part header in the body and
 * streams the re-encoded image after it through the adapter's stream listener. ResponseListener
 * sends progress maps to the JS callback passed as error and hands the final response to a
 * ResponseCallback, which builds the map sent to success.
 */
package com.belvabex.zq.module.fileupload;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.WXAbstractActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.c.c;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;
import org.apache.weex.e.f;
import org.apache.weex.utils.WXLogUtils;

/**
 * 文件上传组件
 */
public class WXFileUploadModule extends WXModule implements EasyPermissions.PermissionCallbacks {
    /**
     * Result-map keys shared by the failure paths and the response handler in handleUpload.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_STATUS_TEXT = "statusText";
    /**
     * Request code for the app settings screen, opened after a permanent denial.
     */
    private static final int SETTINGS_REQUEST_CODE = 0x1d6e;
    private static final int READ_STORAGE_REQUEST_CODE = 1;

    private static final String BOUNDARY_PREFIX = "--";
    private static final String CRLF = "\r\n";
    /**
     * One random boundary per module instance, reused by every upload from it. It must match in
     * the Content-Type header and in the body delimiters.
     */
    private String boundary = UUID.randomUUID().toString();
    /**
     * Kept so onPermissionsGranted can resume with the same arguments. A later uploadfile call
     * overwrites all three.
     */
    private JSONObject options;
    private JSCallback successCallback;
    private JSCallback errorCallback;

    /**
     * 超时时间
     */
    private static final int TIMEOUT_MS = 5000;
    private static final String FILE_PREFIX = "file://";
    private static final String PNG_EXTENSION = "png";
    /**
     * Run on a lowercased Content-Type: "text/html; charset=gbk" yields "gbk". Only lowercase
     * letters, digits and dashes are captured.
     */
    static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * 优先使用的 HttpAdapter，为空时使用 SDK 提供的
     */
    final IWXHttpAdapter httpAdapter = null;

    public WXFileUploadModule() {}

    /**
     * 执行文件上传请求
     */
    @JSMethod
    public void uploadfile(JSONObject options, final JSCallback success, final JSCallback error) {
        this.options = options;
        this.successCallback = success;
        this.errorCallback = error;
        // The runtime read check applies only from API 16. On older versions the upload starts
        // without asking.
        if (Build.VERSION.SDK_INT >= 16) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!EasyPermissions.hasPermissions(mWXSDKInstance.getContext(), perms)) {
                // The return leaves the upload to onPermissionsGranted once the user grants
                // access.
                EasyPermissions.requestPermissions((WXAbstractActivity) mWXSDKInstance.getContext(),
                        mWXSDKInstance.getContext().getString(R.string.mpweex_upload_file_perms), READ_STORAGE_REQUEST_CODE, perms);
                return;
            } else {
                handleUpload(options, success, error, mWXSDKInstance.getInstanceId(), mWXSDKInstance.getBundleUrl());
            }
        } else {
            handleUpload(options, success, error, mWXSDKInstance.getInstanceId(), mWXSDKInstance.getBundleUrl());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Uses the options and callbacks stored by the latest uploadfile call.
        if (requestCode == READ_STORAGE_REQUEST_CODE) {
            handleUpload(options, successCallback, errorCallback, mWXSDKInstance.getInstanceId(), mWXSDKInstance.getBundleUrl());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The settings dialog appears only when the denial is permanent. A plain denial sends
        // nothing to either JS callback.
        if (requestCode == READ_STORAGE_REQUEST_CODE && EasyPermissions.somePermissionPermanentlyDenied(
                (WXAbstractActivity) mWXSDKInstance.getContext(), list)) {
            WXDialogProxy.createDialogAndShow(
                    mWXSDKInstance.getContext(),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_title_settings_dialog),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_rationale_ask_again),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_ok),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_cancel), null, null, false,
                    new WXDialogProxy.DialogProxyListener() {
                        @Override
                        public void onSuccess(boolean cancel, String potive) {
                            // Opens this app's details page in system settings, addressed by a
                            // "package" URI.
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",
                                    mWXSDKInstance.getContext().getPackageName(), null));
                            ((WXAbstractActivity) mWXSDKInstance.getContext()).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        }

                        @Override
                        public void onCancel(boolean cancel, String potive) {
                        }
                    });
        }
    }

    /**
     * 执行文件上传动作
     */
    private void handleUpload(JSONObject options, final JSCallback success, final JSCallback error, final String instanceId, String bundleUrl) {
        // A missing options object or url is reported through success, with ok false and
        // statusText ERR_INVALID_REQUEST, not through error.
        String failReason = "ERR_INVALID_REQUEST";
        if (options == null || options.getString("url") == null) {
            if (success != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("ok", false);
                result.put(KEY_STATUS_TEXT, failReason);
                success.invoke(result);
            }
            return;
        }

        String url = options.getString("url");
        JSONObject headers = options.getJSONObject("headers");
        String body = options.getString("body");
        String type = options.getString("type");
        final WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        // When the instance has a stream network handler whose a() returns a non-empty string,
        // that string replaces the url from options.
        if (instance != null && instance.getStreamNetworkHandler() != null) {
            String newURL = instance.getStreamNetworkHandler().a();
            if (!TextUtils.isEmpty(newURL)){
                url = newURL;
            }
        }
        // The method is always POST. Any value outside the list below would be replaced by GET.
        String m = "POST".toUpperCase(Locale.ROOT);
        org.apache.weex.c.a_2.a builder = new org.apache.weex.c.a_2.a();
        builder.a = "GET".equals(m) ||
                "POST".equals(m) ||
                "PUT".equals(m) ||
                "DELETE".equals(m) ||
                "HEAD".equals(m) ||
                "PATCH".equals(m)?m:"GET";
        builder.b = url;
        builder.c = body;
        builder = builder.a(type);
        // Headers go into the builder after the url, body and type have been set.
        applyHeaders(headers, builder);
        final org.apache.weex.c.a_2 req = builder.a();
        performRequest(req, new ResponseCallback() {
            @Override
            public void onResponse(WXResponse wxResponse, Map<String, String> headers) {
                if (null != success) {
                    Map<String, Object> resp = new HashMap<>();
                    // A null response or status "-1" counts as a connection failure: status -1,
                    // statusText ERR_CONNECT_FAILED and no data.
                    if(wxResponse!=null&&!"-1".equals(wxResponse.statusCode)){
                        int status = Integer.parseInt(wxResponse.statusCode);
                        resp.put(KEY_STATUS, status);
                        // ok covers only 2xx codes: 201 gives true, 304 gives false.
                        resp.put("ok", status >= 200 && status <= 299);
                        if(wxResponse.originalData == null) {
                            resp.put("data", null);
                        } else {
                            // Null headers give "", and decodeBody then falls back to utf-8.
                            String contentType = headers != null ? getHeaderValue(headers, "Content-Type") : "";
                            String bodyString = decodeBody(wxResponse.originalData, contentType);
                            try {
                                Object obj = parseResponse(bodyString, req.e);
                                resp.put("data", obj);
                            } catch (JSONException e) {
                                WXLogUtils.e("", e);
                                // When parsing fails, the numeric status stays but ok becomes
                                // false and data becomes a fixed error string.
                                resp.put("ok", false);
                                resp.put("data", "{'err':'Data parse failed!'}");
                            }
                        }
                        resp.put(KEY_STATUS_TEXT, org.apache.weex.c.b.a(wxResponse.statusCode));
                    } else {
                        resp.put(KEY_STATUS, -1);
                        resp.put(KEY_STATUS_TEXT, "ERR_CONNECT_FAILED");
                    }
                    // headers is null if onHeadersReceived never ran.
                    resp.put("headers", headers);
                    f.c.a().b(instanceId, "stream response code:" + (wxResponse == null ? "null" : wxResponse.statusCode));
                    // success also receives HTTP error statuses, so JS has to check ok or status.
                    success.invoke(resp);
                }
            }
        }, error, instanceId, bundleUrl);
    }
    /**
     * Copies each header except "user-agent" into the builder. A "user-agent" header replaces the
     * default agent, and the agent is added last. The match is case-sensitive: "User-Agent" is
     * copied as an ordinary header and the default agent is still added.
     */
    private static void applyHeaders(JSONObject headers, org.apache.weex.c.a_2.a builder){
        String DEFAULT_UA;
        WXEnvironment.getApplication();
        DEFAULT_UA = c.a(WXEnvironment.getConfig());
        if (headers != null) {
            for (String key : headers.keySet()) {
                if (key.equals("user-agent")) {
                    DEFAULT_UA = headers.getString(key);
                }else {
                    builder.a(key, headers.getString(key));
                }
            }
        }

        builder.a("user-agent", DEFAULT_UA);
    }

    /**
     * The json type parses the whole string. jsonp parses the text between the first "(" and the
     * last ")": "cb({\"a\":1})" gives {"a":1}, while "cb()" or text without parentheses gives an
     * empty JSONObject. Any other type returns the string unchanged.
     */
    static Object parseResponse(String response, org.apache.weex.c.a_2.b type) throws JSONException {
        Object obj = response;
        if(type == org.apache.weex.c.a_2.b.json) {
            obj = JSONObject.parse(response);
        } else if (type == org.apache.weex.c.a_2.b.jsonp) {
            JSONObject jsonObject = new JSONObject();
            if(null != response && !response.isEmpty()) {
                int start = response.indexOf("(") + 1;
                int end = response.lastIndexOf(")");
                if(start != 0 && start < end && end > 0) {
                    obj = JSONObject.parse(response.substring(start, end));
                } else {
                    obj = jsonObject;
                }
            } else {
                obj = jsonObject;
            }
        }
        return obj;
    }

    /**
     * Tries the exact key first, then its lowercase form, so "Content-Type" also finds
     * "content-type". Returns null if neither key is present.
     */
    static String getHeaderValue(Map<String, String> headers, String key) {
        String value = null;
        if(headers == null) {
            return null;
        } else {
            if(headers.containsKey(key)) {
                value = headers.get(key);
            } else {
                value = headers.get(key.toLowerCase(Locale.ROOT));
            }
            return value;
        }
    }

    /**
     * Decodes with the charset from the Content-Type, or utf-8 if none is found. If Java does not
     * support that charset, the bytes are decoded with the platform default.
     */
    static String decodeBody(byte[] data, String contentType) {
        String charset = "utf-8";
        if(contentType != null) {
            String contentTypeLower = contentType.toLowerCase(Locale.ROOT);
            Matcher matcher = CHARSET_PATTERN.matcher(contentTypeLower);
            if(matcher.find()) {
                charset = matcher.group(1);
            }
        }

        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            WXLogUtils.e("", e);
            return new String(data);
        }
    }

    /**
     * Lets performRequest and ResponseListener hand the final response back to the anonymous
     * handler in handleUpload.
     */
    interface ResponseCallback {
        void onResponse(WXResponse response, Map<String, String> headers);
    }

    /**
     * 发送 multipart 文件上传请求
     *
     * @param req 请求参数
     * @param callback 请求完成时的回调
     * @param callback2 接收请求进度的 JS 回调
     * @param instanceId   String
     * @param bundleUrl String
     */
    private void performRequest(final org.apache.weex.c.a_2 req, final ResponseCallback callback, final JSCallback callback2, final String instanceId, String bundleUrl) {
        WXRequest request = new WXRequest();
        request.method = req.a;
        // The URL is rewritten through the SDK URI adapter against the bundle URL before sending.
        request.url = WXSDKManager.getInstance().getURIAdapter().rewrite(WXSDKManager.getInstance().getSDKInstance(instanceId), bundleUrl, "request", Uri.parse(req.url)).toString();

        // The string parsed here must be JSON giving fileName, filePath and mimeType for the file
        // to upload.
        final JSONObject jsonObj = JSONObject.parseObject(req.d);
        String tempFileName = jsonObj.getString("fileName");
        String filePath = jsonObj.getString("filePath");
        jsonObj.getLongValue("fileSize");
        final StringBuilder path = new StringBuilder();
        if(filePath.startsWith(FILE_PREFIX)) {
            path.append(filePath.replace(FILE_PREFIX, ""));
        } else {
            path.append(filePath);
        }
        final String mimeType = jsonObj.getString("mimeType");
        // Only files BitmapFactory can decode are sent. Otherwise callback gets a null response,
        // which success receives as status -1 with ERR_CONNECT_FAILED.
        final Bitmap fileBitmap = BitmapFactory.decodeFile(path.toString());
        if (fileBitmap == null) {
            WXLogUtils.e("WXFileUploadModule", "bitmap is null, stop transfer.");
            callback.onResponse(null, null);
            return;
        }

        // Build request body.
        final StringBuilder bodyBuilder = new StringBuilder();
        // The body holds only the part header. The image bytes are written later by
        // writeAfterBody.
        bodyBuilder.append(BOUNDARY_PREFIX).append(boundary).append(CRLF);
        bodyBuilder.append("Content-Disposition: form-data; name=\"img\"; filename=\"")
                .append(tempFileName).append("\"").append(CRLF);
        bodyBuilder.append("Content-Type:").append(mimeType).append(CRLF);
        request.body = bodyBuilder.toString();
        request.timeoutMs = TIMEOUT_MS;
        request.instanceId = instanceId;
        // Headers built from the options are merged into paramMap before Content-Type is forced to
        // the multipart value below.
        if(req.c != null) {
            if(request.paramMap == null) {
                request.paramMap = req.c;
            } else {
                request.paramMap.putAll(req.c);
            }
        }
        //覆盖用户自定义Content-Type
        request.paramMap.put("Content-Type", "multipart/form-data;boundary=" + boundary);
        // The module's own adapter field takes priority; otherwise the SDK's adapter is used.
        IWXHttpAdapter adapter = httpAdapter != null ? httpAdapter : WXSDKManager.getInstance().getIWXHttpAdapter();
        if (adapter != null) {
            adapter.setStreamListener(new IWXHttpAdapter.IStreamListener() {

                @Override
                public void writeBeforeBody(DataOutputStream os) {
                }

                @Override
                public void writeAfterBody(DataOutputStream os) {
                    try {
                        // This CRLF follows the CRLF that ended the Content-Type line, forming the
                        // blank line that separates part headers from content.
                        os.write(CRLF.getBytes());
                        Bitmap.CompressFormat cf = Bitmap.CompressFormat.JPEG;
                        // A mimeType containing "png" selects PNG and anything else JPEG, both at
                        // quality 100. The image is re-encoded, so the bytes sent can differ from
                        // the file on disk.
                        if(mimeType.toLowerCase().contains(PNG_EXTENSION)) {
                            cf = Bitmap.CompressFormat.PNG;
                        } else {
                            cf = Bitmap.CompressFormat.JPEG;
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        fileBitmap.compress(cf, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        os.write(bytes);
                        os.write(CRLF.getBytes());
                        // These four writes produce the closing delimiter "--boundary--" and a
                        // final CRLF.
                        os.write(BOUNDARY_PREFIX.getBytes());
                        os.write(boundary.getBytes());
                        os.write(BOUNDARY_PREFIX.getBytes());
                        os.write(CRLF.getBytes());
                    } catch (IOException e) {
                        WXLogUtils.e("WXFileUploadModule",
                                "A error occured when transferring file.");
                    }
                }
            });
            adapter.sendRequest(request, new ResponseListener(callback, callback2));
        } else {
            // With no adapter, neither callback is invoked.
            WXLogUtils.e("WXFileUploadModule", "No HttpAdapter found,request failed.");
        }
    }

    /**
     * Builds up readyState, status, length and headers in one map. It sends a copy at each stage
     * through invokeAndKeepAlive, so the JS callback can be called repeatedly. The final response
     * goes to the ResponseCallback.
     */
    static final class ResponseListener implements IWXHttpAdapter.OnHttpListener {
        private Map<String, Object> responseData;
        private Map<String, String> responseHeaders;

        private ResponseCallback callback;
        private JSCallback jsCallback;

        private ResponseListener(ResponseCallback callback, JSCallback jsCallback) {
            this.responseData = new HashMap<>();
            this.callback = callback;
            this.jsCallback = jsCallback;
        }

        @Override
        public void onHttpStart() {
            if (jsCallback != null) {
                responseData.put("readyState", 1);
                responseData.put("length", 0);
                // A copy is sent so that later changes to responseData do not alter maps already
                // passed to JS.
                jsCallback.invokeAndKeepAlive(new HashMap<String, Object>(responseData));
            }
        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            responseData.put("readyState", 2);
            responseData.put("status", statusCode);
            Map<String, String> mapHeaders = new HashMap<>();
            if (headers != null) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    // Empty value lists are skipped and a single value is kept as is. Several
                    // values become List.toString, so ["a","b"] turns into "[a, b]". A null key is
                    // stored under "_".
                    if (entry.getValue().size() == 0) {
                        continue;
                    } else if (entry.getValue().size() == 1) {
                        mapHeaders.put(entry.getKey() != null ? entry.getKey() : "_", entry.getValue().get(0));
                        continue;
                    }
                    mapHeaders.put(entry.getKey() != null ? entry.getKey() : "_", entry.getValue().toString());
                }
            }
            responseData.put("headers", mapHeaders);
            // Kept so onHttpFinish can pass the flattened headers to the response handler.
            responseHeaders = mapHeaders;
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(new HashMap<String, Object>(responseData));
            }
        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {
            // Only the length changes; the readyState and status from earlier stages stay in the
            // map.
            responseData.put("length", loadedLength);
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(new HashMap<String, Object>(responseData));
            }
        }

        @Override
        public void onHttpFinish(WXResponse response) {
            if (callback != null) {
                // responseHeaders is still null here if no headers arrived.
                callback.onResponse(response, responseHeaders);
            }
            // In debuggable builds the raw body is logged as text.
            if (WXEnvironment.isApkDebugable()) {
                WXLogUtils.d("WXFileUploadModule",
                        response == null || response.originalData == null
                                ? "response data is NUll!"
                                : new String(response.originalData));
            }

        }
    }

}
