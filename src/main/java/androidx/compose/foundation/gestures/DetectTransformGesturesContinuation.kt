/*
 * Keeps the locals of a suspended gesture routine alive between suspensions, together with the
 * resume result and a state label. On each resumption, invokeSuspend stores the result and then
 * re-enters l0_2.b with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import tracking.MotionTracker

class DetectTransformGesturesContinuation(continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var onTransformation: ((Any?, Any?) -> Any?)? = null
    var pointerScope: AwaitPointerEventScope? = null
    var zoomRef: Ref.LongRef? = null
    var velocityTracker: MotionTracker? = null
    var firstChange: PointerInputChange? = null
    var lastSlop: Float = 0.0f
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // Sets the sign bit and keeps the lower bits, which hold the resume state.
        label = label or Int.MIN_VALUE
        return l0_2.b(null, 0L, 0, null, this)
    }
}
