package com.obvinor.lib.persona.repo.local.entity.dto

import androidx.annotation.Keep

/**
 * 软件互动记录
 */
@Keep
data class AppReactionRecord(
    val packageName: String,
    var timestamp: Long
)
