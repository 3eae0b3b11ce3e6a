package com.obvinor.common.network;

import android.content.Context;

import com.obvinor.feature.wallpaper.repo.entity.HttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server's Retrofit client for the v2 screens; its services answer with Observables.
 * The address is the one of {@link oc.ApiClient} (the {@code obvinor.api.base} setting).
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getRetrofit(Context context) {
        String baseUrl = oc.ApiClient.INSTANCE.baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * Runs the request on the IO threads and hands its reply to the callback on the main thread.
     */
    public static <T> void request(Observable<T> observable, ApiCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    // The v2 wallpaper screens, whose replies come in the main version's wallpaper wrapper.

    /**
     * Runs the request like {@link #request(Observable, ApiCallback)} and hands the reply's body
     * to the callback; a reply without a body fails.
     */
    public static <T> void subscribe(Observable<HttpResult<T>> observable, ApiCallback<T> callback) {
        request(observable.map(ApiClient::body), callback);
    }

    /**
     * {@link #subscribe}, ended with the screen's lifecycle ({@code bindToLifecycle()}).
     */
    public static <T> void request(Observable<HttpResult<T>> observable, ApiCallback<T> callback,
                                   ObservableTransformer<T, T> lifecycle) {
        request(observable.map(ApiClient::body).compose(lifecycle), callback);
    }

    private static <T> T body(HttpResult<T> result) {
        if (result.getBody() == null) {
            throw new IllegalStateException(result.getMsg() != null ? result.getMsg() : "empty reply");
        }
        return result.getBody();
    }
}
