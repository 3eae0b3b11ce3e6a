package http

import android.content.Context
import android.widget.Toast
import com.obvinor.feature.bangumi.repo.entity.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sc.HttpException
import sc.requireSuccess

/** Runs a bangumi request off the main thread: its body, or null after a failure whose message is shown. */
object HttpRequests {
    suspend fun <T> request(context: Context, block: suspend () -> HttpResult<T>): T? =
        withContext(Dispatchers.IO) {
            try {
                requireSuccess(block).body
            } catch (e: HttpException) {
                if (e.shouldShow()) withContext(Dispatchers.Main) {
                    Toast.makeText(context, "[${e.code()}]${e.message}", Toast.LENGTH_SHORT).show()
                }
                null
            }
        }
}
