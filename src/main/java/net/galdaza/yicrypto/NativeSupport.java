package net.galdaza.yicrypto;

import android.content.res.AssetManager;

/**
 * Front end of the white-box's native library. The library and its table asset (mpweex.bmp) are not
 * part of this build, and nothing stands in for them: no table, key or decoder is held here. Every
 * entry point answers the way the native side answers without its tables, with no handle (0) and no
 * result (null), so YiWhiteBox and YiCryptoKey raise their own YiCryptoException and the SDK's
 * callers take their failure paths.
 */
final class NativeSupport {
    private NativeSupport() {
    }

    static long _wbsms4SetupByBmp(AssetManager am, String bmpName) {
        return 0;
    }

    static long _wbsms4Setup(AssetManager am, String dataName, byte[] key) {
        return 0;
    }

    static void _wbsms4Destroy(long handle) {
    }

    static byte[] _wbsms4Encrypt(long handle, byte[] text, boolean padding) {
        return null;
    }

    static byte[] _wbsms4Decrypt(long handle, byte[] text, boolean padding) {
        return null;
    }

    static byte[] _cbcEncypt(long handle, byte[] data, boolean whiteBox) {
        return null;
    }

    static byte[] _cbcDecrypt(long handle, byte[] data, boolean whiteBox) {
        return null;
    }

    static byte[] _wbsms4GetConfig(long handle, int type) {
        return null;
    }

    static byte[] _sm2SafeSign(long keyHandle, long handle, byte[] userName, byte[] userId, boolean protectNetId) {
        return null;
    }

    /** 0 means verified; any other value means not verified. */
    static int _sm2SafeVerify(long keyHandle, long handle, byte[] userName, byte[] userId, boolean protectNetId, byte[] sign) {
        return -1;
    }

    static long _sm2InitPrivateKey(byte[] privateKey) {
        return 0;
    }
}
