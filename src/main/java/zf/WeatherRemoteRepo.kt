package zf

import android.content.Context
import com.obvinor.lib.weather.repo.remote.entity.Weather
import oc.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 天气服务端的客户端；取得的天气存入 [com.obvinor.lib.weather.repo.local.WeatherPref]。
 */
class WeatherRemoteRepo {

    private val api by lazy { ApiClient.retrofit().create(WeatherApi::class.java) }

    /** 城市的天气；服务不可达时为 null */
    suspend fun getWeather(context: Context, city: String): Weather? =
        runCatching { api.weather(city) }.getOrNull()

    interface WeatherApi {
        @GET("client/weather")
        suspend fun weather(@Query("city") city: String): Weather
    }
}
