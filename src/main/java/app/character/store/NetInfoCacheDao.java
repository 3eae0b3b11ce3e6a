/*
 * Declares three cache operations on NetInfoCacheEntity rows, each taking a Kotlin continuation
 * and returning Object so that a call can either finish or suspend.
 */
package app.character.store;

// DAO for network info cache operations.
public interface NetInfoCacheDao {
    Object getNetInfoCacheById(String id, kotlin.coroutines.Continuation continuation);

    Object insertNetInfoCache(NetInfoCacheEntity entity, kotlin.coroutines.Continuation continuation);

    Object upsertCache(NetInfoCacheEntity entity, kotlin.coroutines.Continuation continuation);
}
