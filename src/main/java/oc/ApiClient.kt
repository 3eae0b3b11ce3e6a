package oc

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 应用服务端的 Retrofit 客户端。服务地址可由系统属性 `obvinor.api.base` 指定。
 */
object ApiClient {
    private const val DEFAULT_BASE_URL = "https://obvinor.cn/"

    fun baseUrl(): String = System.getProperty("obvinor.api.base") ?: DEFAULT_BASE_URL

    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
