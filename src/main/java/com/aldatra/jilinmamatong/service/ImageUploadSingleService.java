/*
 * Uploads the first photo from a list passed in the start intent, then reports the result on the
 * EventBus and stops. start puts the list and a park id into extras. onStart reads the list back
 * and hands the first entry's path and name to upImage. upImage decodes the file to a bitmap,
 * converts it to a file, posts it under the "photo" key and waits for the callback. Both callbacks
 * post imageUrlsList, so subscribers get an empty list on failure and one Photo holding the server
 * URL on success.
 */
package com.aldatra.jilinmamatong.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.aldatra.jilinmamatong.entity.Photo;
import com.aldatra.jilinmamatong.tools.FileHelper;
import com.aldatra.jilinmamatong.tools.ImageUploaderUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadSingleService extends Service {

    /**
     * Holds the Photo built from the server reply and is the event payload, so it stays empty when
     * the upload fails.
     */
    private List<Photo> imageUrlsList = new ArrayList<>();
    private ImageUploaderUtil imageUploaderUtil;

    public static void start(Activity activity, List<Photo> imageUrls,String parkid) {
        Intent intent = new Intent(activity, ImageUploadSingleService.class);
        // The list is cast to Serializable, so the List passed in must be serializable for the
        // extra to be stored.
        intent.putExtra("image_urls", (Serializable) imageUrls);
        intent.putExtra("park_id",parkid);
        activity.startService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // With no intent there is nothing to read, so this start request is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return;
        }
        List<Photo> imagelist = (List<Photo>) intent.getSerializableExtra("image_urls");
        // Only the first element is uploaded, and the park id extra is not read here. An empty
        // list makes get(0) throw.
        upImage(imagelist.get(0).getPhotourl(),imagelist.get(0).getPhotoname());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void upImage(String imagepath,String imagename) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
        imageUploaderUtil = new ImageUploaderUtil();
        HashMap<String,File> parms = new HashMap<>();
        try {
            parms.put("photo",imageUploaderUtil.bitmapTofile(bitmap,imagename));
            imageUploaderUtil.post_application(parms);
            imageUploaderUtil.setOnResultListener(new ImageUploaderUtil.OnResultListener() {
                @Override
                public void onResultOk(int id, int what, String paramString) {

                    try {
                        JSONObject obj = new JSONObject(paramString);
                        // The uploaded URL comes from the "photo" field of the "putInData" object
                        // in the reply.
                        JSONObject put_indata = obj.optJSONObject("putInData");
                        String url = put_indata.optString("photo");

                        Photo imageurl = new Photo();
                        imageurl.setPhotourl(url);
                        imageUrlsList.add(imageurl);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posted after the try, so subscribers hear back even when the reply cannot be
                    // parsed.
                    EventBus.getDefault().post(imageUrlsList);
                    stopSelf();
                }

                @Override
                public void onResultErr(int id, int what, String paramString) {

                    EventBus.getDefault().post(imageUrlsList);
                    stopSelf();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pictures folder when the service ends, which happens after either callback
        // has called stopSelf.
        FileHelper.deleteFolderFile(FileHelper.getPicturesPath(),false);
    }
}
