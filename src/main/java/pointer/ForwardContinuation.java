/*
 * Lets PointerInputHandler.forward resume on the handler fixed at construction. invokeSuspend
 * saves the incoming value, sets the sign bit of label, then calls forward on that owner with this
 * object.
 */
package pointer;

// Suspend state for PointerInputHandler.forward.
public final class ForwardContinuation extends rd0.c_2 {

    public Object result;
    public final PointerInputHandler owner;
    public int label;

    public ForwardContinuation(final PointerInputHandler handler, final rd0.c_2 continuation) {
        super(continuation);
        this.owner = handler;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return this.owner.forward(this);
    }
}
