// Stand-in for an obfuscated ad-SDK type (com.norrinix.q1): holds the SDK's network timeout.
package com.norrinix;

public class q1 {
    /** Network timeout in milliseconds. */
    public static final long f0 = 10000L;
}
