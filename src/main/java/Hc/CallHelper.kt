package Hc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.wire.GrpcCall
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a gRPC call for a view model: the call is sent off the main thread, and its reply (or
 * failure) comes back on the main thread while the view model lives.
 */
object CallHelper {
    @JvmStatic
    fun <S : Any, R : Any> execute(
        owner: ViewModel,
        call: GrpcCall<S, R>,
        request: S,
        onError: ((IOException) -> Unit)?,
        onSuccess: (R) -> Unit
    ): Job = owner.viewModelScope.launch {
        val reply = try {
            withContext(Dispatchers.IO) { call.executeBlocking(request) }
        } catch (e: IOException) {
            onError?.invoke(e)
            return@launch
        }
        onSuccess(reply)
    }
}
