package com.obvinor.mimikkoui

import android.view.Gravity
import guide.GuideComponent

/**
 * 引导：同步到桌面的提示
 */
internal object SyncDesktopTipBuilder : Function1<GuideComponent, Unit> {

    /**
     * Gravity.TOP is used on its own here, not combined with a horizontal flag.
     */
    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = SyncDesktopTipViewFactory
            gravity = Gravity.TOP
        }
    }
}
