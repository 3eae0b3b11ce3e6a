package com.obvinor.app.api.lanrilia.weather

import Ra.AMapApiKeyRequest
import Ra.AMapApiKeyResponse
import Ra.City3DayWeatherResponse
import Ra.CityWeatherRequest
import Ra.CityWeatherResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

/**
 * Method names keep the service's capitalised RPC names so each maps one-to-one to a path in
 * GrpcWeatherClient.
 */
public interface WeatherClient : Service {
  public fun GetAMapApiKey(): GrpcCall<AMapApiKeyRequest, AMapApiKeyResponse>

  public fun GetCity3DayWeather(): GrpcCall<CityWeatherRequest, City3DayWeatherResponse>

  public fun GetCityWeather(): GrpcCall<CityWeatherRequest, CityWeatherResponse>
}
