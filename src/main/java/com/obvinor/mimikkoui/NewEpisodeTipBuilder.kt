/*
 * Sets up the new-episode tip with NewEpisodeTipViewFactory, anchoring it above the target and
 * fitting it to the start edge.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 新手引导：新番提示
 */
internal object NewEpisodeTipBuilder : Function1<GuideComponent, Unit> {

    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = NewEpisodeTipViewFactory
            mode = GuideComponent.ANCHOR_TOP

            gravity = GuideComponent.FIT_START
        }
    }
}
