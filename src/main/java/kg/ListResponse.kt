package kg

import com.google.gson.annotations.SerializedName

/**
 * 列表接口的返回体，[data] 为空表示没有数据。
 */
data class ListResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: List<T>? = null
)
