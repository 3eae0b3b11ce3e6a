/*
 * Holds the GetMaterialReply state for PackageStatusChecker.isUpToDate while it is paused. On
 * resume it saves the incoming value, marks label with its sign bit and calls isUpToDate on the
 * owner again, passing null and itself.
 */
package app.character.store;

import com.obvinor.app.feature.character.repo.PackageStatusChecker;

import material.GetMaterialReply;

// Suspend state for PackageStatusChecker.isUpToDate.
public final class RepositoryContinuation extends rd0.c_2 {

    public final PackageStatusChecker owner;
    public GetMaterialReply state;
    public Object result;
    public int label;

    public RepositoryContinuation(final PackageStatusChecker owner, final rd0.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return this.owner.isUpToDate(null, this);
    }
}
