package com.obvinor.common.network;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Requests of the v2 screens on {@link ApiClient}'s Retrofit: run on the IO threads, bound
 * to the screen's lifecycle, answered on the main thread.
 */
public class ApiTool {

    public static Retrofit getRetrofit(Context context) {
        return ApiClient.getRetrofit(context);
    }

    public static <T> void subscribe(Observable<T> observable, Observer<T> observer,
                                     ObservableTransformer<T, T> lifecycle) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(observer);
    }
}
