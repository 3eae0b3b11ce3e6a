package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 引导：桌面开关提示
 */
internal object DesktopSwitchTipBuilder : Function1<GuideComponent, Unit> {


    /**
     * The raw numbers for mode and gravity are passed to GuideComponent as they are.
     */
    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            mode = 1
            viewFactory = DesktopSwitchTipViewFactory
            gravity = 32
        }
    }
}
