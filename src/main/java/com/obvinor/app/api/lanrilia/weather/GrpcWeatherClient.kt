package com.obvinor.app.api.lanrilia.weather

import Ra.AMapApiKeyRequest
import Ra.AMapApiKeyResponse
import Ra.City3DayWeatherResponse
import Ra.CityWeatherRequest
import Ra.CityWeatherResponse

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

/**
 * Paths must stay in step with the Weather service on the server; each method returns a fresh
 * call. GrpcClient.create(WeatherClient::class) finds this class by its name.
 */
public class GrpcWeatherClient(
  private val client: GrpcClient,
) : WeatherClient {
  override fun GetAMapApiKey(): GrpcCall<AMapApiKeyRequest, AMapApiKeyResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.lanrilia.weather.Weather/GetAMapApiKey",
    AMapApiKeyRequest.ADAPTER,
    AMapApiKeyResponse.ADAPTER
  ))

  override fun GetCity3DayWeather(): GrpcCall<CityWeatherRequest, City3DayWeatherResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.lanrilia.weather.Weather/GetCity3DayWeather",
    CityWeatherRequest.ADAPTER,
    City3DayWeatherResponse.ADAPTER
  ))

  override fun GetCityWeather(): GrpcCall<CityWeatherRequest, CityWeatherResponse> = client.newCall(GrpcMethod(
    "/com.obvinor.app.api.lanrilia.weather.Weather/GetCityWeather",
    CityWeatherRequest.ADAPTER,
    CityWeatherResponse.ADAPTER
  ))
}
