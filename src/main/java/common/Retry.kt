package common

import kotlinx.coroutines.delay

/**
 * Runs [block] up to [times] times, waiting [delayMs] between attempts; the last attempt's
 * exception is thrown.
 */
suspend fun <T> retry(times: Int = 3, delayMs: Long = 1000L, block: suspend () -> T): T {
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            delay(delayMs)
        }
    }
    return block()
}
