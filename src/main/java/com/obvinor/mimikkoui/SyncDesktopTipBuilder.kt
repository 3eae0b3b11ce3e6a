package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 引导：同步到桌面的提示
 */
internal object SyncDesktopTipBuilder : Function1<GuideComponent, Unit> {

    /**
     * FIT_END is used on its own here; the other component fields keep their defaults.
     */
    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = SyncDesktopTipViewFactory
            gravity = GuideComponent.FIT_END
        }
    }
}
