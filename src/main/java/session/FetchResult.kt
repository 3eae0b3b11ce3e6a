package session

import com.obvinor.lib.tools.model.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [call] off the main thread: the reply's body when the server answered code 200, else null. */
suspend fun <T> fetchResult(call: suspend () -> HttpResult<T>): T? {
    val result = withContext(Dispatchers.IO) { runCatching { call() }.getOrNull() } ?: return null
    return if (result.codeNum == 200) result.body else null
}
