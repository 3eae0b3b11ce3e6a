/*
 * Gson response model for one feedback issue's full record. Each property is filled from the JSON
 * key in its SerializedName annotation, so issueId reads "issueIid" and labels reads
 * "issueLabels". Attachments and labels come as lists of strings.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, which leaves absent keys at 0 or null.
 */
data class FeedbackDetail(
    @SerializedName("issueIid")
    val issueId: Int = 0,
    @SerializedName("issueState")
    val state: String? = null,
    @SerializedName("issueTitle")
    val title: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("qqNumber")
    val qqNumber: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("attachment")
    val attachments: List<String>? = null,
    @SerializedName("createTime")
    val createTime: Long = 0,
    @SerializedName("updateTime")
    val updateTime: Long = 0,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("issueLabels")
    val labels: List<String>? = null
)
