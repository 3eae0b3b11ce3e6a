/*
 * Holds the event field for PointerEvents.awaitEvent while it is suspended. invokeSuspend stores
 * the resumed value, sets the sign bit of label and calls awaitEvent again with a null first
 * argument and itself.
 */
package pointer;

import androidx.compose.ui.input.pointer.c0_2;

// Suspend state for PointerEvents.awaitEvent.
public final class EventAwaitContinuation extends rd0.c_2 {

    public c0_2 event;
    public Object result;
    public int label;

    public EventAwaitContinuation(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return PointerEvents.awaitEvent(null, this);
    }
}
