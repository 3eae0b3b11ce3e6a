package com.obvinor.lib.persona.repo.local.entity.dto

import androidx.annotation.Keep

/**
 * 职责实例
 */
@Keep
data class Duty(
    var persona: String,
    var appearance: String? = null,
    var theme: String? = null,
    var actionPack: String? = null,
)
