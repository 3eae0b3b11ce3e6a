package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 引导：桌面开关提示
 */
internal object DesktopSwitchTipBuilder : Function1<GuideComponent, Unit> {


    /**
     * The mode and gravity codes are passed to GuideComponent as they are.
     */
    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            mode = GuideComponent.ANCHOR_LEFT
            viewFactory = DesktopSwitchTipViewFactory
            gravity = GuideComponent.FIT_START
        }
    }
}
