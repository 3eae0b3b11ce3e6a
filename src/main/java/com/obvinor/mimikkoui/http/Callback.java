package com.obvinor.mimikkoui.http;

import com.obvinor.mimikkoui.api.ApiCall;

/**
 * Receives the outcome of an {@link ApiCall} run directly (not through
 * {@link com.obvinor.mimikkoui.common.network.ApiRequest}), on the main thread.
 */
public interface Callback<T> {

    void onResponse(ApiCall<T> call, HttpResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
