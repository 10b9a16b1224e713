package com.belvabex.mpweex.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;

import org.apache.weex.utils.WXLogUtils;

/**
 * The SDK's object storage (Aliyun OSS). MPWeexSDK's init task sets the client and bucket from the
 * white box's configuration.
 */
public class OssUtil {
    public OSSClient ossClient;
    public String bucketName;

    /**
     * URL of an object: with expireSeconds 0 its public URL, otherwise a URL signed for that many
     * seconds (null when signing fails).
     */
    public String getObjectUrl(String key, int expireSeconds) {
        if (expireSeconds <= 0) {
            return ossClient.presignPublicObjectURL(bucketName, key);
        }
        try {
            return ossClient.presignConstrainedObjectURL(bucketName, key, expireSeconds);
        } catch (ClientException e) {
            WXLogUtils.e("mpweex", "oss presign failed: " + e.getMessage());
            return null;
        }
    }
}
