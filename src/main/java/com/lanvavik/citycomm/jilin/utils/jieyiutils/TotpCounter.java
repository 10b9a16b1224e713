/*
 * Maps a time to the index of the time step that PasscodeGenerator signs as its counter.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

/**
 * TOTP 计数器（RFC 6238）：计数值 = (时间 - 起始时间) / 时间步长，单位秒。
 */
public class TotpCounter {

    private final long timeStep;
    private final long startTime;

    public TotpCounter(long timeStep) {
        this(timeStep, 0);
    }

    public TotpCounter(long timeStep, long startTime) {
        this.timeStep = timeStep;
        this.startTime = startTime;
    }

    public long getValueAtTime(long time) {
        // Integer division truncates toward zero: with timeStep 30 and startTime 0, time 95 gives
        // 3 and time -10 gives 0. TotpClock returns milliseconds, so its value must be divided by
        // 1000 first.
        return (time - startTime) / timeStep;
    }
}
