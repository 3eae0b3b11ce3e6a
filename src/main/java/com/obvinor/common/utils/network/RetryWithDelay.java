/*
 * Supplies the handler for an RxJava retryWhen. Each error from the upstream attempts stream
 * either becomes a timer that resubscribes the source after retryDelayMillis, or is passed on as
 * the final error. An error is retried only while the device reports a network and the instance's
 * running retryCount stays within maxRetries.
 */
package com.obvinor.common.utils.network;

import android.content.Context;

import com.obvinor.common.net.NetworkUtils;
import com.obvinor.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 网络回调错误重试器
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private static final String TAG = RetryWithDelay.class.getCanonicalName();
    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Current retry count
     */
    private int retryCount;
    private Context context;

    /**
     * 使用该构造器就不会因为网络问题而重试了
     */
    public RetryWithDelay(Context context, final int maxRetries, final int retryDelayMillis) {
        this.context = context;
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        // Runs once per error. The count is never reset here, so maxRetries caps every retry this
        // instance grants: with maxRetries 3, the fourth error is passed on. Without a network,
        // the short-circuit leaves the count unchanged.
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {

                // 只有当有网络的时候才进行重试，否则无重试意义
                if (NetworkUtils.isNetworkAvailable(context) && ++retryCount <= maxRetries) {
                    // When this Observable calls onNext, the original
                    // Observable will be retried (i.e. re-subscribed).
                    Logger.debug(TAG, "get error, it will try after " + retryDelayMillis
                            + " millisecond, retry count " + retryCount);
                    return Observable.timer(retryDelayMillis,
                            TimeUnit.MILLISECONDS);
                }

                // No network or max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });
    }
}
