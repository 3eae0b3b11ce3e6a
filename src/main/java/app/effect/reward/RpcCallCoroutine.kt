package app.effect.reward

import com.squareup.wire.AndroidMessage
import com.squareup.wire.GrpcCall
import rpc.grpcCallCoroutine

// Failures go to the call's own error callback; only a successful response is forwarded.
suspend fun <S : AndroidMessage<*, *>, R : Any> RpcCallCoroutine(
    call: GrpcCall<S, R>,
    message: S,
    onError: (Throwable) -> Unit,
    onResult: suspend (R) -> Unit,
) {
    call.grpcCallCoroutine(message) { onError(it) }
        .onSuccess { onResult(it) }
}

// A successful response is handled first; a failure is then handed to onError.
suspend fun <S : AndroidMessage<*, *>, R : Any> RpcCallThenReport(
    call: GrpcCall<S, R>,
    message: S,
    onResult: suspend (R) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // The empty callback leaves failure handling to the returned result, so onError runs once,
    // only after a failed call.
    val result = call.grpcCallCoroutine(message) {}
    result.onSuccess { onResult(it) }
    result.exceptionOrNull()?.let(onError)
}
