/*
 * Checked exception signalling that an OTP code could not be produced, with a reason and optional
 * cause.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

public class OtpSourceException extends Exception {

    public OtpSourceException(final String reason) {
        super(reason);
    }

    public OtpSourceException(final String reason, final Throwable cause) {
        super(reason, cause);
    }
}
