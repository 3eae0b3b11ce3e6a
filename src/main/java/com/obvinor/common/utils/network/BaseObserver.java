package com.obvinor.common.utils.network;

import android.content.Context;

import com.obvinor.common.beans.pojo.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

/**
 * Observer of a server request answered as {@link HttpResult}: {@link #onStart} when it starts,
 * {@link #onSuccess} with the body when the server's code is {@link #SUCCESS_CODE}, the server's
 * error ({@link ErrorCode}) otherwise, and {@link #onEnd} last with whether it succeeded. One
 * observer may serve one request after another.
 */
public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {

    public static final int SUCCESS_CODE = 200;

    protected final Context context;
    private Disposable disposable;
    private boolean success;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onEnd(boolean success) {
    }

    /**
     * A server error: shows its message; an unknown code gives null and shows nothing.
     */
    public void onErrorServer(ErrorCode.Error error) {
        if (error != null) {
            ErrorCode.toast(context, error.getCode());
        }
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * Stops the request in flight; its answer reaches this observer no more.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        success = false;
        onStart();
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result != null && result.getCode() == SUCCESS_CODE) {
            success = true;
            onSuccess(result.getBody());
        } else {
            onErrorServer(ErrorCode.getError(result == null ? ErrorCode.ERROR_UNKNOW : result.getCode()));
        }
    }

    /**
     * The server was not reached (or answered no result): shows the network error.
     */
    @Override
    public void onError(Throwable e) {
        onErrorServer(ErrorCode.getError(e instanceof SocketTimeoutException ? ErrorCode.ERROR_TIMEOUT : ErrorCode.ERROR_CONNECT));
        onEnd(false);
    }

    @Override
    public void onComplete() {
        onEnd(success);
    }
}
