package kg

import com.google.gson.annotations.SerializedName

/**
 * 商城横幅：开屏、首页卡片与应用内横幅共用。
 */
data class BannerItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("path") val path: String = ""
)
