package zf

import android.content.Context
import com.obvinor.lib.weather.repo.local.WeatherPref
import com.obvinor.lib.weather.repo.remote.entity.Weather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The forecast of a city, today first, from the weather server; it is kept in [WeatherPref] and
 * the kept one is given while the server can't be reached.
 */
class WeatherLoader {

    private val api by lazy { ApiClient.retrofit().create(ForecastApi::class.java) }

    suspend fun loadForecast(context: Context, city: String?): List<Weather>? {
        if (city.isNullOrBlank()) return null
        return withContext(Dispatchers.IO) {
            runCatching { api.forecast(city) }
                .onSuccess { WeatherPref.multiWeather = it }
                .getOrElse { WeatherPref.multiWeather }
        }
    }

    interface ForecastApi {
        @GET("client/weather/forecast")
        suspend fun forecast(@Query("city") city: String): List<Weather>
    }
}
