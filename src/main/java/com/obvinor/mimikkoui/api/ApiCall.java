package com.obvinor.mimikkoui.api;

import android.os.Handler;
import android.os.Looper;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.http.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A v1 backend call: the server wraps its answer of type T in the {@link HttpResult} envelope.
 * {@link com.obvinor.mimikkoui.common.network.ApiRequest} runs it.
 */
public class ApiCall<T> {

    private final Call<HttpResult<T>> call;

    public ApiCall(Call<HttpResult<T>> call) {
        this.call = call;
    }

    public void enqueue(Callback<HttpResult<T>> callback) {
        call.enqueue(callback);
    }

    /**
     * Runs the call and hands its reply to the callback on the main thread.
     */
    public void enqueue(final com.obvinor.mimikkoui.http.Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<HttpResult<T>>() {
            @Override
            public void onResponse(Call<HttpResult<T>> c, final Response<HttpResult<T>> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(ApiCall.this, new HttpResponse<>(response));
                    }
                });
            }

            @Override
            public void onFailure(Call<HttpResult<T>> c, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ApiCall.this, t);
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
