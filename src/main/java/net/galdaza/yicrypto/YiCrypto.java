package net.galdaza.yicrypto;

import android.content.Context;

/**
 * Set-up and result checks of the white-box module.
 */
public final class YiCrypto {
    private YiCrypto() {
    }

    /**
     * True when the white box holds a native object. Without the native library and its asset no
     * YiWhiteBox can be built, so the SDK never gets here in this build.
     */
    public static boolean setupSDK(Context context, YiWhiteBox whiteBox, boolean debug) {
        return context != null && whiteBox != null && whiteBox.handle != 0;
    }

    /**
     * Returns the native result; no result (null or empty) fails with ERR_ALGORITHM_INIT_FAILED.
     */
    static byte[] checkResult(byte[] result) throws YiCryptoException {
        if (result == null || result.length == 0) {
            throw new YiCryptoException(YiCryptoErrorCode.ERR_ALGORITHM_INIT_FAILED);
        }
        return result;
    }
}
