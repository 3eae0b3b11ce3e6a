/*
 * Sets up the desktop switch guide on the wallpaper entry icon, with priority 1 and cancelling
 * turned off, and adds the DesktopSwitchTipBuilder component.
 */
package com.obvinor.mimikkoui

import com.obvinor.mimikkoui.R
import guide.GuideBuilder

/**
 * 引导：桌面开关
 */
internal object DesktopSwitchGuide : Function1<GuideBuilder, Unit> {

    override fun invoke(guideBuilder: GuideBuilder) {
        guideBuilder.apply {
            targetId = R.id.home_icon_entry_wallpaper
            priority = 1
            style = 0
            cancelable = false

            addComponent(DesktopSwitchTipBuilder)
        }
    }
}
