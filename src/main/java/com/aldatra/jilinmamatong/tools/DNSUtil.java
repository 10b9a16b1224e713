package com.aldatra.jilinmamatong.tools;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * 带超时的 DNS 解析：在后台线程解析，超时或失败抛 UnknownHostException
 */
public class DNSUtil implements Dns {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DNSUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final long timeoutMs;

    public DNSUtil(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        Future<List<InetAddress>> future = EXECUTOR.submit(new Callable<List<InetAddress>>() {
            @Override
            public List<InetAddress> call() throws Exception {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            }
        });
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof UnknownHostException) {
                throw (UnknownHostException) cause;
            }
            UnknownHostException exception = new UnknownHostException("Unable to resolve host " + hostname);
            exception.initCause(cause);
            throw exception;
        } catch (TimeoutException e) {
            future.cancel(true);
            throw new UnknownHostException("DNS lookup timed out after " + timeoutMs + "ms: " + hostname);
        } catch (InterruptedException e) {
            future.cancel(true);
            Thread.currentThread().interrupt();
            throw new UnknownHostException("DNS lookup interrupted: " + hostname);
        }
    }
}
