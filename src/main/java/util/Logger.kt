package util

import android.util.Log

/**
 * The app's log: each call goes to android.util.Log, under the tag given or [DEFAULT_TAG].
 * `log` writes at info level, `d`/`debug` at debug, `trace` at verbose, `error`/`e` at error.
 */
object Logger {

    private const val DEFAULT_TAG = "Obvinor"

    @JvmStatic
    fun log(message: String?) = log(DEFAULT_TAG, message)

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.i(tag, message ?: "null")
    }

    @JvmStatic
    fun d(message: String?) = d(DEFAULT_TAG, message)

    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message ?: "null")
    }

    @JvmStatic
    fun debug(message: String?) = d(DEFAULT_TAG, message)

    @JvmStatic
    fun debug(tag: String, message: String?) = d(tag, message)

    @JvmStatic
    fun trace(message: String?) = trace(DEFAULT_TAG, message)

    @JvmStatic
    fun trace(tag: String, message: String?) {
        Log.v(tag, message ?: "null")
    }

    @JvmStatic
    fun error(tag: String, message: String?) {
        Log.e(tag, message ?: "null")
    }

    @JvmStatic
    fun error(message: String?, throwable: Throwable) {
        Log.e(DEFAULT_TAG, message ?: "null", throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String?) = error(message, throwable)

    @JvmStatic
    fun e(throwable: Throwable, message: String?) = error(message, throwable)
}
