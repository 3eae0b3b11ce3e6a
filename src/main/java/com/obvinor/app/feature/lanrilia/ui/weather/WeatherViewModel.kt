/*
 * A view model that is itself a WeatherClient and forwards each client method to a delegate made
 * by ClientFactory. updateWeather also runs a call: it sends a city weather request through
 * CallHelper to a callback that holds the given WeatherBlock.
 */
package com.obvinor.app.feature.lanrilia.ui.weather

import Dc.CityWeatherCallback

import Hc.CallHelper

import Ra.CityWeatherRequest
import Ra.AMapApiKeyResponse
import Ra.City3DayWeatherResponse
import Ra.CityWeatherResponse
import Ra.AMapApiKeyRequest

import Rk.WeatherBlock

import We.ClientFactory

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.obvinor.app.api.lanrilia.weather.WeatherClient
import com.squareup.wire.GrpcCall

class WeatherViewModel(
  application: Application,
) : AndroidViewModel(application), WeatherClient {
  private val delegate: WeatherClient = ClientFactory.instance().create(WeatherClient::class)

  fun updateWeather(block: WeatherBlock) {
    // CityWeatherRequest() is built with no arguments, so the request carries only default field
    // values, and the view model itself is passed as the first argument to CallHelper.execute.
    CallHelper.execute(this, GetCityWeather(), CityWeatherRequest(), null, CityWeatherCallback(2, block))
  }

  override fun GetAMapApiKey(): GrpcCall<AMapApiKeyRequest, AMapApiKeyResponse> = delegate.GetAMapApiKey()

  override fun GetCity3DayWeather(): GrpcCall<CityWeatherRequest, City3DayWeatherResponse> = delegate.GetCity3DayWeather()

  override fun GetCityWeather(): GrpcCall<CityWeatherRequest, CityWeatherResponse> = delegate.GetCityWeather()
}
