/*
 * Carries a repository reference and an intermediate value for PackageStatusChecker.checkStatus
 * while it is suspended. invokeSuspend stores the resumed value, sets the sign bit of label and
 * re-enters checkStatus on the fixed owner with a null first argument and this object.
 */
package app.character.store;

import com.obvinor.app.feature.character.repo.PackageStatusChecker;

// Suspend state for PackageStatusChecker.checkStatus.
public final class RepositoryCallContinuation extends rd0.c_2 {

    public final PackageStatusChecker owner;
    public PackageStatusChecker repository;
    public Object value;
    public Object result;
    public int label;

    public RepositoryCallContinuation(final PackageStatusChecker owner, final rd0.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;

        return this.owner.checkStatus(null, this);
    }
}
