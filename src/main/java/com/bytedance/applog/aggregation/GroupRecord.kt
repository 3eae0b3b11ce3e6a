/*
 * Describes one group with a fixed name, id, source, level, creation time and JSON params, plus an
 * attempt count, weight, last time and item array that can change later.
 */
package com.bytedance.applog.aggregation

import org.json.JSONArray
import org.json.JSONObject

class GroupRecord {

    val name: String?

    val groupId: String

    val source: String?

    val level: Int

    val timestamp: Long

    val params: JSONObject?

    var attempts = 0

    var weight = 0.0

    var lastTimestamp: Long = 0

    var items: JSONArray? = null

    constructor(
        name: String?,
        groupId: String,
        level: Int,
        timestamp: Long,
        params: JSONObject?,
        source: String?
    ) {
        this.name = name
        this.groupId = groupId
        this.level = level
        this.timestamp = timestamp
        this.params = params
        this.source = source
        // A new record's last time starts equal to its creation time.
        this.lastTimestamp = timestamp
    }
}
