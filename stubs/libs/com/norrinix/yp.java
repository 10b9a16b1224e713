// Stand-in for an obfuscated ad-SDK type (com.norrinix.yp), the SDK's repackaged OkHttp client,
// here over okhttp3. yp.b is its builder: b(long, TimeUnit) sets the connect, read and write
// timeouts, c(boolean) whether a failed connection is retried, a() builds.
package com.norrinix;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class yp {
    private final OkHttpClient client;

    private yp(OkHttpClient client) {
        this.client = client;
    }

    public static class b {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit);
            return this;
        }

        public b c(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public yp a() {
            return new yp(builder.build());
        }
    }
}
