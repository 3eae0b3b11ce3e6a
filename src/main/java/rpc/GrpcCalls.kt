package rpc

import com.squareup.wire.GrpcCall

/**
 * Runs the call with message and gives its response as a Result; a failure is handed to onError
 * first and then comes back in the Result.
 */
suspend fun <S : Any, R : Any> GrpcCall<S, R>.grpcCallCoroutine(
    message: S,
    onError: (Throwable) -> Unit,
): Result<R> = runCatching { execute(message) }.onFailure(onError)
