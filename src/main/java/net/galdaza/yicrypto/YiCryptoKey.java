package net.galdaza.yicrypto;

/**
 * An SM2 key held by the native side; 0 means no native key.
 */
public class YiCryptoKey {
    protected long handle = 0;

    public YiCryptoKey() {
    }

    public boolean isInvalidForSign() {
        return handle == 0;
    }

    public boolean isInvalidForVerify() {
        return handle == 0;
    }

    /**
     * Hands the decrypted private key to the native side; fails with ERR_ILLEGAL_KEY when it gives
     * no key back.
     */
    public void initSM2PrivateKey(byte[] privateKey) throws YiCryptoException {
        if (privateKey == null || privateKey.length == 0) {
            throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
        }
        handle = NativeSupport._sm2InitPrivateKey(privateKey);
        if (handle == 0) {
            throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_KEY);
        }
    }
}
