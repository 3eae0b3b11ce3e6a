package com.obvinor.mimikkoui.http;

import com.obvinor.common.beans.pojo.HttpResult;

import retrofit2.Response;

/**
 * The server's reply to an {@link com.obvinor.mimikkoui.api.ApiCall}: {@link #body()} is the
 * envelope's body, null when the reply had none.
 */
public class HttpResponse<T> {

    private final Response<HttpResult<T>> response;

    public HttpResponse(Response<HttpResult<T>> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public T body() {
        HttpResult<T> result = response.body();
        return result == null ? null : result.getBody();
    }
}
