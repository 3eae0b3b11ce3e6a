/*
 * Gson model for one row of a feedback list, a smaller set of the fields in FeedbackDetail. The
 * companion holds the state strings that issueState can be compared against.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class FeedbackListItem(
    @SerializedName("createTime")
    val createTime: Long = 0,
    @SerializedName("updateTime")
    val updateTime: Long = 0,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("issueIid")
    val issueId: Int = 0,
    @SerializedName("issueState")
    val issueState: String? = null,
    @SerializedName("issueTitle")
    val issueTitle: String? = null,
    @SerializedName("content")
    val issueContent: String? = null
) {
    /**
     * These are mutable var properties, not const vals, so they are read at runtime like any other
     * property.
     */
    companion object {
        var STATE_ISSUE_OPENED = "OPENED"
        var STATE_ISSUE_DOING = "DOING"
        var STATE_ISSUE_CLOSED = "CLOSED"
    }
}
