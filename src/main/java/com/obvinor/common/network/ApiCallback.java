package com.obvinor.common.network;

import android.content.Context;

import def.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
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
        int code = -1;
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            try {
                // an error reply may carry the server's own code and message
                ResponseBody body = ((HttpException) e).response().errorBody();
                JsonObject reply = body == null ? null : new Gson().fromJson(body.string(), JsonObject.class);
                if (reply != null && reply.has("code")) {
                    code = reply.get("code").getAsInt();
                }
                if (reply != null && reply.has("msg") && !reply.get("msg").isJsonNull()) {
                    msg = reply.get("msg").getAsString();
                }
            } catch (Exception ignored) {
                // not a JSON reply: the HTTP status stands
            }
        }
        onError(code, msg);
        onFinish(false);
    }

    /**
     * A failed request: the server's code and message (else the HTTP status, or -1 where no reply
     * came). Shown as a toast when a context is given.
     */
    protected void onError(int code, String msg) {
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }

    public void onFinish(boolean isSuccess) {
    }

    /**
     * Drops the running request: its reply is no longer handed to this callback.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (disposable != null) {
            disposable.dispose();
        }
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
