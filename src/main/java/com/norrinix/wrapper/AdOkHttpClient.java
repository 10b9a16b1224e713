/*
 * Enum singleton building one yp client at class initialization and sharing it with every caller.
 */
package com.norrinix.wrapper;

import com.norrinix.q1;
import com.norrinix.yp;

import java.util.concurrent.TimeUnit;

public enum AdOkHttpClient {
    INSTANCE;
    /**
     * Reassigning this public field changes what getOkHttpClient returns everywhere.
     */
    public yp mClient;

    AdOkHttpClient(){
        mClient = new yp.b().b(q1.f0, TimeUnit.MILLISECONDS)
                .c(true)
                .a();
    }

    public yp getOkHttpClient() {
        return mClient;
    }
}
