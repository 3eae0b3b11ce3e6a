/*
 * Loads mall banners through a Retrofit MallApi and keeps some results in the "splash" preferences
 * file. Splash banners are fetched at most once a day, tracked by a stored timestamp. App banners
 * are cached in memory for ten minutes, timed by elapsedRealtime. Card banners are always fetched.
 * Every loader returns an empty list when a request fails or has no data.
 */
package com.obvinor.mimikkoui.commercial.repo.mall

import android.content.Context
import android.os.SystemClock
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import kg.BannerItem
import kg.ListResponse
import mg.MallApi
import ng.ToastUtil
import oc.ApiClient
import retrofit2.http.GET

class MallRepo : KotprefModel(), MallApi {
    companion object {
        /**
         * ONE_DAY_MS is 24·60·60·1000 ms. CACHE_TIMEOUT_MS is 600,000 ms, which is ten minutes.
         */
        const val ONE_DAY_MS = 86400000L
        const val CACHE_TIMEOUT_MS = 600000L
    }

    private val api: MallApi = ApiClient.retrofit().create(MallApi::class.java)

    override val kotprefName: String
        get() = prefName

    /**
     * These two fields are held in memory only. Unlike the delegated prefs below, they are lost
     * when the object is dropped.
     */
    var lastFetchTime: Long = 0
    var cachedSplashes: List<BannerItem>? = null

    private val prefName = "splash"
    private var splashes by gsonNullablePref<List<BannerItem>>(null, "splashes")
    private var lastSplashTime by longPref(key = "last_splash_time")

    suspend fun loadSplashBanners(context: Context): List<BannerItem> {
        // If the last success was one hour ago, the gap is 3,600,000 ms, which is below
        // 86,400,000, so no splash is shown.
        if (System.currentTimeMillis() - lastSplashTime < ONE_DAY_MS) return emptyList()
        splashes = null
        // lastSplashTime and splashes are written only when a request returns data, so a failed
        // request lets the next call try again.
        return splashes ?: ToastUtil.safeRequest(context) { fetchSplashBanners() }?.data?.apply {
            lastSplashTime = System.currentTimeMillis()
            splashes = this
        } ?: emptyList()
    }

    suspend fun loadCardBanners(context: Context): List<BannerItem> =
        ToastUtil.safeRequest(context) { fetchCardBanners() }?.data ?: emptyList()

    suspend fun loadAppBanners(context: Context): List<BannerItem> {
        // elapsedRealtime keeps counting during sleep and is not changed when the user resets the
        // wall clock.
        if (SystemClock.elapsedRealtime() - lastFetchTime > CACHE_TIMEOUT_MS) {
            cachedSplashes = null
        }
        return cachedSplashes ?: ToastUtil.safeRequest(context) { fetchAppBanners() }?.data?.apply {
            lastFetchTime = SystemClock.elapsedRealtime()
            cachedSplashes = this
        } ?: emptyList()
    }

    @GET("client/v3/mall/banners/card")
    override suspend fun fetchCardBanners(): ListResponse<BannerItem>? = api.fetchCardBanners()

    @GET("client/v3/mall/banners/splash")
    override suspend fun fetchSplashBanners(): ListResponse<BannerItem>? = api.fetchSplashBanners()

    @GET("client/v3/mall/banners/app")
    override suspend fun fetchAppBanners(): ListResponse<BannerItem>? = api.fetchAppBanners()
}
