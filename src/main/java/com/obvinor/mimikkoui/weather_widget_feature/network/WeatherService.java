/*
 * Retrofit endpoints, each returning an RxJava Observable of HttpResult: weather by city, a
 * per-city weather URL, and weather read from such a URL.
 */
package com.obvinor.mimikkoui.weather_widget_feature.network;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.common.bean.Weather;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WeatherService {
    @Headers("Cache-Control: public, max-age=1800")
    @GET("client/weather/get")
    Observable<HttpResult<Weather>> getWeather(@Query("city") String city);

    @Headers("Cache-Control: public, max-age=1800")
    @GET("client/weather/getCityWeatherUrl")
    Observable<HttpResult<String>> getCityWeatherUrl(@Query("city") String city);

    /**
     * The URL argument is used whole instead of a relative path, and the response is cacheable for
     * 100 seconds rather than 1800.
     */
    @Headers("Cache-Control: public, max-age=100")
    @GET
    Observable<HttpResult<Weather>> getWeatherFromUrl(@Url String url);
}
