package com.obvinor.feature.user.repo.pojo

import com.google.gson.annotations.SerializedName

/**
 * 反馈缓存草稿对象
 */

data class FeedbackTempInfo(
        @SerializedName("feedbackType")
        var feedbackType: Int = 0,
        @SerializedName("feedbackContent")
        var feedbackContent: String? = null,
        @SerializedName("files")
        var files: List<FeedbackFileInfo>? = null,
        @SerializedName("qq")
        var qq: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("module")
        var module: String? = null
)
