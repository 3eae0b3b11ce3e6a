package mg

import kg.BannerItem
import kg.ListResponse
import retrofit2.http.GET

/**
 * 商城横幅接口。
 */
interface MallApi {
    @GET("client/v3/mall/banners/card")
    suspend fun fetchCardBanners(): ListResponse<BannerItem>?

    @GET("client/v3/mall/banners/splash")
    suspend fun fetchSplashBanners(): ListResponse<BannerItem>?

    @GET("client/v3/mall/banners/app")
    suspend fun fetchAppBanners(): ListResponse<BannerItem>?
}
