/*
 * Uploads a batch of photos in parallel and posts the collected server URLs on the EventBus once
 * every upload has answered. Each start intent's list is de-duplicated by path, and its size is
 * added to the pending counter tasknum. One CompressTask per photo is then handed to a
 * three-thread pool from a separate thread. Every task decodes its image, turns it into a file and
 * posts it. Each callback decrements tasknum, and a success also appends the returned URL to
 * imageUrlsList; the callback that brings tasknum to zero posts the list and stops the service.
 */
package com.aldatra.jilinmamatong.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.tools.FileHelper;
import com.aldatra.jilinmamatong.tools.ImageUploaderUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploaderService extends Service  {
    private final static String TAG = "图片上传服务";
    private ArrayList<String> compressResults = new ArrayList<String>();
    private final Object lock = new Object();
    /**
     * tasknum counts uploads still waiting for a callback, summed over all start requests.
     * Reaching zero triggers the final post.
     */
    private int taskNumber, tasknum;
    private ImageServiceHandle mLoadhandler;
    private ExecutorService executorService;
    private String parkid;
    /**
     * Server URLs from successful uploads, in the order the replies arrive, posted as one list
     * when tasknum reaches zero.
     */
    private List<Photo> imageUrlsList = new ArrayList<>();

    public static void start(Activity activity, List<Photo> imageUrls,String parkid) {
        Intent intent = new Intent(activity, ImageUploaderService.class);
        intent.putExtra("image_urls", (Serializable) imageUrls);
        intent.putExtra("park_id",parkid);
        activity.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate...");
        // The handler's constructor does not pass the looper on, so the handler binds to the
        // calling thread's looper. onCreate runs on the main thread, so the failure logs are
        // handled there.
        mLoadhandler = new ImageServiceHandle(getMainLooper());
        // 初始化线程池
        executorService = Executors.newFixedThreadPool(3);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy...");
        compressResults.clear();
        FileHelper.deleteFolderFile(FileHelper.getPicturesPath(),false);
        // shutdownNow interrupts running tasks and drops queued ones, so photos still queued when
        // the service stops are never sent.
        executorService.shutdownNow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doCompressImages(intent, startId);
        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted batch is not retried.
        return Service.START_NOT_STICKY;
    }

    private void doCompressImages(final Intent intent, final int taskId) {
        // Duplicates are dropped before counting. For example, paths [a, b, a] become [a, b] and
        // tasknum grows by 2, not 3.
        final List<Photo> imagelist = deleteSameBean((List<Photo>) intent.getSerializableExtra("image_urls"));
        parkid = intent.getStringExtra("park_id");
        // The size is added rather than assigned, so a batch arriving while another is still
        // uploading extends the same count, and the list is posted only after both finish.
        tasknum += imagelist.size();
        synchronized (lock) {
            taskNumber += imagelist.size();
        }
        // The submit loop runs on its own thread, keeping it off the main thread that calls
        // onStartCommand. The pool runs at most three uploads at once.
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < imagelist.size(); i++) {
                    executorService.execute(new CompressTask(imagelist.get(i).getPhotourl(), imagelist.get(i).getPhotoname(),taskId));
                }
            }
        }).start();

    }

    /**
     * Uploads one photo. Each task creates its own ImageUploaderUtil, so every upload has its own
     * listener.
     */
    private class CompressTask implements Runnable {
        private String imageurl,imagename;
        private int taskId;
        private ImageUploaderUtil imageUploaderUtil;

        private CompressTask(String imageUrl, String imagename, int taskId) {
            this.imageurl = imageUrl;
            this.taskId = taskId;
            this.imagename = imagename;
            imageUploaderUtil = new ImageUploaderUtil();
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeFile(imageurl);
            HashMap<String,File> parms = new HashMap<>();
            try {
                parms.put("photo",imageUploaderUtil.bitmapTofile(bitmap,imagename));
                Log.e("图片上传===",new Gson().toJson(parms));
                imageUploaderUtil.post_application(parms);
                imageUploaderUtil.setOnResultListener(new ImageUploaderUtil.OnResultListener() {
                    @Override
                    public void onResultOk(int id, int what, String paramString) {

                        // Decremented before parsing, so a malformed reply still counts as
                        // answered.
                        tasknum--;
                        try {
                            JSONObject obj = new JSONObject(paramString);
                            JSONObject put_indata = obj.optJSONObject("putInData");
                            String url = put_indata.optString("photo");

                            Photo imageurl = new Photo();
                            imageurl.setPhotourl(url);
                            imageUrlsList.add(imageurl);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the callback that brings the count to zero posts the list and stops
                        // the service. With three uploads, the third reply triggers it, whether it
                        // is a success or a failure.
                        if (tasknum == 0) {
                            EventBus.getDefault().post(imageUrlsList);
                            stopSelf();
                        }
                    }

                    @Override
                    public void onResultErr(int id, int what, String paramString) {

                        // Code 2 selects the network-failure log line in ImageServiceHandle.
                        Message msg = new Message();
                        msg.what = 2;
                        mLoadhandler.sendMessage(msg);
                        tasknum--;

                        if (tasknum == 0) {
                            EventBus.getDefault().post(imageUrlsList);
                            stopSelf();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private final class ImageServiceHandle extends Handler {

        public ImageServiceHandle(Looper mainLooper) {

        }

        /**
         * Maps message codes to log lines only. Nothing is shown to the user, and other codes are
         * ignored.
         */
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e(TAG, "handleMessage: " + "1111");
            } else if (msg.what == 2) {
                Log.e(TAG, "网络异常，图片上传失败!请稍后尝试....");
            } else if (msg.what == 3) {
                Log.e(TAG, "该图片路径不存在，请另外选择 ");
            } else if (msg.what == 4) {
                Log.e(TAG, "handleMessage: " + "444");

            }
        }
    }

    /**
     * Removes, in place, every later entry whose photo URL equals an earlier one, keeping the
     * first occurrence, and returns the same list. The inner loop runs backward so that removing
     * index j does not shift indices still to be checked. For [a, b, a, a], i=0 removes j=3 and
     * then j=2, leaving [a, b].
     */
    private List<Photo> deleteSameBean(List<Photo> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getPhotourl().equals(list.get(i).getPhotourl())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }
}
