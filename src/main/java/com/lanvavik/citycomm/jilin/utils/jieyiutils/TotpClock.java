/*
 * Gives wall-clock milliseconds from an instance method that a subclass can override.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

/**
 * TOTP 用的时钟（毫秒）。
 */
public class TotpClock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
