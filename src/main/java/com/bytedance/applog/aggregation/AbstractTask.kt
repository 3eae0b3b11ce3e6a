package com.bytedance.applog.aggregation

/**
 * Store of aggregation groups by id, as GroupCache keeps them.
 */
interface AbstractTask {

    fun clear()

    fun store(groupId: String, group: GroupRecord?)

    fun get(groupId: String): GroupRecord?

    fun getAll(): List<GroupRecord?>

    fun putGroup(groupId: String, group: GroupRecord?)
}
