package me

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The app server's AI chat (base address: the `obvinor.api.base` setting, see oc.ApiClient). */
interface LifeAiApi {
    /** Body: {"character_code", "messages": [{"role", "content"}]}; reply: {"content"}. */
    @POST("life/ai/chat")
    fun chat(@Body body: RequestBody): Call<ResponseBody>
}
