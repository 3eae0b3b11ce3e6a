package io.github.ralvonia.betterresult

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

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
        owner.lifecycle.addObserver(this)
        // The launcher is set in onCreate, which addObserver replays at once if the owner is
        // already created. Before that, the launch is silently dropped.
        launcher?.launch(input)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // One-shot: the first result unregisters and detaches, so the next launch registers again.
        launcher = registry.register(key, contract) {
            func(it)
            launcher?.unregister()
            launcher = null
            owner.lifecycle.removeObserver(this)
        }
    }
}
