/*
 * Uploads files as one multipart form POST to the upload path on the cloud url and reports the
 * outcome to a single listener on the main thread. bitmapTofile can first write a Bitmap to a JPEG
 * file for the upload map. Network callbacks arrive on OkHttp's thread. deliver wraps each result
 * in a Runnable and either posts it to the main Handler or, while no listener is set, parks it in
 * pendingResult until setOnResultListener releases it. The listener and the parked result are
 * guarded by the instance lock.
 */
package com.aldatra.jilinmamatong.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.aldatra.jilinmamatong.Constants;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：multipart 表单（字段名由调用方给出，如 "photo"）提交到服务器的 /file/upload，
 * 成功时服务器返回 {"putInData":{"photo":"<图片地址>"}}。
 * 上传是异步的，结果在主线程交给 OnResultListener；监听在 post_application 之后才设置也能收到。
 */
public class ImageUploaderUtil {

    private static final String UPLOAD_PATH = "/file/upload";
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    /**
     * All instances share this counter, so upload ids are unique within the process and start at
     * 1.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private OnResultListener onResultListener;
    /** 监听设置前到达的结果 */
    private Runnable pendingResult;

    public interface OnResultListener {
        /**
         * @param id   本次上传的编号
         * @param what HTTP 状态码
         * @param body 服务器返回内容
         */
        void onResultOk(int id, int what, String body);

        /**
         * @param id   本次上传的编号
         * @param what HTTP 状态码，网络失败为 -1
         * @param body 服务器返回内容或错误信息
         */
        void onResultErr(int id, int what, String body);
    }

    /**
     * Builds one client lazily and reuses it for every upload; synchronized so two first calls
     * cannot create two clients. Host lookups go through DNSUtil.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .dns(new DNSUtil(10000))
                    .build();
        }
        return client;
    }

    /**
     * 图片存为临时目录下的 JPEG 文件
     */
    public File bitmapTofile(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("图片不存在: " + name);
        }
        File dir = new File(FileHelper.getPicturesPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        // A file with the same name is overwritten. The stream is closed in finally even when
        // compress throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * 上传文件（异步）
     */
    public void post_application(HashMap<String, File> params) {
        // The id is taken before the request is built and is passed back to the listener, so a
        // caller can match each result to its upload.
        final int id = REQUEST_ID.incrementAndGet();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each entry becomes one part: the key is the form field name and the file name is sent as
        // the part's filename, always typed image/jpeg. The map must hold at least one file,
        // because OkHttp will not build a multipart body without parts.
        for (Map.Entry<String, File> entry : params.entrySet()) {
            File file = entry.getValue();
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MEDIA_TYPE_JPEG, file));
        }
        Request request = new Request.Builder()
                .url(Constants.Restful.getCloudUrl(UPLOAD_PATH))
                .post(builder.build())
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, id, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliver(false, id, -1, String.valueOf(e.getMessage()));
                    return;
                }
                // Success needs both a 2xx status and a putInData object. For example, a 200 reply
                // of {"msg":"x"} goes to onResultErr with what = 200.
                deliver(response.isSuccessful() && hasPhotoUrl(body), id, response.code(), body);
            }
        });
    }

    /**
     * 返回内容里有 putInData 对象才算上传成功
     */
    private static boolean hasPhotoUrl(String body) {
        try {
            return new JSONObject(body).optJSONObject("putInData") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void setOnResultListener(OnResultListener listener) {
        Runnable result;
        synchronized (this) {
            onResultListener = listener;
            // The parked result is taken and cleared under the lock, so it is handed out only
            // once; it is posted after the lock is released.
            result = pendingResult;
            pendingResult = null;
        }
        if (result != null) {
            MAIN_HANDLER.post(result);
        }
    }

    private void deliver(final boolean ok, final int id, final int what, final String body) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                OnResultListener listener;
                synchronized (ImageUploaderUtil.this) {
                    // The listener is read again when the Runnable runs on the main thread, so a
                    // result posted before the listener was cleared is dropped.
                    listener = onResultListener;
                }
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onResultOk(id, what, body);
                } else {
                    listener.onResultErr(id, what, body);
                }
            }
        };
        synchronized (this) {
            if (onResultListener == null) {
                // Only the latest result is kept: a second result that arrives before any listener
                // replaces the first.
                pendingResult = result;
                return;
            }
        }
        MAIN_HANDLER.post(result);
    }
}
