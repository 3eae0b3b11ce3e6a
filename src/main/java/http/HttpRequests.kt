package http

import android.content.Context
import com.obvinor.feature.bangumi.repo.entity.HttpResult
import sc.requestOrShow

/** Runs a bangumi request off the main thread: its body, or null after a failure whose message is shown. */
object HttpRequests {
    suspend fun <T> request(context: Context, block: suspend () -> HttpResult<T>): T? =
        context.requestOrShow(block)?.body
}
