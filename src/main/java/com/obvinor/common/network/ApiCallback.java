package com.obvinor.common.network;

import android.content.Context;

import def.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The reply of one request: {@link #onStart} when it is sent (its {@link #getDisposable} can then
 * be kept to cancel it), {@link #onSuccess} with the reply, {@link #onError} on a failure (shown
 * as a toast when a context is given), and {@link #onFinish} last in either case.
 */
public abstract class ApiCallback<T> implements Observer<T> {

    private final Context context;
    private Disposable disposable;

    public ApiCallback() {
        this(null);
    }

    public ApiCallback(Context context) {
        this.context = context;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void onStart() {
    }

    public abstract void onSuccess(T response);

    @Override
    public void onError(Throwable e) {
        if (context != null) {
            ToastUtils.show(context, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        onFinish(false);
    }

    public void onFinish(boolean isSuccess) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
        onStart();
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onComplete() {
        onFinish(true);
    }
}
