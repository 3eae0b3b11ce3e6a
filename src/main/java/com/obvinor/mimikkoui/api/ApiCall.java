package com.obvinor.mimikkoui.api;

import com.obvinor.common.beans.pojo.HttpResult;

import retrofit2.Call;
import retrofit2.Callback;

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

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
