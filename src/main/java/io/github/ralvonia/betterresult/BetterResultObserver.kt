/*
 * Turns an ActivityResultRegistry callback into a one-shot request that a coroutine can await.
 * launch adds the observer to the owner's lifecycle, and its onCreate registers a launcher under
 * the key. When the result arrives, the callback hands it to func, unregisters the launcher and
 * removes the observer. launchForResult sets func so that it resumes the suspended coroutine with
 * that result.
 */
package io.github.ralvonia.betterresult

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BetterResultObserver<I : Any?, O : Any?>(
        private val key: String,
        private val registry: ActivityResultRegistry,
        private val contract: ActivityResultContract<I, O>,
        private val func: (O) -> Unit
) : DefaultLifecycleObserver {
    private var launcher: ActivityResultLauncher<I>? = null

    fun launch(
            owner: LifecycleOwner,
            input: I? = null
    ) {
        // Adding the observer first makes the lifecycle deliver onCreate to an owner that is
        // already created, and onCreate sets up the launcher used on the next line.
        owner.lifecycle.addObserver(this)
        @Suppress("UNCHECKED_CAST")
        launcher?.launch(input as I)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        launcher = registry.register(key, contract) {
            func(it)
            // Unregistering after the first result frees the key, so later results no longer reach
            // this callback.
            launcher?.unregister()
            launcher = null
            owner.lifecycle.removeObserver(this)
        }
    }
}

/**
 * Launches [contract] under [key] and suspends until its result arrives.
 */
suspend fun <I : Any?, O : Any?> ComponentActivity.launchForResult(
        key: String,
        contract: ActivityResultContract<I, O>,
        input: I
): O = suspendCancellableCoroutine { cont ->
    BetterResultObserver(key, activityResultRegistry, contract) { cont.resume(it) }
            .launch(this, input)
}

suspend fun <O : Any?> ComponentActivity.launchForResult(
        key: String,
        contract: ActivityResultContract<Unit, O>
): O = launchForResult(key, contract, Unit)
