package com.obvinor.mimikkoui.common.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.api.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the v1 screens' backend calls under a tag, hands the envelope's body to a
 * {@link SimpleCallback} on the main thread, and cancels every running call at once
 * ({@link #cancleAll()}).
 */
public class ApiRequest {

    /** The envelope's code for success. */
    public static final int CODE_OK = 0;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ApiCall<?>>> running = new HashMap<>();

    private ApiRequest(Context context) {
        this.context = context;
    }

    public static ApiRequest newInstance(Context context) {
        return new ApiRequest(context);
    }

    public <T> void request(final ApiCall<T> apiCall, final String tag, final SimpleCallback<T> callback) {
        synchronized (running) {
            List<ApiCall<?>> calls = running.get(tag);
            if (calls == null) {
                calls = new ArrayList<>();
                running.put(tag, calls);
            }
            calls.add(apiCall);
        }
        callback.onStart();
        apiCall.enqueue(new Callback<HttpResult<T>>() {
            @Override
            public void onResponse(Call<HttpResult<T>> call, final Response<HttpResult<T>> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(tag, apiCall, response, callback);
                    }
                });
            }

            @Override
            public void onFailure(Call<HttpResult<T>> call, Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finished(tag, apiCall);
                        if (!apiCall.isCanceled()) {
                            callback.onFail(context, ErrorCode.ERROR_CONNECT);
                            callback.onComplete();
                        }
                    }
                });
            }
        });
    }

    private <T> void deliver(String tag, ApiCall<T> apiCall, Response<HttpResult<T>> response,
                             SimpleCallback<T> callback) {
        finished(tag, apiCall);
        if (apiCall.isCanceled()) {
            return;
        }
        // Callers override onSuccess without calling it, so the progress bar is hidden here.
        if (callback.progressBar != null) {
            callback.progressBar.setVisibility(View.GONE);
        }
        HttpResult<T> result = response.body();
        if (!response.isSuccessful() || result == null) {
            callback.onFail(context, ErrorCode.ERROR_UNKNOW);
        } else if (result.getCode() != CODE_OK) {
            callback.onFail(context, result.getCode());
        } else {
            callback.onSuccess(result.getBody());
        }
        callback.onComplete();
    }

    private void finished(String tag, ApiCall<?> apiCall) {
        synchronized (running) {
            List<ApiCall<?>> calls = running.get(tag);
            if (calls != null) {
                calls.remove(apiCall);
                if (calls.isEmpty()) {
                    running.remove(tag);
                }
            }
        }
    }

    public void cancleAll() {
        synchronized (running) {
            for (List<ApiCall<?>> calls : running.values()) {
                for (ApiCall<?> call : calls) {
                    call.cancel();
                }
            }
            running.clear();
        }
    }

    /**
     * Receives a request's body. A progress bar given to it shows while the request runs and hides
     * when it is answered; a failure toasts the error's message.
     */
    public static class SimpleCallback<T> {

        private ProgressBar progressBar;
        private Activity activity;

        public SimpleCallback() {
        }

        public SimpleCallback(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public SimpleCallback(Activity activity) {
            this.activity = activity;
        }

        public void onStart() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        public void onSuccess(T result) {
        }

        public void onFail(Context context, int code) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            ErrorCode.toast(activity != null ? activity : context, code);
        }

        /** Called after onSuccess or onFail of a request that was not cancelled. */
        public void onComplete() {
        }
    }
}
