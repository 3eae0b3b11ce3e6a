package network

import android.content.Context
import android.util.Log
import com.obvinor.feature.user.repo.response.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkCalls {
    private const val TAG = "NetworkCalls"

    /**
     * Runs [call] off the main thread; the reply's body when the server answered code 200, else
     * null (failed call, other code or no body).
     */
    suspend fun <T> execute(context: Context, call: suspend () -> HttpResult<T>?): T? {
        val result = withContext(Dispatchers.IO) {
            runCatching { call() }
                .onFailure { Log.w(TAG, "call failed in ${context.packageName}: ${it.message}") }
                .getOrNull()
        } ?: return null
        if (result.codeNum != 200) {
            Log.w(TAG, "server answered ${result.code}: ${result.msg}")
            return null
        }
        return result.body
    }
}
