/*
 * Each constant pairs a tab icon with an ordered list of page images. UpgradeFragment shows the
 * icon in a tab and stacks the images on that type's page.
 */
package com.obvinor.feature.aid.ui.preview

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.obvinor.feature.aid.R

/**
 * Stops code shrinking from removing or renaming the enum and its members.
 */
@Keep
enum class UpgradeType(@DrawableRes val icon: Int, val images: List<Int>) {

    NOTICE(
        R.drawable.aid_ic_upgrade_notice,
        listOf(R.drawable.aid_bg_upgrade_notice_1, R.drawable.aid_bg_upgrade_notice_2)
    ),
    /**
     * Images appear top to bottom in list order, because onBind adds them as it iterates.
     */
    PREVIEW(
        R.drawable.aid_ic_upgrade_preview,
        listOf(
            R.drawable.aid_bg_upgrade_preview_1,
            R.drawable.aid_bg_upgrade_preview_2,
            R.drawable.aid_bg_upgrade_preview_3,
            R.drawable.aid_bg_upgrade_preview_4,
            R.drawable.aid_bg_upgrade_preview_5,
            R.drawable.aid_bg_upgrade_preview_6,
        )
    ),
    WARN(
        R.drawable.aid_ic_upgrade_warn,
        listOf(
            R.drawable.aid_bg_upgrade_warn_1,
            R.drawable.aid_bg_upgrade_warn_2,
            R.drawable.aid_bg_upgrade_warn_3,
            R.drawable.aid_bg_upgrade_warn_4,
        )
    ),
    THANK(
        R.drawable.aid_ic_upgrade_thank,
        listOf(R.drawable.aid_bg_upgrade_thank_1, R.drawable.aid_bg_upgrade_thank_2)
    ),
}
