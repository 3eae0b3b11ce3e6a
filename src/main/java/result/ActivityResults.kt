package result

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

private val launchCount = AtomicInteger()

/**
 * Starts [contract] with [input] under a key made from [key] and suspends until its result comes
 * back; the result (null for a cancelled pick).
 */
suspend fun <I, O> ComponentActivity.activityResultContent(
    key: String,
    contract: ActivityResultContract<I, O>,
    input: I
): O = suspendCancellableCoroutine { cont ->
    var launcher: androidx.activity.result.ActivityResultLauncher<I>? = null
    launcher = activityResultRegistry.register("${key}_${launchCount.incrementAndGet()}", contract) { result ->
        launcher?.unregister()
        if (cont.isActive) cont.resume(result)
    }
    cont.invokeOnCancellation { launcher.unregister() }
    launcher.launch(input)
}
