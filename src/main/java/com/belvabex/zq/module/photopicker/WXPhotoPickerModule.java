/*
 * Lets Weex JavaScript obtain one image from the camera or from an in-app gallery screen and
 * returns its name, path, size, MIME type, dimensions and, on request, base64 data. pick stores
 * the options and callback in fields, asks for permissions through EasyPermissions when needed,
 * then starts the camera or gallery activity. The result arrives in onActivityResult, which passes
 * the file to processPickedFile. That method returns the file unchanged, writes a rescaled copy,
 * or starts a crop activity whose result comes back through onActivityResult later.
 * deliverImageResult builds the result map and calls back either at once or after Base64Task has
 * finished, and each new pick overwrites the stored callback and options.
 */
package com.belvabex.zq.module.photopicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.R;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.mis.MultiImageSelectorActivity;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.WXAbstractActivity;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.mpweex.util.ImageSaver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.utils.WXLogUtils;

public class WXPhotoPickerModule extends WXSDKEngine.DestroyableModule implements
        EasyPermissions.PermissionCallbacks {
    /**
     * Prepended to every filePath reported to JavaScript, so the script gets a file URI rather
     * than a bare path.
     */
    private static final String FILE_PREFIX = "file://";
    /**
     * Codes passed to startActivityForResult; onActivityResult uses them to tell camera, gallery,
     * crop and settings results apart.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Codes for permission requests, matched in onPermissionsGranted.
     */
    private static final int PERMISSION_CAMERA = 3;
    private static final int PERMISSION_GALLERY = 4;
    private static final int REQUEST_CROP = 5;
    private static final int REQUEST_APP_SETTINGS = 7534;
    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_CANCEL = "cancel";
    private static final String RESULT_ERROR = "error";
    private static final String KEY_RESULT = "result";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_FILE_SIZE = "fileSize";
    private static final String KEY_MIME_TYPE = "mimeType";
    /**
     * Output key for the encoded image, while KEY_BASE64_DATA, with the same text, is read as the
     * input flag in pick.
     */
    private static final String KEY_BASE64 = "base64";
    private static final String KEY_FILE_WIDTH = "fileWidth";
    private static final String KEY_FILE_HEIGHT = "fileHeight";
    private static final String KEY_TYPE = "type";
    private static final String KEY_BASE64_DATA = "base64";
    private static final String KEY_OUTPUT_WIDTH = "outputWidth";
    private static final String KEY_OUTPUT_HEIGHT = "outputHeight";
    private static final String KEY_NO_CROP = "nocrop";
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_GALLERY = 1;
    private String[] galleryPermissions;
    private String[] cameraPermissions;
    /**
     * Callback of the current pick, kept in a field because the result only arrives in later
     * activity or permission callbacks.
     */
    private JSCallback callback;
    private boolean saveBase64;
    /**
     * Target the camera app writes into, created just before the camera starts and read back in
     * the REQUEST_CAMERA result.
     */
    private Uri captureUri;
    /**
     * Target of the crop output, set when processPickedFile starts a crop and read in the
     * REQUEST_CROP result.
     */
    private Uri cropUri;
    /**
     * Requested output size; -1 means the side was not given, which decides the branch taken in
     * processPickedFile.
     */
    private int outputWidth;
    private int outputHeight;
    private boolean noCrop;
    /**
     * Created anew by each pick, because an AsyncTask instance can be executed only once.
     */
    private Base64Task base64Task;

    public WXPhotoPickerModule() {
        this.galleryPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.cameraPermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.callback = null;
    }

    @JSMethod
    public void pick(final Map<String, Object> params, final JSCallback callback) {
        this.callback = callback;
        // getOrDefault casts without converting, so each option must already arrive with the Java
        // type of its default. Any type other than TYPE_CAMERA opens the gallery.
        final int type = getOrDefault(params, KEY_TYPE, TYPE_CAMERA);
        this.saveBase64 = getOrDefault(params, KEY_BASE64_DATA, false);
        this.outputWidth = getOrDefault(params, KEY_OUTPUT_WIDTH, -1);
        this.outputHeight = getOrDefault(params, KEY_OUTPUT_HEIGHT, -1);
        this.noCrop = getOrDefault(params, KEY_NO_CROP, false);

        this.base64Task = new Base64Task();

        if (type == TYPE_CAMERA) {
            Context activity = mWXSDKInstance.getContext();
            if (!EasyPermissions.hasPermissions(this.mWXSDKInstance.getContext(), this.cameraPermissions)) {
                // When permission is requested, the camera opens later from onPermissionsGranted
                // instead of here.
                EasyPermissions.requestPermissions((WXAbstractActivity) activity, activity.getString(R.string.mpweex_take_photos_perms), PERMISSION_CAMERA, this.cameraPermissions);
            } else {
                openCamera();
            }
        } else {
            Context activity = mWXSDKInstance.getContext();
            if (!EasyPermissions.hasPermissions(this.mWXSDKInstance.getContext(), this.galleryPermissions)) {
                EasyPermissions.requestPermissions((WXAbstractActivity) activity, activity.getString(R.string.mpweex_to_gallery_perms), PERMISSION_GALLERY, this.galleryPermissions);
            } else {
                openGallery();
            }
        }
    }

    private void ensureGalleryPermission(Context context) {
        if (!EasyPermissions.hasPermissions(this.mWXSDKInstance.getContext(), this.galleryPermissions)) {
            EasyPermissions.requestPermissions((WXAbstractActivity) context, context.getString(R.string.mpweex_to_gallery_perms), PERMISSION_GALLERY, this.galleryPermissions);
        } else {
            openGallery();
        }
    }

    private void ensureCameraPermission(Context context) {
        if (!EasyPermissions.hasPermissions(this.mWXSDKInstance.getContext(), this.cameraPermissions)) {
            EasyPermissions.requestPermissions((WXAbstractActivity) context, context.getString(R.string.mpweex_take_photos_perms), PERMISSION_CAMERA, this.cameraPermissions);
        } else {
            openCamera();
        }
    }

    private void openGallery() {
        Intent it = new Intent(mWXSDKInstance.getContext(), MultiImageSelectorActivity.class);
        // The gallery is shown without a camera tile and in count mode 0, and the REQUEST_GALLERY
        // result expects exactly one path under "select_result".
        it.putExtra("show_camera", false);
        it.putExtra("select_count_mode", 0);
        JSONObject options = new JSONObject();
        options.put("title", mWXSDKInstance.getContext().getString(R.string.mpweex_gallery));
        MPWeexUtils.prepareParams(it, mWXSDKInstance.getParams(), options);
        ((WXAbstractActivity) mWXSDKInstance.getContext()).startActivityForResult(it, REQUEST_GALLERY);
    }

    private void openCamera() {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only launches when some activity can handle the capture intent, otherwise it shows a
        // toast.
        ComponentName cn = it.resolveActivity(mWXSDKInstance.getContext().getPackageManager());
        if (cn != null) {
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            // The timestamped name keeps each capture in its own file, and the URI is stored
            // before launch so the result handler can find the photo.
            captureUri = ImageSaver.createImageUri(mWXSDKInstance.getContext(), name, "image/jpeg");
            it.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            ((WXAbstractActivity) mWXSDKInstance.getContext()).startActivityForResult(it, REQUEST_CAMERA);
        } else {
            Toast.makeText(mWXSDKInstance.getContext(), R.string.mpweex_mis_msg_no_camera
                    , Toast.LENGTH_SHORT).show();
        }
    }

    private static Uri cropImage(Context context, Uri uri, int width, int height) {
        String cropName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // The crop app writes into this new image entry, and the method returns null without
        // starting any activity when it cannot be created.
        Uri cropUri = ImageSaver.createImageUri(context, cropName, "image/jpeg");
        if (cropUri == null) return null;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The crop output belongs to this app, so each activity that could take the crop intent
        // gets read and write access to cropUri before the chooser opens.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, cropUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("crop", "true");

        // x:y=aspectX:aspectY
        int gcd = gcd(width, height);
        // Reducing by the greatest common divisor gives the smallest aspect pair, for example
        // 800x600 gives gcd 200 and aspect 4:3.
        int aspectX = width / gcd;
        int aspectY = height / gcd;
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        if (aspectX == 1 && aspectY == 1) {
            if (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
                // On Huawei devices a 1:1 crop is requested with a near-square ratio instead
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            }
        }

        // The exact pixel size is asked for separately from the aspect ratio, and return-data
        // false makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap.
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //不需要启用人脸识别

        intent.putExtra("circleCrop", "false");
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.mpweex_crop_title));
        ((WXAbstractActivity) context).startActivityForResult(chooser, REQUEST_CROP);
        // Only the target URI is returned, since the cropped file exists only after the
        // REQUEST_CROP result arrives.
        return cropUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Map<String, Object> resultMap = new HashMap<>();
        // Only RESULT_OK is handled as a pick, and any other result for this module's request
        // codes, including coming back from app settings, reports cancel.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    try {
                        // Below Android Q the media scanner is asked to index the new photo so it
                        // shows up in the media store.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(captureUri);
                            mWXSDKInstance.getContext().sendBroadcast(mediaScanIntent);
                        }
                        String filePath = MediaPathResolver.resolvePath(mWXSDKInstance.getContext(), captureUri);
                        // May end in delivering a result, starting a crop or throwing, and a
                        // thrown exception becomes an error result here.
                        processPickedFile(mWXSDKInstance.getContext(), resultMap, filePath);
                    } catch (Exception e) {
                        WXLogUtils.d(e.getMessage());
                        resultMap.put(KEY_RESULT, RESULT_ERROR);
                        invokeCallback(callback, resultMap);
                    }
                    break;
                case REQUEST_GALLERY:
                    try {
                        // Results other than exactly one path, and any exception, fall through to
                        // the error report below.
                        ArrayList<String> selectedPaths = data.getStringArrayListExtra("select_result");
                        if (selectedPaths != null && selectedPaths.size() == 1) {
                            processPickedFile(mWXSDKInstance.getContext(), resultMap, selectedPaths.get(0));
                            // This break sits inside the try and leaves the switch, skipping the
                            // error report on success.
                            break;
                        }
                    } catch (Exception e) {
                        WXLogUtils.d(e.getMessage());
                    }
                    resultMap.put(KEY_RESULT, RESULT_ERROR);
                    invokeCallback(callback, resultMap);
                    break;
                case REQUEST_CROP:
                    if (cropUri != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(cropUri);
                            mWXSDKInstance.getContext().sendBroadcast(mediaScanIntent);
                        }
                        String filePath = MediaPathResolver.resolvePath(mWXSDKInstance.getContext(), cropUri);
                        // Cropped output is delivered without further size checks.
                        deliverImageResult(resultMap, filePath);
                    } else {
                        resultMap.put(KEY_RESULT, RESULT_ERROR);
                        invokeCallback(callback, resultMap);
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY || requestCode == REQUEST_CROP || requestCode == REQUEST_APP_SETTINGS) {
            resultMap.put(KEY_RESULT, RESULT_CANCEL);
            invokeCallback(callback, resultMap);
        }
    }

    /**
     * Picks a path through the requested size. With noCrop or an exact size match the file is used
     * as is. With both sides set, an image larger on both sides is cropped, so 300x300 requested
     * from 1200x900 starts a 1:1 crop, and anything else throws. With neither set, images over
     * 1080 on either side are rescaled. With one side set, the image is scaled by that side or
     * throws when smaller.
     */
    private void processPickedFile(Context context, Map<String, Object> resultHolder, String imagePath) throws IOException {
        Map<String, Integer> bounds = ImageSaver.readImageSize(imagePath);
        Integer width = bounds.get("w");
        Integer height = bounds.get("h");
        File bitmapFile = new File(imagePath);
        // The crop app receives a content URI for the file from PhotoUriProvider rather than the
        // raw path.
        Uri bitmapUri = PhotoUriProvider.getUriForFile(context, bitmapFile);
        if (width != null && height != null) {
            if (noCrop) {
                deliverImageResult(resultHolder, imagePath);
            } else {
                if (width == this.outputWidth && height == this.outputHeight) {
                    deliverImageResult(resultHolder, imagePath);
                } else if (this.outputWidth != -1 && this.outputHeight != -1) {
                    if (width > this.outputWidth && height > this.outputHeight) {
                        // The callback is not invoked on this path, the result comes later from
                        // the REQUEST_CROP case.
                        this.cropUri = cropImage(context, bitmapUri, this.outputWidth, this.outputHeight);
                    } else {
                        WXDialogProxy.createToastAndShow(context, Toast.LENGTH_SHORT, "bottom", context.getString(R.string.mpweex_pic_req, this.outputWidth, this.outputHeight));
                        // The toast informs the user, and the exception makes the caller report an
                        // error.
                        throw new IOException("Please select a picture that size bigger than " + this.outputWidth + "x" + this.outputHeight);
                    }
                } else if (this.outputWidth == -1 && this.outputHeight == -1) {
                    if (width > 1080 || height > 1080) {
                        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                        Uri outputUri = ImageSaver.createImageUri(context, fileName, "image/jpeg");
                        int outW = 1080;
                        // The rescaled copy is saved as a new JPEG, and its resolved path replaces
                        // the original in the result.
                        if (ImageSaver.saveBitmap(context,
                                ImageSaver.decodeScaledBitmap(imagePath, outW, null, null),
                                outputUri, Bitmap.CompressFormat.JPEG)) {
                            String newPath = MediaPathResolver.resolvePath(context, outputUri);
                            deliverImageResult(resultHolder, newPath);
                        } else {
                            throw new IOException("insert bitmap failed.");
                        }
                    } else {
                        deliverImageResult(resultHolder, imagePath);
                    }
                } else {
                    // Here exactly one of the output sides is -1, so width is checked first and
                    // height only when width was not given.
                    Bitmap bitmap = null;
                    if (this.outputWidth >= 0) {
                        if (width < this.outputWidth) {
                            // A too-small image only shows a toast here, leaving bitmap null so
                            // the exception below reports an error.
                            WXDialogProxy.createToastAndShow(context, Toast.LENGTH_SHORT, "bottom", context.getString(R.string.mpweex_pic_req_width, this.outputWidth));
                        } else {
                            bitmap = ImageSaver.decodeScaledBitmap(imagePath, null, this.outputWidth, null);
                        }
                    } else if (this.outputHeight >= 0) {
                        if (height < this.outputHeight) {
                            WXDialogProxy.createToastAndShow(context, Toast.LENGTH_SHORT, "bottom", context.getString(R.string.mpweex_pic_req_height, this.outputHeight));
                        } else {
                            bitmap = ImageSaver.decodeScaledBitmap(imagePath, null, null, this.outputHeight);
                        }
                    }
                    if (bitmap != null) {
                        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                        Uri outputUri = ImageSaver.createImageUri(context, fileName, "image/jpeg");
                        if (ImageSaver.saveBitmap(context, bitmap, outputUri, Bitmap.CompressFormat.JPEG)) {
                            String newPath = MediaPathResolver.resolvePath(context, outputUri);
                            deliverImageResult(resultHolder, newPath);
                        } else {
                            throw new IOException("insert bitmap failed.");
                        }
                    } else {
                        throw new IOException("bitmap is null.");
                    }
                }
            }
        } else {
            throw new IOException("width is null or height is null.");
        }
    }

    /**
     * Gathers name, size and MIME type for the final file and marks success, any exception turning
     * the result into an error instead.
     */
    private void deliverImageResult(Map<String, Object> resultHolder, String filePath) {
        try {
            String fileName = getFileName(filePath);
            long fileSize = getFileSize(filePath);
            String mimeType = getMimeType(filePath);
            resultHolder.put(KEY_RESULT, RESULT_SUCCESS);
            fillFileInfo(resultHolder, fileName, filePath, fileSize, mimeType);
            if (this.saveBase64) {
                // Base64 encoding runs off the main thread
                this.base64Task.setCallback(this.callback);
                this.base64Task.setResultMap(resultHolder);
                this.base64Task.execute(new String[]{filePath, mimeType});
            } else {
                invokeCallback(this.callback, resultHolder);
            }
        } catch (Exception e) {
            resultHolder.put(KEY_RESULT, RESULT_ERROR);
            invokeCallback(this.callback, resultHolder);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getOrDefault(Map<String, Object> params, String key, T defaultValue) {
        Object value = params.get(key);
        // Returns the stored value cast to the default's type, so a value of another type fails
        // only where it is used.
        return value == null ? defaultValue : (T) value;
    }

    private static void fillFileInfo(Map<String, Object> resultHolder, String fileName, String filePath, long fileSize, String mimeType) {
        resultHolder.put(KEY_FILE_NAME, fileName);
        // Dimensions are read again from the final file, so a rescaled or cropped copy reports its
        // own size, and 0 stands for unreadable.
        resultHolder.put(KEY_FILE_PATH, FILE_PREFIX + filePath);
        resultHolder.put(KEY_FILE_SIZE, fileSize);
        resultHolder.put(KEY_MIME_TYPE, mimeType);
        Map<String, Integer> bounds = ImageSaver.readImageSize(filePath);
        Integer w = bounds.get("w");
        Integer h = bounds.get("h");
        resultHolder.put(KEY_FILE_WIDTH, w != null ? w.intValue() : 0);
        resultHolder.put(KEY_FILE_HEIGHT, h != null ? h.intValue() : 0);
        // Placeholder that Base64Task overwrites when encoding is requested.
        resultHolder.put(KEY_BASE64, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions sorts the grant results and calls back into onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMISSION_CAMERA:
                // Opens the camera only when the granted list has as many entries as were
                // requested, meaning every camera permission was granted.
                if (this.cameraPermissions.length == perms.size()) {
                    openCamera();
                }
                break;
            case PERMISSION_GALLERY:
                if (this.galleryPermissions.length == perms.size()) {
                    openGallery();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog, and the script gets no
        // callback on any other denial.
        if (EasyPermissions.somePermissionPermanentlyDenied((WXAbstractActivity) mWXSDKInstance.getContext(), perms)) {
            WXDialogProxy.createDialogAndShow(mWXSDKInstance.getContext(),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_title_settings_dialog),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_rationale_ask_again),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_ok),
                    mWXSDKInstance.getContext().getString(R.string.mpweex_cancel),
                    null, null, false,
                    new WXDialogProxy.DialogProxyListener() {
                        @Override
                        public void onSuccess(boolean state, String confirm) {
                            //友好提示，跳转到权限设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", mWXSDKInstance.getContext().getPackageName(), null));
                            ((WXAbstractActivity) mWXSDKInstance.getContext())
                                    .startActivityForResult(intent, REQUEST_APP_SETTINGS);
                        }

                        @Override
                        public void onCancel(boolean state, String cancel) {
                            //do nothing
                        }
                    });
        }
    }

    /**
     * @param url Path or URL whose extension is looked up.
     */
    private static String getMimeType(String url) {
        // Returns null when the path has no extension or the extension has no known MIME type.
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * @param fp File path.
     * @return Size of file in byte.
     */
    private static long getFileSize(String fp) {
        File file = new File(fp);
        // File.length gives 0 for a missing file.
        return file.length();
    }

    /**
     * @param fp File path.
     * @return File name of file path.
     */
    private static String getFileName(String fp) {
        // Takes everything after the last slash, so "/a/b/c.jpg" gives "c.jpg" and a path without
        // a slash is returned whole.
        return fp.substring(fp.lastIndexOf('/') + 1, fp.length());
    }

    /**
     * Euclid's algorithm, for example gcd(800, 600) steps through (600, 200) and (200, 0) and
     * returns 200.
     */
    private static int gcd(int x, int y) {
        while (y != 0) {
            int temp = x;
            x = y;
            y = temp % y;
        }
        return x;
    }

    private static void invokeCallback(JSCallback cb, Map<String, Object> result) {
        // A cleared or never set callback makes this a no-op, so late results after destroy are
        // dropped.
        if (cb != null) {
            cb.invoke(result);
        }
    }

    @Override
    public void destroy() {
        // Cancelling stops a pending encode from calling back into a destroyed instance.
        if (this.base64Task != null) {
            this.base64Task.cancel(true);
        }
        if (this.callback != null) {
            this.callback = null;
        }
        this.captureUri = null;
        this.cropUri = null;
    }

    @SuppressLint("StaticFieldLeak")
    final static class Base64Task extends AsyncTask {
        JSCallback callback;
        Map<String, Object> resultMap;

        @Override
        protected final Object doInBackground(Object[] objects) {
            // Runs on a background thread, and the returned string is handed to onPostExecute on
            // the main thread.
            return encodeImage((String[]) objects);
        }

        @Override
        protected final void onPostExecute(Object string) {
            deliverBase64((String) string);
        }

        private void setCallback(JSCallback callback) {
            this.callback = callback;
        }

        private void setResultMap(Map<String, Object> resultMap) {
            this.resultMap = resultMap;
        }

        @SuppressWarnings("ConstantConditions")
        private static String encodeImage(String... params) {
            String filePath = params[0];
            String mimeType = params[1];
            String data = "";
            try {
                // Decodes the whole file at full size before encoding.
                data = ImageSaver.encodeBitmap(BitmapFactory.decodeFile(filePath));
            } catch (IOException e) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(data)) {
                // Builds a data URI such as "data:image/jpeg;base64,..." and stays empty when
                // encoding produced nothing.
                sb.append("data:").append(mimeType).append(";base64,").append(data);
            }
            return sb.toString();
        }

        @SuppressWarnings("ConstantConditions")
        private void deliverBase64(String string) {
            if (this.resultMap != null) {
                // An empty encoding turns the whole result into an error even though the file
                // fields are already filled.
                if (!TextUtils.isEmpty(string)) {
                    this.resultMap.put(KEY_BASE64, string);
                } else {
                    this.resultMap.put(KEY_RESULT, RESULT_ERROR);
                }
            }
            if (this.callback != null) {
                this.callback.invoke(this.resultMap);
                // Clearing the callback makes sure it is invoked at most once per task.
                this.callback = null;
            }
        }
    }
}
