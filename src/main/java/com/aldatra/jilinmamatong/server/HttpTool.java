/*
 * Sends form, JSON-string, GET, multipart upload and file download requests through OkHttpUtils
 * and reports results through small callback interfaces. Each constructor builds an OkHttpClient
 * from the given timeouts, a DNSUtil resolver and a logging interceptor, and hands it to
 * OkHttpUtils.initClient. The request methods never use a client held by this object; they go
 * through OkHttpUtils' static builders. Every string response is passed to the HttpValidInterface
 * given at construction, and its verdict decides the outcome. A valid body goes to
 * HttpResult.success, an invalid one goes to httpSuccessButError with the checker's code and
 * message, and exceptions from OkHttpUtils go to error.
 */
package com.aldatra.jilinmamatong.server;

import android.util.Log;

import com.aldatra.jilinmamatong.entity.EventBusSpecialCode;
import com.aldatra.jilinmamatong.tools.DNSUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the response checker plus an optional header map and parameter map shared by every request
 * this instance sends.
 */
public class HttpTool
{

    /**
     * Uses a 10000 ms connect timeout and a 30000 ms read timeout, with no common headers and no
     * common parameters.
     */
    public HttpTool(HttpValidInterface validInterface)
    {
        this(validInterface, 10000, 30000, null, null);
    }

    public HttpTool(HttpValidInterface validInterface, long connectTimeOut, long readTimeOut)
    {
        this(validInterface, connectTimeOut, readTimeOut, null, null);
    }

    public HttpTool(HttpValidInterface validInterface, long connectTimeOut, long readTimeOut, Map<String, String> commonHeader)
    {
        this(validInterface, connectTimeOut, readTimeOut, commonHeader, null);
    }

    /**
     * Timeouts are in milliseconds. commonHeader and commonParam are kept as the caller's own map
     * objects and may be null, in which case the request methods skip them.
     */
    public HttpTool(HttpValidInterface validInterface,
                    long connectTimeOut,
                    long readTimeOut,
                    Map<String, String> commonHeader,
                    Map<String, String> commonParam)
    {
        mValidInterface = validInterface;
        this.commonHeader = commonHeader;
        this.commonParam = commonParam;
        // The write timeout and the DNSUtil argument stay fixed at 10000 regardless of the
        // constructor arguments. The logging interceptor tags its output "HttpTool".
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .dns(new DNSUtil(10000))
                .addInterceptor(new LoggerInterceptor("HttpTool"))
                .build();
        OkHttpUtils.initClient(client);
    }

    /**
     * Sends params as a form POST. When commonParam is set, params must be non-null, because the
     * common entries are written into the caller's own map.
     */
    public void post(final String url, Map<String, String> params, final HttpResult result)
    {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (commonHeader != null)
        {
            builder.headers(commonHeader);
        }
        if (commonParam != null)
        {
            // putAll overwrites matching keys, so common parameters win. For example, if the
            // caller passes {"page":"1"} and commonParam holds {"page":"0"}, "page=0" is sent.
            params.putAll(commonParam);
        }
        RequestCall call = builder.params(params).build();
        call.execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                // Only a body that arrives successfully reaches the checker. The checker must
                // return a non-null result, because isValid is called on it at once.
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }

    /**
     * Posts content as a JSON body. params here are not form fields but extra headers merged over
     * commonHeader, and they are sent only when commonHeader is non-null; otherwise no headers are
     * added at all.
     */
    public void post(final String url, String content, Map<String, String> params, final HttpResult result)
    {
        PostStringBuilder builder = OkHttpUtils//
                .postString()//
                .url(url)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .content(content);

        if (commonHeader != null)
        {
            // A copy is made so the shared commonHeader map is left unchanged. Entries from params
            // replace common headers of the same name.
            Map<String, String> headers = new HashMap<>(commonHeader);
            if (params != null)
            {
                headers.putAll(params);
            }
            builder.headers(headers);
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }

    /**
     * Posts content as a JSON body like the other JSON variant, but without extra headers. It also
     * broadcasts a fixed set of error codes app-wide.
     */
    public void post(final String url, String content, final HttpResult result)
    {
        PostStringBuilder builder = OkHttpUtils//
                .postString()//
                .url(url)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .content(content);
        if (commonHeader != null)
        {
            builder.headers(commonHeader);
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                // Logs the url and the body joined without a separator, at error level.
                Log.e("HttpTool网络请求返回==url==",url+response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else if ("SB9801".equals(httpValidResult.getErrorCode()) ||
                        "SB9802".equals(httpValidResult.getErrorCode()) ||
                        "SB9803".equals(httpValidResult.getErrorCode()) ||
                        "SB9800".equals(httpValidResult.getErrorCode()))
                {
                    // For the four listed codes, an EventBusSpecialCode carrying the code and
                    // message is posted on the default EventBus before the caller is told. Any
                    // subscriber can then react, and the caller still receives
                    // httpSuccessButError. Other invalid codes skip the broadcast.
                    EventBusSpecialCode eventBusSpecialCode = new EventBusSpecialCode();
                    eventBusSpecialCode.setErrorCode(httpValidResult.getErrorCode());
                    eventBusSpecialCode.setErrorMsg(httpValidResult.getError());
                    EventBus.getDefault().post(eventBusSpecialCode);
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());

                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }
    /**
     * Prefixes the body with "data=" while keeping the JSON media type. For example, content
     * {"a":1} is sent as data={"a":1}. Only commonHeader is added; commonParam is not.
     */
    public void postOld(final String url, String content, final HttpResult result)
    {
        PostStringBuilder builder = OkHttpUtils//
                .postString()//
                .url(url)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .content("data=" + content);
        if (commonHeader != null)
        {
            builder.headers(commonHeader);
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }

    /**
     * Sends params as query parameters. When commonParam is set, params must be non-null, because
     * the common entries are put into the caller's map after it has been given to the builder.
     */
    public void get(final String url,
                    Map<String, String> params,
                    final HttpResult result)
    {
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder = builder.params(params);
        if (commonHeader != null)
        {
            builder.headers(commonHeader);
        }
        if (commonParam != null)
        {
            params.putAll(commonParam);
        }
        RequestCall call = builder.build();
        call.execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }

    /**
     * Sends a multipart form POST. Neither commonHeader nor commonParam is applied here. A null
     * files list sends only the text params.
     */
    public void upload(String url, Map<String, String> params, List<UploadBean> files, final HttpResult result)
    {
        PostFormBuilder builder = OkHttpUtils.post()//
                .url(url)//
                .params(params);
        if (files != null)
        {
            for (UploadBean uploadBean : files)
            {
                // Each UploadBean becomes one file part under its key and file name. Its getters
                // turn a null key or name into "".
                builder.addFile(uploadBean.getFileKey(), uploadBean.getFileName(), uploadBean.getFile());
            }
        }

        RequestCall call = builder.build();
        call.execute(new StringCallback()
        {

            @Override
            public void onError(Call call, Exception e, int id)
            {
                result.error(id, e);
            }

            @Override
            public void onResponse(String response, int id)
            {
                HttpValidResult httpValidResult = mValidInterface.valid(response);
                if (httpValidResult.isValid())
                {
                    result.success(id, response);
                } else
                {
                    result.httpSuccessButError(id, response, httpValidResult.getErrorCode(), httpValidResult.getError());
                }
            }
        });
    }

    /**
     * Saves the response body as destFileName inside destDir through FileCallBack. No checker
     * runs, since the result is a file rather than a string. Common headers are not sent, and both
     * callback objects must be non-null.
     */
    public void download(String url, String destDir, String destFileName, final HttpDownloadFileResult httpDownloadFileResult, final HttpDownloadFileProgressResult httpDownloadFileProgressResult)
    {
        OkHttpUtils.get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(destDir, destFileName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        httpDownloadFileResult.error(id, e);
                    }

                    @Override
                    public void onResponse(File response, int id)
                    {
                        httpDownloadFileResult.success(id, response);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        // Runs the base FileCallBack progress handling first, then forwards the
                        // fraction, total size and request id to the caller.
                        super.inProgress(progress, total, id);
                        httpDownloadFileProgressResult.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * Describes one file part for upload: the form field name, the file name reported to the
     * server, and the file itself.
     */
    public static class UploadBean
    {
        private String fileKey;
        private String fileName;
        private File file;

        public UploadBean(String fileKey, String fileName, File file)
        {
            this.fileKey = fileKey;
            this.fileName = fileName;
            this.file = file;
        }

        public String getFileKey()
        {
            // Returns "" for a null key so addFile never receives a null field name.
            return fileKey == null ? "" : fileKey;
        }

        public String getFileName()
        {
            return fileName == null ? "" : fileName;
        }

        public File getFile()
        {
            return file;
        }

    }

    /**
     * Carries a checker's verdict. isValid defaults to false until setValid is called. Both the
     * setters and the getters turn null into "", so getErrorCode can be compared with equals
     * without a null check.
     */
    public static class HttpValidResult
    {
        private boolean isValid;
        private String error;
        private String errorCode;

        public boolean isValid()
        {
            return isValid;
        }

        public void setValid(boolean valid)
        {
            isValid = valid;
        }

        public String getError()
        {
            return error == null ? "" : error;
        }

        public void setError(String error)
        {
            this.error = error == null ? "" : error;
        }

        public String getErrorCode()
        {
            return errorCode == null ? "" : errorCode;
        }

        public void setErrorCode(String errorCode)
        {
            this.errorCode = errorCode == null ? "" : errorCode;
        }
    }

    /**
     * Supplied by the app to decide whether a response body means business success. It must not
     * return null.
     */
    public interface HttpValidInterface
    {
        HttpValidResult valid(String respStr);
    }

    /**
     * Has one callback per outcome. error receives exceptions raised by OkHttpUtils. success
     * receives bodies the checker accepted. httpSuccessButError receives the raw body plus the
     * checker's code and message.
     */
    public interface HttpResult
    {
        void error(int id, Exception e);

        void success(int id, String data);

        void httpSuccessButError(int id, String respStr, String errorCode, String error);
    }

    public interface HttpDownloadFileResult
    {
        void error(int id, Exception e);

        void success(int id, File data);
    }

    /**
     * Receives download progress as reported by FileCallBack, together with the total size and the
     * request id.
     */
    public interface HttpDownloadFileProgressResult
    {
        void inProgress(float progress, long total, int id);
    }

    /**
     * Set once in the constructor and read by every response callback. None of these fields is
     * reassigned later.
     */
    private HttpValidInterface mValidInterface;
    private Map<String, String> commonHeader;
    private Map<String, String> commonParam;
}
