package sc

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import response.ApiResult
import java.io.IOException

/**
 * A request to the app's server that failed: [code] is the server's result code, or "-1" when the
 * server could not be reached.
 */
class HttpException(private val code: String, message: String?, cause: Throwable? = null) :
    Exception(message, cause) {

    fun code(): String = code

    /** Server-side failures carry a message for the user; unreachable servers show one too. */
    fun shouldShow(): Boolean = !message.isNullOrEmpty()
}

/** Result code of a successful request. */
const val SUCCESS_CODE = "200"

/**
 * Runs the request and returns its result when its code is [SUCCESS_CODE]; any other code, a
 * network failure or an HTTP error status becomes an [HttpException].
 */
suspend fun <T : ApiResult> requireSuccess(block: suspend () -> T): T {
    val result = try {
        block()
    } catch (e: retrofit2.HttpException) {
        throw HttpException(e.code().toString(), e.message(), e)
    } catch (e: IOException) {
        throw HttpException("-1", e.message ?: e.javaClass.simpleName, e)
    }
    if (result.code != SUCCESS_CODE) throw HttpException(result.code, result.msg)
    return result
}

/**
 * Runs the request off the main thread and returns its result; after a failure it shows the
 * failure's message (when it has one) and returns null.
 */
suspend fun <T : ApiResult> Context.requestOrShow(block: suspend () -> T): T? = withContext(Dispatchers.IO) {
    try {
        requireSuccess(block)
    } catch (e: HttpException) {
        if (e.shouldShow()) withContext(Dispatchers.Main) {
            Toast.makeText(this@requestOrShow, "[${e.code()}]${e.message}", Toast.LENGTH_SHORT).show()
        }
        null
    }
}
