package com.obvinor.feature.user.repo.pojo

/**
 * 反馈信息详情对象
 */
data class FeedbackDetailInfo (
    var id: Int = 0,
    var issueId: Int = 0,
    var feedbackId: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var contacts: String? = null,
    var feedbackType: String? = null,
    var phoneType: String? = null,
    var feedbackModule: String? = null,
    var attachment: CharSequence? = null,
    var dataTime: String? = null
)
