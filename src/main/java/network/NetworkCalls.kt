package network

import android.content.Context
import android.util.Log
import com.obvinor.feature.user.repo.response.HttpResult

object NetworkCalls {
    private const val TAG = "NetworkCalls"

    /**
     * Runs [call] off the main thread, as [safeRequest] does; the reply's body when the server
     * answered code 200, else null (failed call, other code or no body).
     */
    suspend fun <T> execute(context: Context, call: suspend () -> HttpResult<T>?): T? =
        safeRequest(call)
            .onFailure { Log.w(TAG, "call failed in ${context.packageName}: ${it.message}") }
            .getOrNull()
}
