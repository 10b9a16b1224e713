// Stand-in for Apache Weex (customised build): the engine's own HTTP transport, over HttpURLConnection.
package org.apache.weex.adapter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private IStreamListener streamListener;

    @Override
    public void setStreamListener(IStreamListener listener) {
        this.streamListener = listener;
    }

    /**
     * Runs on a worker thread and answers there. A 2xx answer carries the body in originalData; any
     * other status carries the error body in errorMsg. A transport failure answers status "-1".
     */
    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        // the stream listener belongs to the request that follows it
        final IStreamListener stream = streamListener;
        streamListener = null;
        if (listener != null) {
            listener.onHttpStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                WXResponse response = new WXResponse();
                HttpURLConnection connection = null;
                try {
                    connection = openConnection(request);
                    // A body is written whenever the request has one, whatever its method; Weex's
                    // own adapter writes the body only for POST, PUT and PATCH.
                    if (request.body != null || stream != null) {
                        connection.setDoOutput(true);
                        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                        if (stream != null) {
                            stream.writeBeforeBody(out);
                        }
                        if (request.body != null) {
                            out.write(request.body.getBytes(StandardCharsets.UTF_8));
                        }
                        if (stream != null) {
                            stream.writeAfterBody(out);
                        }
                        out.flush();
                        out.close();
                        if (listener != null) {
                            listener.onHttpUploadProgress(100);
                        }
                    }
                    int code = connection.getResponseCode();
                    response.statusCode = String.valueOf(code);
                    if (listener != null) {
                        listener.onHeadersReceived(code, connection.getHeaderFields());
                    }
                    if (code >= 200 && code <= 299) {
                        response.originalData = read(connection.getInputStream(), listener);
                    } else {
                        InputStream error = connection.getErrorStream();
                        response.errorCode = String.valueOf(code);
                        response.errorMsg = error == null ? "" : new String(read(error, listener), StandardCharsets.UTF_8);
                    }
                } catch (IOException | RuntimeException e) {
                    response.statusCode = "-1";
                    response.errorCode = "-1";
                    response.errorMsg = e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }

    private static HttpURLConnection openConnection(WXRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.timeoutMs);
        connection.setReadTimeout(request.timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod(request.method == null ? "GET" : request.method);
        if (request.paramMap != null) {
            for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    private static byte[] read(InputStream in, OnHttpListener listener) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
                if (listener != null) {
                    listener.onHttpResponseProgress(bytes.size());
                }
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
