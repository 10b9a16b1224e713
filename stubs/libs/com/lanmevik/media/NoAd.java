// Stand-in for the Panda ad SDK (com.lanmevik.media): delivers the "no ad" answers.
package com.lanmevik.media;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {

    public static final String MESSAGE = "no ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    /** Runs the answer on the main thread after the caller returns, as a network reply would. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
