// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): downloads an ad's APK over okhttp3 into the
// app's files/download folder and answers on the main thread.
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** URLs whose download is under way */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    public static void doGetApkFile(Context context, final String url, final HttpCallbackModelListener<File> listener) {
        final File dir = new File(context.getFilesDir(), "download");
        final HttpUrl httpUrl = HttpUrl.get(url);
        List<String> segments = httpUrl.pathSegments();
        String name = segments.get(segments.size() - 1);
        final File file = new File(dir, name.isEmpty() ? "download.apk" : name);
        downloading.add(url);
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(url, listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    dir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    finish(url, listener, file, null);
                } catch (IOException e) {
                    file.delete();
                    finish(url, listener, null, e);
                }
            }
        });
    }

    private static void finish(final String url, final HttpCallbackModelListener<File> listener, final File file, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloading.remove(url);
                if (error == null) {
                    listener.onFinish(file);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
