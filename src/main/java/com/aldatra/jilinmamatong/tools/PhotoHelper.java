/*
 * Starts camera, picker and crop activities for the calling Activity and turns the image Uris they
 * return into readable local file paths. Camera and crop outputs are new files under the app's
 * photo folder, exposed through FileHelper.getUriForFile and recorded in OWN_FILES, so later calls
 * can map those Uris straight back to files. Their Uris are also kept in static fields for the
 * caller to read in onActivityResult. Picking goes through the headless PickActivity, which
 * resolves each chosen Uri with getFilePath on a background thread. When no crop app exists,
 * PickActivity stands in and returns success with the source image as cropImageUri.
 */
package com.aldatra.jilinmamatong.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照、选图、裁剪。结果回到调用页面的 onActivityResult：
 * 5001 拍照（图片在 imageUriFromCamera），5002 选图，5003 裁剪（图片在 cropImageUri）。
 * singlePhotoPicker / multiPhotoPicker 的结果里 "PHOTOS" 为本地图片路径 ArrayList&lt;String&gt;；
 * singlePhotoPicker2 的结果是系统相册返回的 data.getData()。
 * 拍照和裁剪的文件在应用自己的图片目录下，通过 FileProvider（"<包名>.provider"）交给相机和裁剪程序。
 */
public class PhotoHelper {

    /**
     * Both pickers report under REQUEST_PICK, but multiPhotoPicker returns paths in EXTRA_PHOTOS
     * while singlePhotoPicker2 returns the raw Uri, so the caller must know which one it started.
     */
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_PICK = 5002;
    public static final int REQUEST_CROP = 5003;
    public static final String EXTRA_PHOTOS = "PHOTOS";

    /** 拍照图片地址 */
    public static Uri imageUriFromCamera;
    /** 裁剪后图片地址 */
    public static Uri cropImageUri;

    /** 本类生成的 FileProvider 地址与对应文件 */
    private static final Map<Uri, File> OWN_FILES = Collections.synchronizedMap(new HashMap<Uri, File>());

    /**
     * 拍照
     */
    public static void openCameraImage(Activity activity) {
        // The Uri is stored in the static field before launch, because the camera returns no image
        // data and the caller reads the photo from this Uri.
        File file = newPhotoFile("camera_");
        imageUriFromCamera = ownUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        // Putting the output Uri in ClipData lets the read and write grant flags reach the camera
        // app; the extra alone carries no grant.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUriFromCamera));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选一张图，结果 "PHOTOS"
     */
    public static void singlePhotoPicker(Activity activity) {
        multiPhotoPicker(activity, 1);
    }

    /**
     * 选多张图（最多 max 张），结果 "PHOTOS"
     */
    public static void multiPhotoPicker(Activity activity, int max) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra(PickActivity.EXTRA_MAX, max);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 从系统相册选一张图，结果为 data.getData()
     */
    public static void singlePhotoPicker2(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪（1:1），结果在 cropImageUri。系统没有裁剪程序时不裁剪，原图作为结果。
     */
    public static void cropImage(Activity activity, Uri uri) {
        Uri source = uri;
        // A Uri made by this class already points at one of our own readable files; any other Uri
        // is copied first. If that copy fails, nothing is launched and no result ever comes back.
        if (!OWN_FILES.containsKey(uri)) {
            // 相册等外部图片先复制到自己的目录，裁剪程序才能通过 FileProvider 读取
            File copy = copyToPhotoDir(activity, uri);
            if (copy == null) {
                return;
            }
            source = ownUri(activity, copy);
        }
        File cropFile = newPhotoFile("crop_");
        cropImageUri = ownUri(activity, cropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Requests a square crop scaled to 480 by 480 pixels, written to cropImageUri rather than
        // returned as data.
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        ClipData clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // The source is added as a second ClipData item so the crop app also gets the read grant
        // for it.
        clipData.addItem(new ClipData.Item(source));
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // Without a crop app, the uncropped source becomes the result, and PickActivity in
            // pass mode returns RESULT_OK under REQUEST_CROP, so the caller's crop handling runs
            // unchanged.
            cropImageUri = source;
            Intent pass = new Intent(activity, PickActivity.class);
            pass.putExtra(PickActivity.EXTRA_PASS, true);
            activity.startActivityForResult(pass, REQUEST_CROP);
        }
    }

    /**
     * 图片地址转本地文件路径；系统不给路径的图片先复制到应用目录。没有图片时返回 null。
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file;
        // Resolution order: our own files, then file: Uris, then the provider's DATA column if
        // that path is readable, and last a copy into the photo folder. A missing or zero-length
        // file gives null. This can do file I/O, which is why PickActivity calls it off the main
        // thread.
        if (OWN_FILES.containsKey(uri)) {
            file = OWN_FILES.get(uri);
        } else if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            String path = queryDataColumn(context, uri);
            if (path != null && new File(path).canRead()) {
                file = new File(path);
            } else {
                file = copyToPhotoDir(context, uri);
            }
        }
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the DATA column of the first row, or null when the provider has no such row or
     * column or the query throws.
     */
    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Streams the content into a new pick_ file in 8 KB chunks. On any error the partial file is
     * deleted and null is returned; null is also returned when the provider gives no stream.
     */
    private static File copyToPhotoDir(Context context, Uri uri) {
        File file = newPhotoFile("pick_");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Uri ownUri(Context context, File file) {
        // Every Uri handed out is recorded so getFilePath and cropImage can map it back to its
        // file.
        Uri uri = FileHelper.getUriForFile(context, file);
        OWN_FILES.put(uri, file);
        return uri;
    }

    private static File newPhotoFile(String prefix) {
        File dir = new File(FileHelper.appDir(Environment.DIRECTORY_PICTURES), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names look like camera_<millis>_a9Xq.jpg; the four random characters keep apart two
        // files made in the same millisecond.
        return new File(dir, prefix + System.currentTimeMillis() + "_" + StringTool.randomStr(4) + ".jpg");
    }

    /**
     * 选图页面（无界面）：打开系统选图，把选中的图片转成本地路径，以 "PHOTOS" 返回。
     * EXTRA_PASS 时不选图，直接返回成功（没有裁剪程序时代替裁剪）。
     */
    public static class PickActivity extends Activity {

        static final String EXTRA_MAX = "max";
        static final String EXTRA_PASS = "pass";
        private static final int REQUEST_GET_CONTENT = 1;

        private int max;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Pass mode stands in for a missing crop app: it reports success with no data and
            // never opens a picker.
            if (getIntent().getBooleanExtra(EXTRA_PASS, false)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // A missing or non-positive max is treated as 1.
            max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
            // The picker is launched only on first creation. After a configuration change it is
            // already running, and its result comes back to the new instance.
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
                try {
                    startActivityForResult(intent, REQUEST_GET_CONTENT);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未找到相册应用", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_GET_CONTENT) {
                return;
            }
            if (resultCode != RESULT_OK || data == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            // Multi-select results arrive in ClipData and a single pick in getData(). Both are
            // read and duplicates are dropped, so a Uri present in both counts once.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                    }
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) {
                uris.add(data.getData());
            }
            // 系统选图不能限制张数，多出的不要
            while (uris.size() > max) {
                uris.remove(uris.size() - 1);
            }
            // Paths are resolved on a worker thread because getFilePath may query providers and
            // copy files. Uris that give no path are left out, so RESULT_OK can carry an empty
            // list.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<String> paths = new ArrayList<>();
                    for (Uri uri : uris) {
                        String path = getFilePath(PickActivity.this, uri);
                        if (!StringTool.isEmpty(path)) {
                            paths.add(path);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent result = new Intent();
                            result.putExtra(EXTRA_PHOTOS, paths);
                            setResult(RESULT_OK, result);
                            finish();
                        }
                    });
                }
            }).start();
        }
    }
}
