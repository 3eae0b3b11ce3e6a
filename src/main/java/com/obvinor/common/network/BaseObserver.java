package com.obvinor.common.network;

import android.content.Context;

import def.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The reply of one request: {@link #onSuccess} with the reply, a failure shown as a toast,
 * and {@link #onComplete(boolean)} last in either case.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private final Context context;
    private Disposable disposable;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public abstract void onSuccess(T data);

    public void onComplete(boolean isSuccess) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (context != null) {
            ToastUtils.show(context, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        onComplete(false);
    }

    @Override
    public void onComplete() {
        onComplete(true);
    }
}
