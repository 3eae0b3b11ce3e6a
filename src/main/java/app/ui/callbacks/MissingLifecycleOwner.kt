package app.ui.callbacks

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda

/** Default for LocalLifecycleOwner: fails when no owner was provided. */
class MissingLifecycleOwner(arity: Int) : Lambda<LifecycleOwner>(arity), () -> LifecycleOwner {
    /**
     * Throws IllegalStateException on every call and never returns an owner.
     */
    override fun invoke(): LifecycleOwner {
        error("CompositionLocal LocalLifecycleOwner not present")
    }

    companion object {
        /**
         * Shared zero-argument instance.
         */
        @JvmField
        val INSTANCE = MissingLifecycleOwner(0)
    }
}
