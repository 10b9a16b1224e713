/*
 * Checked exception carrying a YiCryptoErrorCode; its message is the code's name, or "null" for a
 * null code.
 */
package net.galdaza.yicrypto;

public class YiCryptoException extends Exception {
    private final YiCryptoErrorCode errorCode;

    public YiCryptoException(YiCryptoErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public YiCryptoErrorCode getErrorCode() {
        return errorCode;
    }
}
