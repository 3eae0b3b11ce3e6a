package network

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.obvinor.feature.story.repo.remote.entity.HttpResultV3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sc.HttpException
import sc.requireSuccess

/**
 * Runs [block] off the main thread and returns the reply's data; a failed request (no connection,
 * HTTP error, result code other than success) shows its message and returns null.
 */
suspend fun <T> Context.requestResult(block: suspend () -> HttpResultV3<T>): T? =
    try {
        withContext(Dispatchers.IO) { requireSuccess { block() } }.body
    } catch (e: HttpException) {
        Log.w("requestResult", "request failed: ${e.code()} ${e.message}")
        if (e.shouldShow()) Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        null
    }
