/*
 * Gson reads the "body" key into content and "attachment" into attachments. The last three mutable
 * fields have no @SerializedName, so Gson matches them by field name, and callers can set them
 * after parsing.
 */
package com.obvinor.feature.user.repo.response

import com.google.gson.annotations.SerializedName

data class FeedbackComment(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("body")
    val content: String? = null,
    @SerializedName("isUser")
    val isUser: Boolean = false,
    @SerializedName("attachment")
    val attachments: List<String>? = null,
    @SerializedName("createTime")
    val createTime: Long = 0,
    @SerializedName("updateTime")
    val updateTime: Long = 0,
    var userName: String? = null,
    var attachmentDisplay: CharSequence? = null,
    var updateTimeDisplay: String? = null
)
