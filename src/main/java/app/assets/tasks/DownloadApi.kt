/*
 * Retrofit endpoint that streams a response body from a full URL passed in on each call.
 */
package app.assets.tasks

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody
}
