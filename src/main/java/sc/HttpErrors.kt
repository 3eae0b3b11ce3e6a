package sc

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
