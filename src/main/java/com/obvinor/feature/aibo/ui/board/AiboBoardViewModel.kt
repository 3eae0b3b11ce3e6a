/*
 * Backs the aibo board screen. It loads the persona snapshot, reward, VIP state, weather forecast
 * and expression downloads, and hands each result to a caller callback or to the attached
 * BoardView. Most methods launch in viewModelScope on the main dispatcher and switch to
 * Dispatchers.IO only for blocking snapshot work. The one shared state is boardView: attachView
 * sets it and also starts submitCode, and detachView clears it. Every view call goes through ?.,
 * so work that finishes after detach does nothing. Network requests run only while isLoggedIn
 * reads true.
 */
package com.obvinor.feature.aibo.ui.board

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.repo.remote.entity.RewardInfo
import com.obvinor.feature.aibo.utils.ExpressionHelper
import download.DownloadManager
import com.obvinor.lib.weather.repo.local.entity.WeatherItem
import com.obvinor.lib.weather.repo.remote.entity.Weather
import model.ActionPack
import model.AiboSnapshot
import timing.DialogTiming
import h8.AiboApi
import catalog.AiboInstallChecker
import catalog.PersonaCatalog
import hf.StringUtils
import d8.AccessGate
import ag.PermissionGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import x.ExpressionResult
import ng.ToastUtil.safeRequest
import zf.WeatherManager
import zf.WeatherLoader
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class AiboBoardViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Screen-side contract: the ViewModel calls back into it to refresh, show results, reach the
     * activity and build icon drawables for forecast spans.
     */
    interface BoardView {
        fun requireActivity(): FragmentActivity
        fun hideLoading()
        fun refresh()
        fun showActionPack(actionPack: ActionPack)
        fun createIconDrawable(@DrawableRes id: Int, @ColorRes color: Int, @DimenRes height: Int): Drawable
    }

    /**
     * The checker is built from the application context on the first isLoggedIn read, not at
     * construction.
     */
    private val serviceLazy = lazy { AiboInstallChecker(getApplication()) }
    private val serviceHolder: AiboInstallChecker by serviceLazy
    private val weatherLoader = WeatherLoader()
    private val iconResolver = WeatherManager()
    var board: DialogTiming = DialogTiming.current()
    /**
     * Nullable so the ViewModel holds no view after detachView; all callers tolerate null.
     */
    private var boardView: BoardView? = null

    /**
     * Re-evaluated on each read, so login changes are seen by later calls without caching.
     */
    val isLoggedIn: Boolean
        get() = serviceHolder.check()

    /**
     *  获取奖励信息
     */
    fun fetchRewardInfo(block: (AiboSnapshot?, RewardInfo?) -> Unit) {
        // The snapshot is kept in callback before the login filter. The reward is requested only
        // when a snapshot exists and the user is logged in.
        viewModelScope.launch(Dispatchers.Main) {
            var callback: AiboSnapshot? = null
            val rewardInfo = PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadSnapshot()?.also { switch ->
                callback = switch
            }?.takeIf { isLoggedIn }?.let { switch ->
                safeRequest(getApplication()){
                    AiboApi.fetchRewardByCode(switch.machineName)
                }
            }

            // A missing snapshot, a logged-out user and a null request result all land here; the
            // snapshot is re-read after a short wait and passed with no reward.
            if (rewardInfo == null) {
                delay(50)
                val switch = PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadSnapshot()
                block(switch, null)
            } else {
                block(callback, rewardInfo)
            }
        }
    }

    fun loadBitmap(block: (Bitmap?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // Any exception from loading or conversion becomes a null bitmap, so block is still
            // called on the main thread.
            val bitmap = runCatching {
                withContext(Dispatchers.IO) {
                    PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadSnapshot()?.let {
                        StringUtils.toBitmap(it)
                    }
                }
            }.getOrNull()
            block(bitmap)
        }
    }

    fun loadBitmapWith(block: (AiboSnapshot?, Bitmap?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // Unlike loadBitmap, this uses loadCurrentSnapshot on the calling dispatcher and
            // returns that snapshot with the bitmap.
            val switch = PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadCurrentSnapshot()
            val bitmap = runCatching {
                withContext(Dispatchers.IO) {
                    switch?.let {
                        StringUtils.toBitmap(it)
                    }
                }
            }.getOrNull()
            block(switch, bitmap)
        }
    }

    fun checkVip(block: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val vip = if (isLoggedIn) {
                safeRequest(getApplication()) { AiboApi.checkVip() }
            } else {
                null
            }
            // Logged out or a failed request both report false.
            block(vip?.isValid ?: false)
        }
    }

    /**
     * 获取天气
     */
    fun loadWeatherList(block: (List<Weather>?, Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // The Boolean tells only whether a location was set, not whether the forecast load
            // succeeded.
            if (iconResolver.currentLocation().isNullOrBlank()) {
                block(null, false)
                return@launch
            }
            block(weatherLoader.loadForecast(getApplication(), iconResolver.currentLocation()), true)
        }
    }

    fun loadWeather(city: String? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            // Without a snapshot nothing happens. The city falls back from the argument, to the
            // stored info's staging, to the snapshot's defaultStaging.
            val switch = PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadSnapshot() ?: return@launch
            val aiboInfo = PersonaCatalog.DEFAULT_PERSONA_HOLDER.loadInfo()

            val rewardInfo = withContext(Dispatchers.IO) {
                PersonaCatalog.DEFAULT_PERSONA_HOLDER.repository().loadActionPack(
                    code = switch.machineName,
                    city = city
                        ?: aiboInfo?.staging
                        ?: switch.defaultStaging
                )
            } ?: return@launch
            // A null action pack returns early above, so the view sees only loaded packs.
            boardView?.showActionPack(rewardInfo)
        }
    }

    /**
     * Uses entries 1 and 2 as the two days. It needs at least three entries whose icons both
     * resolve, otherwise null. Each "$" marker becomes an icon span. For temps 25 and 18 the text
     * is "明天$25℃        后天$18℃", with markers at 2 and 16. Without a view, the plain text keeps
     * its "$" signs.
     */
    fun buildForecastText(weathers: List<Weather>): Spannable? {
        val todayW = weathers.getOrNull(1) ?: return null
        val today = findWeatherItem(todayW) ?: return null
        val tomorrowW = weathers.getOrNull(2) ?: return null
        val tomorrow = findWeatherItem(tomorrowW) ?: return null
        val content = "明天$${todayW.temp}℃        后天$${tomorrowW.temp}℃"
        val indexA = content.indexOf("$")
        val indexB = content.lastIndexOf("$")
        val spannable = SpannableStringBuilder(content)
        boardView?.also { view ->
            val spanA = ImageSpan(view.createIconDrawable(today.icon, R.color.megami_text_light, R.dimen.megami_text_subtitle_size))
            spannable.setSpan(spanA, indexA, indexA + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val spanB = ImageSpan(view.createIconDrawable(tomorrow.icon, R.color.megami_text_light, R.dimen.megami_text_subtitle_size))
            spannable.setSpan(spanB, indexB, indexB + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Logged out, it stores "miruku2" and returns false, calling AccessGate.verify first unless
     * that code was already given. Logged in, a null fetch returns false without storing.
     * Otherwise it stores the code, refreshes and returns true.
     */
    suspend fun submitCode(code: String): Boolean {
        if (!isLoggedIn) {
            // 未登录时回退到默认代码
            if (code != "miruku2") {
                AccessGate.verify(getApplication(), false)
            }
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.markCode("miruku2")
            return false
        } else {
            val aiboItem = withContext(Dispatchers.Main) {
                safeRequest(getApplication()) { AiboApi.fetchItem(code) }
            } ?: return false
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.markCode(code)
            boardView?.refresh()
            return true
        }
    }

    /**
     * Logged-out users always get a cleared code; the view refreshes either way.
     */
    fun updateCode(code: String?) {
        if (isLoggedIn) {
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.storeCode(code)
        } else {
            PersonaCatalog.DEFAULT_PERSONA_HOLDER.storeCode(null)
        }
        boardView?.refresh()
    }

    /**
     * 监听工作状态
     */
    fun observeWorkState(lifecycleOwner: LifecycleOwner, block: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val observable = ExpressionHelper.downloadExpression(getApplication())
            // No download source means immediate failure.
            if (observable == null) {
                block(false)
            } else {
                // The observer is tied to lifecycleOwner. Only FAILED and SUCCEEDED reach block,
                // and each such emission calls it again.
                observable.observe(lifecycleOwner, Observer {
                    if (it != null) {
                        if (it == DownloadManager.State.FAILED) {
                            block(false)
                        } else if (it == DownloadManager.State.SUCCEEDED) {
                            block(true)
                        }
                    }
                })

            }
        }
    }

    fun applyExpression(play: Boolean, block: (ExpressionResult) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block(ExpressionHelper.loadAnimation(play))
        }
    }

    fun checkPermissionThen(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // block runs after requestPermission returns, and also runs when no view is attached.
            boardView?.requireActivity()?.also { activity ->
                PermissionGate.requestPermission(activity)
            }
            block()
        }
    }

    fun requestReward(block: (RewardInfo?) -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            val info = if (isLoggedIn) {
                // The request uses the current city name; logged out yields null.
                safeRequest(getApplication()) { AiboApi.fetchRewardByCity(this@AiboBoardViewModel.currentCity) }
            } else {
                null
            }
            block(info)
        }
    }

    fun resolveCityLabel(city: String?): String {
        // A null city is formatted as an empty string.
        return iconResolver.formatCityName(getApplication(), city ?: "")
    }

    val currentCity: String
        get() = PersonaCatalog.DEFAULT_PERSONA_HOLDER.currentCityName()

    val todayDate: String
        get() = createDateFormat().format(GregorianCalendar.getInstance(Locale.getDefault()).time)

    /** Shows the persona [key] as the stage (scene); null shows none. */
    fun useStage(key: String?) {
        PersonaCatalog.DEFAULT_PERSONA_HOLDER.storeStage(key)
    }

    fun finishLoading() {
        boardView?.hideLoading()
    }

    fun getWeatherIconUrl(weather: Weather): String? {
        // Two lookups: image tag to item, then item id to URL; an unknown tag gives null.
        val item = iconResolver.findWeatherItem(getApplication(), weather.imgTag) ?: return null
        return iconResolver.resolveItemById(getApplication(), item.id)
    }

    fun findWeatherItem(weather: Weather): WeatherItem? {
        return iconResolver.findWeatherItem(getApplication(), weather.imgTag)
    }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat(getApplication<Application>().getString(R.string.aibo_weather_date_format), Locale.getDefault())
    }

    fun attachView(view: BoardView) {
        this.boardView = view
        // Runs on viewModelScope's default main dispatcher. The current city name is passed as the
        // code, so a successful submit refreshes the view just attached.
        viewModelScope.launch {
            submitCode(this@AiboBoardViewModel.currentCity)
        }
    }

    /**
     * Coroutines still in flight keep running; their view calls then do nothing.
     */
    fun detachView() {
        boardView = null
    }
}
