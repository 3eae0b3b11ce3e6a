package yb

import android.util.Log

/**
 * Log output of the user screens, tagged by the caller.
 */
object Logger {
    fun log(tag: String, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun error(tag: String, msg: String?, t: Throwable? = null) {
        Log.e(tag, msg ?: "null", t)
    }
}
