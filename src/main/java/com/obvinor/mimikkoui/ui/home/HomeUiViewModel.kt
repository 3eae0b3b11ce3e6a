/*
 * Holds the home screen's state and loads its weather, mall banners and date text. Each loader
 * launches a coroutine on the main thread in viewModelScope, does repository work on the IO
 * dispatcher, and hands the result to a caller-supplied callback back on the main thread.
 * weatherManager is shared by the weather methods. loadFirstMallItem also records the first card
 * banner's name and id in firstItemName and firstItemId.
 */
package com.obvinor.mimikkoui.ui.home

import af.PersonaInfo
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.aibo.pref.AiboSettings
import com.obvinor.lib.weather.repo.local.entity.WeatherItem
import com.obvinor.lib.weather.repo.remote.entity.Weather
import com.obvinor.mimikkoui.R
import com.obvinor.mimikkoui.commercial.repo.mall.MallRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kg.BannerItem
import lg.DataChangeHub
import zf.WeatherManager
import zf.WeatherRemoteRepo
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/**
 * 首页页面状态。
 */
class HomeUiViewModel(application: Application) : AndroidViewModel(application) {
    val appSettings = AiboSettings("persona_pref_app")
    val externalSettings = AiboSettings("persona_pref_external")

    /**
     * Set only by loadFirstMallItem. It is null until that call completes, or when no card banner
     * exists.
     */
    var firstItemName: String? = null
        private set
    var firstItemId: String? = null
        private set

    val loadingFlag = PersonaInfo(false)

    val busyLiveData = MutableLiveData(false)
    val failedLiveData = MutableLiveData(false)

    private val weatherRepo = WeatherRemoteRepo()
    private val weatherManager = WeatherManager()
    private val dataHub = DataChangeHub()
    private val mallRepo = MallRepo()

    /**
     * 初始化天气资源。
     */
    fun initWeatherWithActivity(activity: ComponentActivity) {
        // Returns right away, before initialize finishes. The launch is cancelled if the ViewModel
        // is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            weatherManager.initialize(activity)
        }
    }

    fun formatCityName(city: String?): String {
        // A null city is passed on as an empty string.
        return weatherManager.formatCityName(getApplication(), city.orEmpty())
    }

    fun formatCurrentDate(): String {
        val date = GregorianCalendar.getInstance(Locale.getDefault()).time
        // Builds a new formatter on each call from the home_date_format resource and the current
        // default locale.
        return createDateFormat().format(date)
    }

    private suspend fun fetchWeather(): Weather? {
        // Without a current location this returns null and no weather request is made.
        val location = weatherManager.currentLocation() ?: return null
        return weatherRepo.getWeather(getApplication(), location)
    }

    fun resolveWeatherItemId(weather: Weather): String? {
        // Returns null when imgTag matches no weather item.
        val weatherItem = weatherManager.findWeatherItem(getApplication(), weather.imgTag) ?: return null
        return weatherManager.resolveItemById(getApplication(), weatherItem.id)
    }

    /**
     * 加载商城数据。
     */
    fun loadMallItems(block: (Array<BannerItem>) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val banners = withContext(Dispatchers.IO) {
                // The banner list becomes an array on the IO thread, and block then runs on Main.
                mallRepo.loadAppBanners(getApplication()).toTypedArray()
            }
            block(banners)
        }
    }

    fun observeLoading(block: (Boolean) -> Unit) {
        // The callback goes straight to dataHub, which decides when it is invoked.
        dataHub.addListener(block)
    }

    fun loadFirstMallItem(block: (BannerItem?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val firstItem = withContext(Dispatchers.IO) {
                mallRepo.loadCardBanners(getApplication())
            }.firstOrNull()
            firstItemName = firstItem?.name
            firstItemId = firstItem?.id
            block(firstItem)
        }
    }

    /**
     * 加载天气数据。
     */
    fun loadWeatherItem(block: (Weather, WeatherItem) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val weather = withContext(Dispatchers.IO) {
                fetchWeather()
            } ?: return@launch
            val item = weatherManager.findWeatherItem(getApplication(), weather.imgTag) ?: return@launch
            block(weather, item)
        }
    }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(getApplication<Application>().getString(R.string.home_date_format), Locale.getDefault())
    }
}
