/*
 * Holds the event field for PointerEvents.dispatchEvent while it is suspended. invokeSuspend saves
 * the resumed value, sets the sign bit of label and calls dispatchEvent again with null and this
 * object.
 */
package pointer;

import androidx.compose.ui.input.pointer.c0_2;

// Suspend state for PointerEvents.dispatchEvent.
public final class EventDispatchContinuation extends rd0.c_2 {

    public c0_2 event;
    public Object result;
    public int label;

    public EventDispatchContinuation(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return PointerEvents.dispatchEvent(null, this);
    }
}
