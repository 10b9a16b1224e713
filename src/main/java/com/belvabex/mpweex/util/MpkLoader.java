package com.belvabex.mpweex.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.mis.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.weex.utils.WXLogUtils;

/**
 * Mini-program packages (.mpk, a zip archive of the pages): downloads a package from object storage,
 * checks its MD5 against the server's hash and unpacks it. The system mini-program (systemType 2)
 * is unpacked into mpkDir, every other one into cacheDir/&lt;mpid&gt;. The listener then gets the
 * unpacked folder as the page base.
 */
public class MpkLoader {
    private static final String HASH_FILE = ".mpkhash";
    private static final int DOWNLOAD_URL_SECONDS = 300;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public File mpkDir;
    public File cacheDir;
    private final OkHttpClient httpClient = new OkHttpClient();

    public MpkLoader(Context context) {
        mpkDir = new File(StorageUtils.getStorageDir(context), "mpweex");
        cacheDir = new File(context.getCacheDir(), "mpweex");
    }

    public interface LoadListener {
        /** baseUrl: the folder the package was unpacked into. */
        void loadFromMpk(String baseUrl);

        String getMPID();
    }

    /** True for a page base on this device (a path or a file: URL) rather than on a server. */
    public boolean isLocalPath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file:"));
    }

    public void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /** Unpacks a package already on the device (unless that version is unpacked already) and loads it. */
    public void loadLocal(final LoadListener listener, final File mpk, final String hash, final int systemType) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.loadFromMpk(unpack(listener.getMPID(), mpk, hash, systemType).getCanonicalPath());
                } catch (IOException e) {
                    WXLogUtils.e("mpweex", "load mpk failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Downloads the package stored under address into dest, checks its MD5 against hash, then
     * unpacks and loads it. A failed download or a wrong hash is logged and leaves no file.
     */
    public void download(final LoadListener listener, final String address, final String hash, final File dest, final int systemType) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(dest.getPath() + ".part");
                try {
                    String url = MPWeexSDK.getInstance().getOSSUtil().getObjectUrl(address, DOWNLOAD_URL_SECONDS);
                    if (url == null) {
                        throw new IOException("no url for " + address);
                    }
                    Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("download " + address + ": HTTP " + response.code());
                        }
                        copy(body.byteStream(), new FileOutputStream(part));
                    } finally {
                        response.close();
                    }
                    if (!hash.equals(BinaryUtil.calculateMd5Str(part.getPath()))) {
                        throw new IOException("download " + address + ": hash mismatch");
                    }
                    if (dest.exists()) {
                        dest.delete();
                    }
                    if (!part.renameTo(dest)) {
                        throw new IOException("can't write " + dest);
                    }
                    listener.loadFromMpk(unpack(listener.getMPID(), dest, hash, systemType).getCanonicalPath());
                } catch (Exception e) {
                    part.delete();
                    WXLogUtils.e("mpweex", "download mpk failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Opens a file of an unpacked package, by path or file: URL. Scripts of a package that has a
     * crypto key are stored encrypted; their decryptor is not part of this build, so for them the
     * answer is null, as for a missing file.
     */
    public InputStream openStream(String url, String cryptoKey) {
        if (!TextUtils.isEmpty(cryptoKey)) {
            WXLogUtils.e("mpweex", "encrypted package file can't be opened: " + url);
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    private File unpack(String mpid, File mpk, String hash, int systemType) throws IOException {
        File target = systemType == 2 ? mpkDir : new File(cacheDir, String.valueOf(mpid));
        File hashFile = new File(target, HASH_FILE);
        if (hash.equals(readText(hashFile))) {
            return target;
        }
        if (target.exists()) {
            deleteDir(target);
        }
        if (!target.mkdirs() && !target.isDirectory()) {
            throw new IOException("can't create " + target);
        }
        String root = target.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(mpk));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // entries must stay inside the target folder
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    byte[] buffer = new byte[8192];
                    int n;
                    try {
                        while ((n = zip.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            zip.close();
        }
        OutputStream os = new FileOutputStream(hashFile);
        try {
            os.write(hash.getBytes("UTF-8"));
        } finally {
            os.close();
        }
        return target;
    }

    private static String readText(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
