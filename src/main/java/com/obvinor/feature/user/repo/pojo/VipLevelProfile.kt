package com.obvinor.feature.user.repo.pojo

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * How a VIP level's card looks: its gradient, shadow, character and background art, and whether
 * the card is light enough to need dark text ([isDark]). A background of 0 means none.
 */
data class VipLevelProfile(
    val level: Int,
    @ColorInt val cardStartColor: Int,
    @ColorInt val cardEndColor: Int,
    @ColorInt val cardShadowColor: Int,
    @DrawableRes val cardCharaDrawableRes: Int,
    @DrawableRes val cardBgDrawableRes: Int,
    val isDark: Boolean
)
