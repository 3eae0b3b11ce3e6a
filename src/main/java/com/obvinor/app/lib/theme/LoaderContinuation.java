/*
 * Saved state for a suspended PageLoader.load call. It keeps the loader, two slots L$0 and L$1
 * (the second a Semaphore), the last resumed result and a label.
 */
package com.obvinor.app.lib.theme;

import kotlinx.coroutines.sync.Semaphore;

import rd0.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {
    public Object L$0;
    public Semaphore L$1;
    public Object result;
    public int label;
    public final PageLoader loader;

    public LoaderContinuation(PageLoader loader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // High bit tells load() that it is being resumed
        label |= Integer.MIN_VALUE;
        return loader.load(this);
    }
}
