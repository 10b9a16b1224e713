/*
 * Unsubscribes while accepting null and skipping subscriptions that are already unsubscribed, so
 * it can be called repeatedly on the same one.
 */
package com.lanvavik.citycomm.jilin.utils;

import rx.Subscription;

/**
 * 取消 RxJava 订阅（取消网络请求）。
 */
public class SubscribeUtils {

    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
