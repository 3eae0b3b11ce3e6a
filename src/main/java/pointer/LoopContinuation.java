/*
 * Resume state for PointerInputHandler.loop, where saved keeps a handler reference while paused.
 * invokeSuspend records the value, sets the sign bit of label and re-enters loop on the owner
 * fixed at construction.
 */
package pointer;

// Suspend state for PointerInputHandler.loop.
public final class LoopContinuation extends rd0.c_2 {

    public PointerInputHandler saved;
    public Object result;
    public final PointerInputHandler owner;
    public int label;

    public LoopContinuation(final PointerInputHandler handler, final rd0.c_2 continuation) {
        super(continuation);
        this.owner = handler;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return this.owner.loop(this);
    }
}
