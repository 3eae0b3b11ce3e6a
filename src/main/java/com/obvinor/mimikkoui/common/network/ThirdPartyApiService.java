package com.obvinor.mimikkoui.common.network;

import com.obvinor.mimikkoui.common.bean.WidgetWeather;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Third-party endpoints the launcher reads directly (not the app's own backend).
 */
public interface ThirdPartyApiService {

    @GET("weather")
    Call<WidgetWeather> getWidgetWeather(@Query("area") String area);
}
