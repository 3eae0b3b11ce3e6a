package network

import com.obvinor.feature.user.repo.response.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [call] off the main thread: the reply's body when the server answered code 200 with one,
 * else a failure (failed call, other code or no body).
 */
suspend fun <T> safeRequest(call: suspend () -> HttpResult<T>?): Result<T> = withContext(Dispatchers.IO) {
    runCatching {
        val reply = checkNotNull(call()) { "no reply" }
        check(reply.codeNum == 200) { "server answered ${reply.code}: ${reply.msg}" }
        checkNotNull(reply.body) { "no body" }
    }
}
