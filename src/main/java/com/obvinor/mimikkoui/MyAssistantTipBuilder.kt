/*
 * Sets up the my-assistant tip so that it uses MyAssistantTipViewFactory, anchors above the target
 * and is fitted to the start edge.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 新手引导：我的助手提示
 */
internal object MyAssistantTipBuilder : Function1<GuideComponent, Unit> {

    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = MyAssistantTipViewFactory
            mode = GuideComponent.ANCHOR_TOP

            gravity = GuideComponent.FIT_START
        }
    }
}
