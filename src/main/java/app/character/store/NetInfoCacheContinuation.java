/*
 * Keeps the DAO and entity for ScrollUtils.cacheEntity while it is suspended. invokeSuspend stores
 * the resumed value, sets the sign bit of label and calls cacheEntity again with both leading
 * arguments null and this object.
 */
package app.character.store;

import util.ScrollUtils;

// Suspend state for ScrollUtils.cacheEntity.
public final class NetInfoCacheContinuation extends rd0.c_2 {

    public NetInfoCacheDao dao;
    public NetInfoCacheEntity entity;
    public Object result;
    public int label;

    public NetInfoCacheContinuation(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;

        this.label |= Integer.MIN_VALUE;
        return ScrollUtils.cacheEntity(null, null, this);
    }
}
