/*
 * Sends blocking HTTP GET and POST requests with Apache HttpClient and returns the response body
 * as a UTF-8 string, or null when the status is not 200 or the call fails. Each public method
 * builds its own client with a RequestConfig that uses one value for the connection-request,
 * connect and socket timeouts. It runs a single request and always hands the response, request and
 * client to close in a finally block. The shorter get and post overloads fill in the empty default
 * header and parameter maps and the 5000 ms timeout, then delegate to the fullest overload. I/O
 * and protocol errors, plus URI syntax errors in get, are logged rather than thrown.
 */
package com.alveren.advert.fetch.util;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientUtils {

    private static final Logger logger = LoggerFactory.getLogger(HttpClientUtils.class);

    /**
     * Private and never filled in this class, so overloads that use it send no extra headers.
     */
    private static final Map<String, String> DEAFULT_HEADER = new HashMap<String, String>();

    /**
     * Milliseconds; used as the default for all three timeouts, so a slow server can hold a call
     * for up to this long per phase.
     */
    public static final int CONNECT_TIMEOUT = 5000;

    /**
     * Only passed to post, which reads but does not change it, so it stays empty and post(url)
     * sends an empty form body.
     */
    private static final Map<String, Object> DEAFULT_PARAMS = new HashMap<String, Object>();

    public static String get(String url) {
        // get() adds the url's query parameters to the map, so the shared default must not be passed
        return get(url, DEAFULT_HEADER, new HashMap<String, Object>());
    }
    /**
     * Uses a fresh map for the same reason as get(url), with a caller-chosen timeout in
     * milliseconds.
     */
    public static String get(String url, int connectTimeout) {
        return get(url, DEAFULT_HEADER, new HashMap<String, Object>(), connectTimeout);
    }

    /**
     * The caller's map receives any query parameters found in the url, so it must be mutable.
     */
    public static String get(String url, Map<String, Object> params) {
        return get(url, DEAFULT_HEADER, params);
    }

    public static String get(String url, Map<String, Object> params, int connectTimeout) {
        return get(url, DEAFULT_HEADER, params, connectTimeout);
    }

    public static String get(String url, Map<String, String> headers, Map<String, Object> params) {
        return get(url, headers, params, CONNECT_TIMEOUT);
    }

    /**
     * Parses the url's query string into params and rebuilds the URI from the base part plus every
     * non-null param. It then sends the GET with the given headers and reads the body only on
     * status 200, returning null on any other status or on a logged exception.
     */
    public static String get(String url, Map<String, String> headers, Map<String, Object> params, int connectTimeout) {
        long begin = System.currentTimeMillis();

        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(connectTimeout)
                .setConnectTimeout(connectTimeout)
                .setSocketTimeout(connectTimeout)
                .build();
        // Starts at 1 and is decremented in finally, so the loop makes exactly one attempt; break
        // only ends it early after a response arrives.
        Integer retry = 1;
        HttpGet httpGet = null;
        String entityStr = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        while (retry > 0) {
            try {
                // A new client per attempt, closed in finally, so no connection pool is shared
                // between calls.
                httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).build();
                // A malformed url throws URISyntaxException here, which is logged and ends the
                // call with null.
                URIBuilder builder = new URIBuilder(url);
                // move the query string of the url into params
                if (url.contains("?")) {
                    String[] arrs = url.split("\\?", -1);
                    builder = new URIBuilder(arrs[0]);
                    if (StringUtils.isNotEmpty(arrs[1])) {
                        String[] qs = arrs[1].split("&");
                        for (int i = 0; i < qs.length; i++) {
                            String q = qs[i];
                            if (StringUtils.isNotEmpty(q)) {
                                String[] tmpArr = q.split("=");
                                String key = URLDecoder.decode(tmpArr[0], "UTF-8");
                                // A pair without "=" such as "flag" is stored with an empty value;
                                // a key already in params is overwritten by the url's value.
                                String value = tmpArr.length >= 2 ? URLDecoder.decode(tmpArr[1], "UTF-8") : "";
                                params.put(key, value);
                            }
                        }
                    }
                }
                httpGet = new HttpGet();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpGet.setHeader(entry.getKey(), entry.getValue());
                }
                // Params with null values are dropped here, so they never reach the query string.
                builder.setParameters(covertParams2NVPS(params));
                httpGet.setURI(builder.build());
                response = httpClient.execute(httpGet);
                // Any status other than 200, including other 2xx codes, leaves entityStr null.
                if (200 == response.getStatusLine().getStatusCode()) {
                    entityStr = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
                } else {
                    logger.error("http get response error. url={},statusCode={}.", url, response.getStatusLine().getStatusCode());
                }
                break;
            } catch (URISyntaxException e) {
                logger.error("http get error. url={},cause by {}.", url, e.getMessage(), e);
            } catch (ClientProtocolException e) {
                logger.error("http get error. url={},cause by {}.", url, e.getMessage(), e);
            } catch (IOException e) {
                logger.error("http get error. url={},cause by {}.", url, e.getMessage(), e);
            } finally {
                retry--;
                // Runs on success and on exceptions, releasing the response and the GET before the
                // client is closed.
                close(response, null, httpGet, httpClient);
            }
        }
        long end = System.currentTimeMillis();
        // Logs the built URI with its query when the request object exists, otherwise the raw url;
        // params here include the entries copied from the url.
        logger.info("get request cost time:{}, url:{}, header:{}, params:{}", end - begin, httpGet == null ? url : httpGet.getURI(),
                JSON.toJSONString(headers), JSON.toJSONString(params));
        return entityStr;
    }

    public static String post(String url) {
        return post(url, DEAFULT_HEADER, DEAFULT_PARAMS);
    }

    public static String post(String url, Map<String, Object> params) {
        return post(url, DEAFULT_HEADER, params);
    }

    /**
     * Sends params as a UTF-8 form body, skipping null values. The body is read only on status
     * 200; otherwise null is returned.
     */
    public static String post(String url, Map<String, String> headers, Map<String, Object> params) {
        long begin = System.currentTimeMillis();
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(CONNECT_TIMEOUT)
                .build();
        CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).build();
        CloseableHttpResponse response = null;
        String entityStr = null;
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPost.setHeader(entry.getKey(), entry.getValue());
            }
            ArrayList<NameValuePair> nvps = covertParams2NVPS(params);
            // UrlEncodedFormEntity encodes names and values as UTF-8 and sets the form content
            // type.
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, Consts.UTF_8));
            response = httpClient.execute(httpPost);
            if (200 == response.getStatusLine().getStatusCode()) {
                entityStr = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
            } else {
                logger.error("http post response error. url={},statusCode={}.", url, response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            logger.error("http post error. url={},cause by {}.", url, e.getMessage(), e);
        } catch (IOException e) {
            logger.error("http post error. url={},cause by {}.", url, e.getMessage(), e);
        } finally {
            close(response, httpPost, null, httpClient);
        }
        long end = System.currentTimeMillis();
        logger.info("post request cost time:{}, url:{}, header:{}, params:{}", end - begin, url,
                JSON.toJSONString(headers), JSON.toJSONString(params));
        return entityStr;
    }

    /**
     * The JSON text is sent unchanged as a UTF-8 body.
     */
    public static String postByJson(String url, Map<String, String> headers, String json, int connectTimeout) {
        long begin = System.currentTimeMillis();
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(connectTimeout)
                .setConnectTimeout(connectTimeout)
                .setSocketTimeout(connectTimeout)
                .build();
        CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).build();
        CloseableHttpResponse response = null;
        String entityStr = null;
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            StringEntity entity = new StringEntity(json, Consts.UTF_8);
            // Set before the caller's headers, so a Content-Type in headers replaces it, since
            // setHeader overwrites any header of the same name.
            httpPost.setHeader("Content-Type", "application/json");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPost.setHeader(entry.getKey(), entry.getValue());
            }
            httpPost.setEntity(entity);
            response = httpClient.execute(httpPost);
            if (200 == response.getStatusLine().getStatusCode()) {
                entityStr = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
            } else {
                logger.error("http post json response error. url={},statusCode={}.", url, response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            logger.error("http post json error. url={},cause by {}.", url, e.getMessage(), e);
        } catch (IOException e) {
            logger.error("http post json error. url={},cause by {}.", url, e.getMessage(), e);
        } finally {
            close(response, httpPost, null, httpClient);
        }
        long end = System.currentTimeMillis();
        // Unlike the two-argument overload, this log line leaves out the response body.
        logger.info("post json request cost time:{}, url:{}, params:{}", end - begin, url, json);
        return entityStr;
    }

    /**
     * Same flow as the four-argument overload, but with only the JSON content type header and the
     * default timeout; the log line includes the response body.
     */
    public static String postByJson(String url, String json) {
        long begin = System.currentTimeMillis();
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(CONNECT_TIMEOUT)
                .build();
        CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).build();
        CloseableHttpResponse response = null;
        String entityStr = null;
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            StringEntity entity = new StringEntity(json, Consts.UTF_8);
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.setEntity(entity);
            response = httpClient.execute(httpPost);
            if (200 == response.getStatusLine().getStatusCode()) {
                entityStr = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
            } else {
                logger.error("http post json response error. url={},statusCode={}.", url, response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            logger.error("http post json error. url={},cause by {}.", url, e.getMessage(), e);
        } catch (IOException e) {
            logger.error("http post json error. url={},cause by {}.", url, e.getMessage(), e);
        } finally {
            close(response, httpPost, null, httpClient);
        }
        long end = System.currentTimeMillis();
        logger.info("post json request cost time:{}, url:{}, params:{}, result:{}", end - begin, url, json, entityStr);
        return entityStr;
    }

    /**
     * Builds a multipart body with a UTF-8 text/plain part for each non-null param and a binary
     * part for each non-null file, keyed by map key. Unlike the other calls, this one logs no
     * elapsed time.
     */
    public static String postMultiPart(String url, Map<String, Object> params, Map<String, File> fileMap) {
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(CONNECT_TIMEOUT)
                .build();
        CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).build();
        CloseableHttpResponse response = null;
        String entityStr = null;
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    StringBody value = new StringBody(String.valueOf(entry.getValue()), ContentType.create("text/plain", Consts.UTF_8));
                    builder.addPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                if (entry.getValue() != null) {
                    // Null file entries are skipped like null params; the map key is the form
                    // field name.
                    builder.addBinaryBody(entry.getKey(), entry.getValue());
                }
            }
            httpPost.setEntity(builder.build());
            response = httpClient.execute(httpPost);
            if (200 == response.getStatusLine().getStatusCode()) {
                entityStr = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
            } else {
                logger.error("http post MultiPart response error. url={},statusCode={}.", url, response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            logger.error("http post MultiPart error. url={},cause by {}.", url, e.getMessage(), e);
        } catch (IOException e) {
            logger.error("http post MultiPart error. url={},cause by {}.", url, e.getMessage(), e);
        } finally {
            close(response, httpPost, null, httpClient);
        }
        return entityStr;
    }

    /**
     * The response may be null when execute failed, and the callers pass exactly one of the two
     * request arguments. closeQuietly swallows close errors, so cleanup never throws out of a
     * finally block.
     */
    private static void close(CloseableHttpResponse response, HttpPost httpPost, HttpGet httpGet, CloseableHttpClient httpclient) {
        org.apache.http.client.utils.HttpClientUtils.closeQuietly(response);
        if (httpPost != null) {
            httpPost.releaseConnection();
        }
        if (httpGet != null) {
            httpGet.releaseConnection();
        }
        org.apache.http.client.utils.HttpClientUtils.closeQuietly(httpclient);
    }

    /**
     * Converts each non-null value with String.valueOf, keeping HashMap iteration order; e.g.
     * {a=1, b=null} yields only a=1. An empty map gives an empty list.
     */
    private static ArrayList<NameValuePair> covertParams2NVPS(Map<String, Object> params) {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
            }
        }
        return pairs;
    }

    /**
     * Strings pass through, Integer and Long use String.valueOf, and any other object becomes
     * fastjson JSON text, e.g. a List of 1 and 2 becomes "[1,2]".
     */
    private static String convertToString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Integer) {
            return String.valueOf(obj);
        } else if (obj instanceof Long) {
            return String.valueOf(obj);
        } else {
            return JSON.toJSONString(obj);
        }
    }
}
