/*
 * Builds HTTP requests, sends them through a Weex DefaultWXHttpAdapter, and passes decoded results
 * to an MPWeexSDK.ResponseCallback. The kGet, kPostForm and kPost overloads pick the base URL and
 * the body shape, and they all call the nine-argument fetch. That fetch sets the headers and
 * appends non-blank query values to the URL. It encodes form values and collects every value it
 * sends into one map, then passes the headers and that map to the subclass's sign before sending.
 * The nested StreamHttpListener keeps the first value of each response header, decodes the body
 * with the response charset, parses it as JSON and calls the callback with a success flag, the
 * status, the data and the headers.
 */
package com.belvabex.zq.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galdaza.yicrypto.YiCryptoException;

import org.apache.weex.WXEnvironment;
import org.apache.weex.adapter.DefaultWXHttpAdapter;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.c.a_2;
import org.apache.weex.c.c;
import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;
import org.apache.weex.utils.WXLogUtils;

public abstract class WXHttpProxy {

	/**
	 * Matched against the lowercased Content-Type, so the charset name is read as lowercase
	 * letters, digits and hyphens; "text/plain; charset=ISO-8859-1" gives "iso-8859-1".
	 */
	private static final Pattern charsetPattern = Pattern.compile("charset=([a-z0-9-]+)");;

	/**
	 * The constructor sets this to 5000, so each instance starts at 5000 ms; fetch copies it into
	 * every request, so setTimeout affects only later requests.
	 */
	private int timeout = -1;
	/**
	 * Concatenated directly with apiPath and no separator is added, so any slash between them must
	 * come from one of the two strings.
	 */
	private String baseUrl;

	/**
	 * One adapter per proxy instance, shared by every request it sends.
	 */
	private DefaultWXHttpAdapter adapter = new DefaultWXHttpAdapter();

	public WXHttpProxy(String baseUrl){
		this.baseUrl = baseUrl;
		this.timeout = 5000;
	}

	public int getTimeout(){
		return timeout;
	}

	public void setTimeout(int timeout){
		this.timeout = timeout;
	}

	/**
	 * Sends args as URL query parameters, with a null keyName passed on to sign.
	 */
	public void kGet(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback) {
		kGet(this.baseUrl, apiPath, args, callback, null);
	}

	public void kGet(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		kGet(this.baseUrl, apiPath, args, callback, keyName);
	}

	/**
	 * Encoding or signing exceptions thrown by fetch are logged and turned into a failure callback
	 * with status -1 and null data and headers, so callers never see them thrown.
	 */
	public void kGet(String baseUrl, String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		try {
			fetch(baseUrl, apiPath, "GET", null, args, null, null, callback, keyName);
		} catch (Exception e) {
			WXLogUtils.e("mpweex", "fetch failed: " + e.getMessage());
			if(callback != null) callback.onResponse(false, -1, null, null);
		}
	}

	public void kPostForm(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback) {
		kPostForm(this.baseUrl, apiPath, args, callback, null);
	}

	public void kPostForm(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		kPostForm(this.baseUrl, apiPath, args, callback, keyName);
	}

	/**
	 * Sends args as a url-encoded form body with no query string.
	 */
	public void kPostForm(String baseUrl, String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		try {
			fetch(baseUrl, apiPath, "POST", "application/x-www-form-urlencoded", null, args, null, callback, keyName);
		} catch (Exception e) {
			WXLogUtils.e("mpweex", "fetch failed: " + e.getMessage());
			if(callback != null) callback.onResponse(false, -1, null, null);
		}
	}

	public void kPost(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback) {
		kPost(this.baseUrl, apiPath, args, callback, null);
	}

	public void kPost(String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		kPost(this.baseUrl, apiPath, args, callback, keyName);
	}

	/**
	 * Sends args serialized as a JSON body; fetch also passes that text to sign under "entity".
	 */
	public void kPost(String baseUrl, String apiPath, JSONObject args, MPWeexSDK.ResponseCallback callback, String keyName) {
		try {
			fetch(baseUrl, apiPath, "POST", "application/json", null, null, args.toJSONString(),callback, keyName);
		} catch (Exception e) {
			WXLogUtils.e("mpweex", "fetch failed: " + e.getMessage());
			if(callback != null) callback.onResponse(false, -1, null, null);
		}
	}

	public void fetch(String apiPath, String method,
								 String contentType, JSONObject query, JSONObject args, String json,
								 final MPWeexSDK.ResponseCallback callback) throws UnsupportedEncodingException, YiCryptoException {
		fetch(this.baseUrl, apiPath, method, contentType, query, args, json, callback, null);
	}

	public void fetch(String apiPath, String method,
								 String contentType, JSONObject query, JSONObject args, String json,
								 final MPWeexSDK.ResponseCallback callback, String keyName) throws UnsupportedEncodingException, YiCryptoException {
		fetch(this.baseUrl, apiPath, method, contentType, query, args, json, callback, keyName);
	}

	public void fetch(String baseUrl, String apiPath, String method,
					  String contentType, JSONObject query, JSONObject args, String json,
					  final MPWeexSDK.ResponseCallback callback, String keyName) throws UnsupportedEncodingException, YiCryptoException {

		WXEnvironment.getApplication();
		WXRequest wxRequest = new WXRequest();
		String userAgent = c.a(WXEnvironment.getConfig());
		// Starts as the JSON text; the form branch replaces it, and it stays null for a plain GET.
		wxRequest.body = json;
		wxRequest.timeoutMs = this.timeout;
		wxRequest.instanceId = null;
		wxRequest.paramMap = new HashMap<String, String>();
		// paramMap is the header map that sign receives, so sign can add headers to the request
		// that is sent.
		wxRequest.paramMap.put("user-agent", userAgent);
		wxRequest.paramMap.put("Accept", "application/json");

		// Collects every non-blank query value, every form value and the JSON body under "entity";
		// this is the set sign works on, and a form key replaces a query key with the same name
		// because it is put later.
		HashMap<String, String> map = new HashMap<String, String>();

		StringBuilder data = new StringBuilder();
		// Each pair ends with "&" and the last character is cut at the URL step, so with no pairs
		// the lone "?" is dropped, and "?a=1&b=2&" becomes "?a=1&b=2".
		data.append("?");

		if(query != null) {
			for (String key : query.keySet()) {
				String value = query.getString(key);
				// Values that are null or only whitespace are left out of both the URL and the
				// signed map.
				if (value == null || "".equals(value.trim())) continue;
				map.put(key, value);
				data.append(urlEncode(key));
				data.append("=");
				data.append(urlEncode(value));
				data.append("&");
			}
		}

		wxRequest.url = baseUrl + apiPath + data.substring(0, data.length() - 1);

		// In this branch args must be non-null; pairs are joined with "&" only between them.
		if ("application/x-www-form-urlencoded".equals(contentType)) {
			StringBuilder postData = new StringBuilder();
			for (String key : args.keySet()) {
				String value = args.getString(key);
				if (value == null || "".equals(value.trim())) continue;
				map.put(key, value);
				if (postData.length() > 0) {
					postData.append("&");
				}
				try {
					postData.append(URLEncoder.encode(key, "utf8")).append("=").append(URLEncoder.encode(value, "utf8"));
				} catch (Exception e) {
				}
			}
			wxRequest.body = postData.toString();
		}

		// A Content-Type header is sent only when there is a body, so a GET with no JSON sends
		// none.
		if(wxRequest.body != null) {
			wxRequest.paramMap.put("Content-Type", contentType);
		}

		// A null or empty JSON body is not added to the signed values.
		if(!TextUtils.isEmpty(json)){
			map.put("entity", json);
		}

		// Runs after all headers and values are final and before sending, so the signature covers
		// them; its exceptions propagate out of fetch.
		sign(apiPath, wxRequest.paramMap, map, keyName);


		// The method is uppercased and anything else falls back to GET: "put" becomes "PUT", while
		// null or "OPTIONS" becomes "GET".
		wxRequest.method = "GET";
		if(method != null){
			method = method.toUpperCase();
			if("GET".equals(method) || "POST".equals(method) || "PUT".equals(method)
				|| "DELETE".equals(method) || "HEAD".equals(method) || "PATCH".equals(method)) {
				wxRequest.method = method;
			}
		}

		// If the adapter were null, only a log line is written and the callback is never called.
		if (adapter != null) {
			adapter.sendRequest(wxRequest, new StreamHttpListener(callback));
		}else{
			WXLogUtils.e("WXHttpUtils","No HttpAdapter found,request failed.");
		}
	}

	/**
	 * Encodes with UTF-8 and returns the input unencoded if that charset is rejected.
	 */
	private static String urlEncode(String str) {
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/**
	 * Receives the path, the live header map that will be sent, the collected values and the key
	 * name; anything it adds to headers goes out with the request.
	 */
	protected abstract void sign(String apiPath, Map<String, String> headers, HashMap<String, String> args, String keyName) throws UnsupportedEncodingException, YiCryptoException;

	/**
	 * One listener is created per request; it holds that request's callback and the headers of its
	 * response.
	 */
	public static class StreamHttpListener implements IWXHttpAdapter.OnHttpListener{

		private MPWeexSDK.ResponseCallback callback;
		private Map<String, String> headers;

		private StreamHttpListener(MPWeexSDK.ResponseCallback callback){
			this.callback = callback;
		}
		@Override
		public void onHttpStart() {

		}

		@Override
		public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
			// Replaced on each call; only the first value of each header is kept, empty lists are
			// skipped and a null header name is stored under "_".
			this.headers = new HashMap<String, String>();
			if(headers != null) {
				for (Map.Entry<String, List<String>> header : headers.entrySet()) {
					if (header.getValue().size() > 0) {
						this.headers.put(header.getKey() == null ? "_" : header.getKey(), header.getValue().get(0));
					}
				}
			}
		}

		@Override
		public void onHttpUploadProgress(int uploadProgress) {

		}

		@Override
		public void onHttpResponseProgress(int loadedLength) {

		}

		@Override
		public void onHttpFinish(WXResponse wxResponse) {
			// Defaults used when the response is missing or its status is "-1": a failure, status
			// -1, and errorMsg or null as the data.
			boolean isSuccess = false;
			Object responseData = null;
			int statusCode = -1;
			if (callback != null) {
				if (wxResponse != null && !"-1".equals(wxResponse.statusCode)) {
					statusCode = Integer.parseInt(wxResponse.statusCode);
					// Only 2xx counts as success; 204 is a success, while 302 is not.
					isSuccess = statusCode >= 200 && statusCode <= 299;
					// For 400 the adapter's errorMsg is returned instead of the body.
					if(statusCode == 400){
						responseData = wxResponse.errorMsg;
					} else if (wxResponse.originalData != null) {
						try {
							byte[] originalData = wxResponse.originalData;
							String contentTypeHeader = findHeader(headers, "Content-Type");
							// The json format is passed here, so the whole decoded text is handed
							// to JSONObject.parse.
							responseData = parseBody(decodeBody(originalData, contentTypeHeader), a_2.b.json);
						} catch (JSONException e) {
							WXLogUtils.e("", e);
							// an unparsable body is reported as a failure
							isSuccess = false;
							responseData = "{'err':'Data parse failed!'}";
						}
					}
				} else {
					statusCode = -1;
					responseData = wxResponse != null ? wxResponse.errorMsg : null;
				}
				// headers stays null if onHeadersReceived never ran for this response.
				callback.onResponse(isSuccess, statusCode, responseData, headers);
			}

			// The debug log decodes the bytes with the platform default charset, whatever the
			// Content-Type says, and runs even when there is no callback.
			if(WXEnvironment.isApkDebugable()) {
				WXLogUtils.d("WXHttpUtils",
						(wxResponse != null && wxResponse.originalData != null) ? new String(wxResponse.originalData) : "response data is NUll!");
			}
		}

		/**
		 * For jsonp, "cb({"a":1})" gives i=3 and j=10, and substring(3,10) parses {"a":1}; a body
		 * with no "(", with nothing between the parentheses, or that is empty yields an empty
		 * JSONObject, and any other format returns the raw text.
		 */
		private static Object parseBody(String body, a_2.b responseFormat) throws JSONException {
			if (responseFormat == a_2.b.json) {
				return JSONObject.parse(body);
			} else if (responseFormat == a_2.b.jsonp) {
				if (body == null || body.isEmpty()) {
					return new JSONObject();
				}
				int i = body.indexOf("(") + 1;
				int j = body.lastIndexOf(")");
				if (i == 0 || i >= j || j <= 0) {
					return new JSONObject();
				} else {
					String json = body.substring(i, j);
					return JSONObject.parse(json);
				}
			}
			return body;

		}

		/**
		 * Uses UTF-8 unless the header names a charset; "application/json; charset=GBK" decodes as
		 * "gbk", and an unsupported name is logged and falls back to the platform default.
		 */
		private static String decodeBody(byte[] originalData, String contentType) {
			String encoding = "utf-8";
			if (contentType != null) {
				Matcher matcher = charsetPattern.matcher(contentType.toLowerCase());
				if (matcher.find()) {
					encoding = matcher.group(1);
				}
			}

			try {
				return new String(originalData, encoding);
			} catch (UnsupportedEncodingException e) {
				WXLogUtils.e("", e);
				return new String(originalData);
			}
		}

		/**
		 * Tries the exact name and then its all-lowercase form, so "Content-Type" or
		 * "content-type" is found but "CONTENT-TYPE" is not.
		 */
		private static String findHeader(Map<String, String> headers, String keyName) {
			if (headers == null) return null;
			if (headers.containsKey(keyName)) {
				return headers.get(keyName);
			} else {
				return headers.get(keyName.toLowerCase());
			}
		}
	}
}
