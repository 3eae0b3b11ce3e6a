/*
 * Holds group records in an in-memory hash map keyed by group id; store and putGroup write the
 * same entry, get reads one, getAll copies the values into a list and clear empties the map.
 */
package com.bytedance.applog.aggregation

class GroupCache : AbstractTask {

    var cache: HashMap<String, GroupRecord?>

    companion object {

        var instance: GroupCache? = null

        var instanceCount = 0
    }

    constructor(
        cache: HashMap<String, GroupRecord?> = HashMap()
    ) {
        this.cache = cache
    }

    override fun clear() {
        cache.clear()
    }

    override fun store(groupId: String, group: GroupRecord?) {
        putGroup(groupId, group)
    }

    /**
     * Returns null both for an id never stored and for one stored with null.
     */
    override fun get(groupId: String): GroupRecord? {
        return cache[groupId]
    }

    override fun getAll(): List<GroupRecord?> {
        return cache.values.toList()
    }

    override fun putGroup(groupId: String, group: GroupRecord?) {
        cache[groupId] = group
    }
}
